/*
 * Carries out one ad operation on a shared AdManager, chosen by an integer action code, so callers
 * can hand AppLovin MAX work over as a Runnable. Its branches show or reload rewarded and
 * interstitial ads, build, show, hide and tear down a banner held in a wrapper FrameLayout on the
 * manager's root view, or set privacy flags and start the SDK. All state lives on the manager:
 * bannerView and bannerWrapper are written by the build and teardown branches and read by show and
 * hide, which only log a warning until a build has run. Outcomes reach the game through the
 * activity's AppLovinCallback, and because views are touched the task belongs on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

import fi.obvilio.zombiecatchers.ZCActivity;

public final class AdActionTask implements Runnable {
    /**
     * Picks the branch in run: 0 rewarded, 1 hide banner, 2 show banner, 3 build or reload banner,
     * 4 destroy banner, 5 interstitial, any other value SDK setup.
     */
    public final int action;
    public final AdManager manager;
    public AdActionTask(AdManager manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    /**
     * Fixes the code at 6, which falls to the default branch, so this task always sets the privacy
     * flags and initialises the SDK.
     */
    public AdActionTask(AdManager manager, String name) {
        this.action = 6;
        this.manager = manager;
    }

    @Override
    public final void run() {
        AdManager manager = this.manager;
        switch (this.action) {
            case 0:
                ZCActivity activity = manager.activity;
                String tag = manager.tag;
                // When no ad is ready, the activity is told with false, true and the rewarded
                // callback id, and a load starts so a later call can show it.
                if (manager.isRewardedReady()) {
                    Log.d(tag, "playVideo showing rewarded");
                    manager.rewardedAd.showAd(activity);
                    return;
                } else {
                    Log.d(tag, "playVideo not available, reloading");
                    activity.AppLovinCallback(false, true, manager.rewardedCallbackId);
                    manager.rewardedAd.loadAd();
                    return;
                }
            case 1:
                // Both the enabled flag and a wrapper built by action 3 are needed; if either is
                // missing, only a warning is logged.
                if (manager.bannerEnabled && manager.bannerWrapper != null) {
                    manager.bannerWrapper.setVisibility(View.GONE);
                    return;
                } else {
                    Log.w(manager.tag, "Cannot hide banner: view is null");
                    return;
                }
            case 2:
                if (manager.bannerEnabled && manager.bannerWrapper != null) {
                    manager.bannerWrapper.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Log.w(manager.tag, "Cannot show banner: view is null");
                    return;
                }
            case 3:
                Activity activity2 = manager.activity;
                // A repeated build request only asks the existing view for a new ad, so views are
                // never added to root twice.
                if (manager.bannerView != null) {
                    Log.d(manager.tag, "Banner already exists. Reloading ad.");
                    manager.bannerView.loadAd();
                    return;
                }
                Display defaultDisplay = activity2.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                defaultDisplay.getMetrics(metrics);
                double width = metrics.widthPixels;
                double dpi = metrics.densityDpi;
                // Height and width are turned into inches and combined into a diagonal, for
                // example 1600x2560 pixels at 320 dpi gives 5 by 8 inches and about 9.43, so
                // LEADER, while 1080x1920 at 480 dpi gives 2.25 by 4 and about 4.59, so BANNER.
                double heightInches = metrics.heightPixels / dpi;
                double widthSquared = Math.pow(width / dpi, 2.0);
                // Screens with a diagonal of 7 inches or more get a leaderboard
                MaxAdFormat adFormat;
                if (Math.sqrt(Math.pow(heightInches, 2.0) + widthSquared) >= 7.0) {
                    adFormat = MaxAdFormat.LEADER;
                } else {
                    adFormat = MaxAdFormat.BANNER;
                }
                MaxAdView maxAdView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", adFormat, activity2);
                manager.bannerView = maxAdView;
                maxAdView.setListener(new BannerListener(manager));
                manager.bannerView.setRevenueListener(manager.revenueListener);
                int widthPx = AppLovinSdkUtils.dpToPx(activity2, adFormat == MaxAdFormat.LEADER ? 728 : 320);
                int heightPx = AppLovinSdkUtils.dpToPx(activity2, adFormat == MaxAdFormat.LEADER ? 90 : 50);
                // The wrapper is 320x50 dp, or 728x90 dp for a leaderboard, at the top centre.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPx, heightPx, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                FrameLayout frameLayout = new FrameLayout(activity2);
                manager.bannerWrapper = frameLayout;
                frameLayout.setLayoutParams(layoutParams);
                // The banner starts hidden until action 2 runs.
                manager.bannerWrapper.setVisibility(View.GONE);
                manager.bannerWrapper.addView(manager.bannerView, layoutParams);
                // Needs manager.root to be non-null, because no null check is made here as action
                // 4 does.
                manager.root.addView(manager.bannerWrapper);
                manager.bannerView.loadAd();
                return;
            case 4:
                String bannerTag = manager.tag;
                ViewGroup viewGroup = manager.root;
                MaxAdView oldBannerView = manager.bannerView;
                FrameLayout oldWrapper = manager.bannerWrapper;
                // The fields are cleared before teardown, so a later action 3 builds a fresh
                // banner even if destroy throws.
                manager.bannerView = null;
                manager.bannerWrapper = null;
                try {
                    if (oldBannerView != null) {
                        try {
                            oldBannerView.stopAutoRefresh();
                            oldBannerView.destroy();
                        } catch (NullPointerException e) {
                            Log.e(bannerTag, "MAX banner destroy failed", e);
                        }
                    }
                } finally {
                    // Runs even when destroy throws something other than NullPointerException, and
                    // removes the wrapper only while root is still its parent.
                    if (oldWrapper != null) {
                        if (oldBannerView != null) {
                            oldWrapper.removeView(oldBannerView);
                        }
                        if (viewGroup != null && oldWrapper.getParent() == viewGroup) {
                            viewGroup.removeView(oldWrapper);
                        }
                    }
                }
                Log.d(bannerTag, "Banner destroyed successfully");
                return;
            case 5:
                ZCActivity activity3 = manager.activity;
                if (manager.interstitialAd.isReady()) {
                    manager.interstitialAd.showAd(activity3);
                    return;
                }
                // When the ad is not ready, the miss is tracked, a load begins, and the activity
                // gets false plus the retry and interstitial callback ids.
                manager.trackEvent("ad_impression_interstitial_not_ready", null);
                manager.interstitialAd.loadAd();
                activity3.AppLovinCallback(false, manager.interstitialRetryCallbackId, manager.interstitialCallbackId);
                return;
            default:
                // Consent is set and do-not-sell cleared before initialize, so the SDK starts with
                // these flags, keyed by its own SDK key with the max mediation provider and
                // reporting to an AdRevenueTracker for this manager.
                AppLovinPrivacySettings.setHasUserConsent(true);
                AppLovinPrivacySettings.setDoNotSell(false);
                AppLovinSdk sdk = AppLovinSdk.getInstance(manager.activity);
                sdk.initialize(AppLovinSdkInitializationConfiguration.builder(sdk.getSdkKey()).setMediationProvider("max").build(), new AdRevenueTracker(manager));
                return;
        }
    }
}
