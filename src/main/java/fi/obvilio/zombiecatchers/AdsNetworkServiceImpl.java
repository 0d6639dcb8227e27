/*
 * Connects the game activity to AppLovin MAX banner, rewarded and interstitial ads, and reports
 * each ad event back through the activity's AppLovinCallback and to Firebase Analytics.
 * initAdsNetworkService must run first. It stops at once on devices flagged as problematic.
 * Otherwise it fetches the advertising ID off the UI thread, then initializes the SDK on the UI
 * thread. The SDK completion callback creates and loads the rewarded and interstitial ads and then
 * sets isApplovinMaxInitialized, which loadAppLovinBanner, showAppLovinInterstitial, showBanner,
 * hideBanner and hasVideosAvailable check before acting. The banner is built on first load inside
 * a hidden parent layout and becomes visible when an ad loads unless isBannerHidden is set. While
 * a full-screen ad plays with game sounds off, the music stream is muted, and it is restored when
 * the ad closes.
 */
package fi.obvilio.zombiecatchers;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import fi.obvilio.zombiecatchers.problematicdevice.ProblematicDeviceManager;

import org.cocos2dx.lib.ResizeLayout;

/**
 * All state is in public fields, and the listeners below read and write them from SDK callbacks.
 */
public class AdsNetworkServiceImpl implements AdsNetworkService {

    public ZCActivity mActivity;
    /**
     * Main-thread handler: calls from the game are posted here so that view and ad calls run on
     * the UI thread; it also delays the interstitial reload after a load failure.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Used as the SDK user identifier when the advertising ID lookup throws or returns an empty
     * ID.
     */
    public final String FALLBACK_USER_ID = "userId";

    /**
     * Wrapper around the banner view, added to mFrameLayout; null before the first banner load and
     * after destroyBanner.
     */
    public FrameLayout mBannerParentLayout;
    /**
     * Set by hideBanner, so a refreshed banner load does not show it again; showBanner and
     * loadAppLovinBanner clear it.
     */
    public boolean isBannerHidden = false;
    /**
     * Container that receives the banner; loadAppLovinBanner returns without loading while this is
     * null.
     */
    public ResizeLayout mFrameLayout = null;

    // * Banner Components *
    public MaxAdView mBannerAdView;

    // * Video Ads Components *
    public MaxRewardedAd mRewardedAd;

    // * Interstitial Ad Components *
    public MaxInterstitialAd mInterstitialAd;

    public static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String REWARDED_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    public static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Opaque values from AppLovinSetCallbacks, passed back unchanged as the third argument of
     * AppLovinCallback; each is 0 until set.
     */
    public long didStartVideo = 0;
    public long failedToStartVideo = 0;
    public long videoEnded = 0;

    public long didStartVideo_interstitial = 0;
    public long failedToStartVideo_interstitial = 0;
    public long videoEnded_interstitial = 0;

    public boolean isApplovinMaxInitialized = false;

    /**
     * Passed as the second argument of AppLovinCallback; the display listeners overwrite the "did
     * start" flags with true, so a display always reports true whatever AppLovinSetCallbacks
     * stored.
     */
    public boolean didStartVideoStatus = false;
    public boolean failedToStartVideoStatus = false;
    public boolean videoEndedStatus = false;

    public boolean didStartVideoStatus_interstitial = false;
    public boolean failedToStartVideoStatus_interstitial = false;
    public boolean videoEndedStatus_interstitial = false;

    /**
     * -1 means no volume has been saved, and restoreMediaVolume does nothing until muteMediaVolume
     * has stored a level; restoring sets it back to -1. Static, so every instance shares the saved
     * level.
     */
    public static int previousVolume = -1;

    /**
     * Set by onUserRewarded and reported when the rewarded ad closes, then reset so that the next
     * ad starts unrewarded.
     */
    public boolean isVideoRewarded = false;

    /**
     * When true, initAdsNetworkService returns before SDK setup, so isApplovinMaxInitialized stays
     * false and the gated methods do nothing or report failure.
     */
    public boolean problematicDeviceFound = false;
    public ProblematicDeviceManager problematicDeviceManager;

    /**
     * Sent as ad_placement with every logFirebaseEvent; the revenue listener uses MAX's own
     * placement instead while this is still "unknown".
     */
    public String adPlacement = "unknown";

    public String TAG = this.getClass().getSimpleName();


    /**
     * Only stores references; no SDK work happens until initAdsNetworkService.
     */
    public AdsNetworkServiceImpl(ZCActivity activity, ResizeLayout frameLayout) {
        this.mActivity = activity;
        this.mFrameLayout = frameLayout;
    }

    /**
     * Needs createBannerAdView to have run first, because it wraps mBannerAdView. At a 2x density,
     * 320x50 dp become 640x100 px.
     */
    private void attachBannerToLayout() {
        // Banner size is 320x50 dp, or 728x90 dp for the leader format that tablets request
        boolean leader = isTabletDevice();
        int widthInPixels = AppLovinSdkUtils.dpToPx(mActivity, leader ? 728 : 320);
        int heightInPixels = AppLovinSdkUtils.dpToPx(mActivity, leader ? 90 : 50);

        // Setup layout parameters
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(widthInPixels, heightInPixels, Gravity.TOP | Gravity.CENTER);

        // Create parent layout for banner
        mBannerParentLayout = new FrameLayout(mActivity);
        mBannerParentLayout.setLayoutParams(bannerLayoutParams);
        // Kept GONE so nothing shows until onAdLoaded reveals it.
        mBannerParentLayout.setVisibility(View.GONE);
        mBannerParentLayout.addView(mBannerAdView, bannerLayoutParams);

        // The parent's gravity places the banner at the top centre of mFrameLayout.
        mFrameLayout.addView(mBannerParentLayout);
        
    }

    /**
     * Picks LEADER or BANNER with the same isTabletDevice test that attachBannerToLayout uses, so
     * the view format and the slot size match.
     */
    private void createBannerAdView() {
        MaxAdFormat adFormat = (isTabletDevice()) ? MaxAdFormat.LEADER : MaxAdFormat.BANNER;
        mBannerAdView = new MaxAdView(BANNER_AD_UNIT_ID, adFormat, mActivity);
        mBannerAdView.setListener(getBannerListener());
        mBannerAdView.setRevenueListener(revenueListener);
    }

    private MaxAdViewAdListener getBannerListener() {
        return new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d(TAG, "Banner loaded: " + ad.getAdUnitId());
                // Checking isBannerHidden keeps the banner invisible when hideBanner was called
                // before a load or auto-refresh finished.
                if(mBannerParentLayout != null && !isBannerHidden) {
                    mBannerParentLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e(TAG, "Banner load failed: [" + error.getCode() + "] " + error.getMessage());
                // Only logged here; this listener requests no reload.
                logFirebaseEvent("ad_impression_banner_load_failed", error.getCode());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e(TAG, "Banner display failed: [" + error.getCode() + "] " + error.getMessage());
            }

            @Override public void onAdDisplayed(MaxAd ad) {}
            // Collapses the parent so the hidden banner takes no space.
            @Override public void onAdHidden(MaxAd ad) {
                if(mBannerParentLayout != null) {
                    mBannerParentLayout.setVisibility(View.GONE);
                }
            }
            @Override public void onAdClicked(MaxAd ad) {}
            @Override public void onAdExpanded(MaxAd ad) {}
            @Override public void onAdCollapsed(MaxAd ad) {}
        };
    }

    /**
     * Marks consent as given and do-not-sell as false before initializing, and sets the user
     * identifier. Listeners and the revenue listener are attached before the first loadAd so no
     * early event is missed.
     */
    private void initMaxSdk(String userId) {

        AppLovinPrivacySettings.setHasUserConsent(true);
        AppLovinPrivacySettings.setDoNotSell(false);

        AppLovinSdk sdk = AppLovinSdk.getInstance(mActivity);
        sdk.getSettings().setUserIdentifier(userId);

        final AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(
                        sdk.getSdkKey())
                .setMediationProvider(AppLovinMediationProvider.MAX).build();

        // Runs when SDK initialization completes; the ad objects exist only from here on.
        sdk.initialize(initConfig, config -> {

            mRewardedAd = MaxRewardedAd.getInstance(REWARDED_AD_UNIT_ID, mActivity);
            mRewardedAd.setListener(new MaxRewardedAdListener() {

                @Override
                public void onAdLoaded(final MaxAd ad) {
                    Log.d(TAG, "rewarded onAdLoaded unit=" + ad.getAdUnitId());
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    // Each failure reloads at once with no delay or limit, so a failing unit keeps
                    // reloading.
                    Log.d(TAG, "rewarded onAdLoadFailed unit=" + adUnitId + " code=" + error.getCode());
                    logFirebaseEvent("ad_impression_rewarded_load_failed", error.getCode());
                    // retry immediately
                    mRewardedAd.loadAd();
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    Log.d(TAG, "rewarded onAdDisplayed unit=" + ad.getAdUnitId());

                    // Forced to true before the callback, so the activity always sees a start
                    // here.
                    didStartVideoStatus = true;

                    // Muting happens only when game sounds are off; onAdHidden restores the volume
                    // under the same condition.
                    if (!mActivity.isSoundsEnabled()) {
                        muteMediaVolume();
                    }

                    logFirebaseEvent("ad_impression_rewarded_show_attempt", null);

                    mActivity.AppLovinCallback(false, didStartVideoStatus, didStartVideo);
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    Log.d(TAG, "rewarded onAdHidden unit=" + ad.getAdUnitId());

                    if (!mActivity.isSoundsEnabled()) {
                        restoreMediaVolume();
                    }

                    logFirebaseEvent("ad_impression_rewarded_ad_closed", null);
                    // The first argument true marks the end of the ad; the second tells whether
                    // onUserRewarded ran before the close.
                    mActivity.AppLovinCallback(true, isVideoRewarded, videoEnded);
                    // Reset after reporting so that a later close without a reward reports false.
                    isVideoRewarded = false;
                    // Preload the next rewarded ad
                    mRewardedAd.loadAd();
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    Log.d(TAG, "rewarded onAdClicked unit=" + ad.getAdUnitId());
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    Log.d(TAG, "rewarded onAdDisplayFailed unit=" + ad.getAdUnitId() + " code=" + error.getCode());
                    logFirebaseEvent("ad_impression_rewarded_show_failed", error.getCode());
                    // Preload the next rewarded ad
                    mRewardedAd.loadAd();
                    // callback: failedToStartVideo
                    mActivity.AppLovinCallback(false, failedToStartVideoStatus, failedToStartVideo);
                }

                @Override
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    Log.d(TAG, "rewarded onUserRewarded unit=" + ad.getAdUnitId() + " amount=" + reward.getAmount());
                    logFirebaseEvent("ad_impression_rewarded_success", null);
                    isVideoRewarded = true;
                }
            });

            // Created once here and reused for every later load and show.
            mInterstitialAd = new MaxInterstitialAd(INTERSTITIAL_AD_UNIT_ID);
            mInterstitialAd.setListener(new MaxAdListener() {

                @Override
                public void onAdLoaded(final MaxAd ad) {
                    Log.d(TAG, "interstitial onAdLoaded unit=" + ad.getAdUnitId());
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    Log.d(TAG, "interstitial onAdLoadFailed unit=" + adUnitId + " code=" + error.getCode());
                    logFirebaseEvent("ad_impression_interstitial_load_failed", error.getCode());
                    // Retry loading after one second
                    handler.postDelayed(() -> mInterstitialAd.loadAd(), 1000);
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    Log.d(TAG, "interstitial onAdDisplayed unit=" + ad.getAdUnitId());

                    // Forced to true, as on the rewarded path.
                    didStartVideoStatus_interstitial = true;

                    if (!mActivity.isSoundsEnabled()) {
                        muteMediaVolume();
                    }

                    logFirebaseEvent("ad_impression_interstitial_success", null);

                    mActivity.AppLovinCallback(false, didStartVideoStatus_interstitial, didStartVideo_interstitial);
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    Log.d(TAG, "interstitial onAdHidden unit=" + ad.getAdUnitId());

                    if (!mActivity.isSoundsEnabled()) {
                        restoreMediaVolume();
                    }

                    logFirebaseEvent("ad_impression_interstitial_ad_closed", null);

                    // Reports the status stored by AppLovinSetCallbacks, since interstitials have
                    // no reward event.
                    mActivity.AppLovinCallback(true, videoEndedStatus_interstitial, videoEnded_interstitial);

                    // Preload the next interstitial ad
                    mInterstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    Log.d(TAG, "interstitial onAdClicked unit=" + ad.getAdUnitId());
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    Log.d(TAG, "interstitial onAdDisplayFailed unit=" + ad.getAdUnitId() + " code=" + error.getCode());

                    // Undoes a mute in case one happened before the display failed;
                    // restoreMediaVolume does nothing if no volume was saved.
                    if (!mActivity.isSoundsEnabled()) {
                        restoreMediaVolume();
                    }

                    logFirebaseEvent("ad_impression_interstitial_show_failed", error.getCode());

                    // callback: failedToStartVideoStatus_interstitial
                    mActivity.AppLovinCallback(false, failedToStartVideoStatus_interstitial, failedToStartVideo_interstitial);
                    // Load the next interstitial ad
                    mInterstitialAd.loadAd();
                }
            });

            // Both full-screen formats share the banner's revenue listener, so every paid
            // impression is tracked the same way.
            mRewardedAd.setRevenueListener(revenueListener);
            mInterstitialAd.setRevenueListener(revenueListener);

            mRewardedAd.loadAd();
            mInterstitialAd.loadAd();

            // Set last, so that the gated methods never see the flag while the ad objects are
            // still null.
            isApplovinMaxInitialized = true;
        });
    }

    /**
     * Queued on ZCThread because the internet check may block. adPlacement is read when the task
     * runs, not when it is queued, so a later setAdPlacement can change the logged value.
     * error_code is added only for failures.
     */
    private void logFirebaseEvent(String eventName, Integer errorCode) {
        ZCThread.instance().addTask(()-> {
            ZCInternetChecker.InternetStatus hasInternet = ZCInternetChecker.isInternetAccessible(mActivity);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(mActivity);
            Bundle params = new Bundle();
            params.putString("ad_placement", adPlacement);
            params.putInt("has_internet", hasInternet.getValue());
            if(errorCode != null) {
                params.putInt("error_code", errorCode);
            }
            analytics.logEvent(eventName, params);
        });
    }

    /**
     * APPLOVIN ADS CALLBACK SET
     */
    public void AppLovinSetCallbacks(long did_start_video, boolean did_start_video_status,
                                     long failed_start_video, boolean failed_start_video_status,
                                     long video_end, boolean video_end_status,
                                     long did_start_video_inter, boolean did_start_video_status_inter,
                                     long failed_start_video_inter, boolean failed_start_video_status_inter,
                                     long video_end_inter, boolean video_end_status_inter) {
        // Stores all twelve values without changing threads; the listeners read them when they
        // call AppLovinCallback.
        Log.d(TAG, "AppLovinSetCallbacks");

        didStartVideo = did_start_video;
        didStartVideoStatus = did_start_video_status;

        failedToStartVideo = failed_start_video;
        failedToStartVideoStatus = failed_start_video_status;

        videoEnded = video_end;
        videoEndedStatus = video_end_status;

        didStartVideo_interstitial = did_start_video_inter;
        didStartVideoStatus_interstitial = did_start_video_status_inter;

        failedToStartVideo_interstitial = failed_start_video_inter;
        failedToStartVideoStatus_interstitial = failed_start_video_status_inter;

        videoEnded_interstitial = video_end_inter;
        videoEndedStatus_interstitial = video_end_status_inter;
    }

    public boolean AppLovinisInitialised() {
        return isApplovinMaxInitialized;
    }

    /**
     * Runs on the UI thread: it destroys the MAX view, detaches the wrapper and nulls both, so the
     * next loadAppLovinBanner rebuilds them. isBannerHidden is left as it was.
     */
    public void destroyBanner() {
        mActivity.runOnUiThread(() -> {
            if (mBannerAdView != null) {
                mBannerAdView.destroy();
                mBannerAdView = null;
            }

            if (mBannerParentLayout != null) {
                mBannerParentLayout.removeAllViews();
                mFrameLayout.removeView(mBannerParentLayout);
                mBannerParentLayout = null;
            }

            Log.d(TAG, "Banner destroyed successfully");
        });
    }

    public boolean hasVideosAvailable() {
        // All three checks are needed: mRewardedAd is null until SDK init completes, and isReady
        // is false while a load is pending.
        boolean result = isApplovinMaxInitialized && mRewardedAd != null && mRewardedAd.isReady();
        Log.d(TAG, "hasVideosAvailable -> " + result);
        return result;
    }


    public void hideBanner() {
        Log.d(TAG, "hideBanner");

        // Sets the flag even when no banner exists yet; a later load then stays hidden until
        // showBanner or loadAppLovinBanner clears it.
        handler.post(() -> {
            isBannerHidden = true;
            if (isApplovinMaxInitialized && mBannerParentLayout != null) {
                mBannerParentLayout.setVisibility(View.GONE);
            } else {
                Log.w(TAG, "Cannot hide banner: view is null");
            }
        });
    }

    /**
     * The advertising ID lookup blocks, so it runs on ZCThread; the SDK is then initialized back
     * on the UI thread.
     */
    public void initAdsNetworkService() {
        problematicDeviceManager = new ProblematicDeviceManager();
        problematicDeviceFound = problematicDeviceManager.isCurrentDeviceProblematic();
        if(problematicDeviceFound){
            return;
        }

        ZCThread.instance().addTask(()-> {
            String advertisingId = FALLBACK_USER_ID;
            try {
                advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(mActivity).getId();
            } catch ( Exception e ) {
            }
            // A null ID, as well as an empty one, falls back to FALLBACK_USER_ID.
            final String userId = TextUtils.isEmpty(advertisingId) ? FALLBACK_USER_ID : advertisingId;
            mActivity.runOnUiThread(() -> initMaxSdk(userId));
        });
    }

    /**
     * Estimates the diagonal in inches as the square root of (width/dpi)² + (height/dpi)², using
     * the density bucket. At 1080x1920 and 480 dpi this is about 4.6, a phone; at 1600x2560 and
     * 320 dpi it is √89 ≈ 9.4, a tablet.
     */
    public boolean isTabletDevice() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        double x = Math.pow((double) displayMetrics.widthPixels / displayMetrics.densityDpi, 2);
        double y = Math.pow((double) displayMetrics.heightPixels / displayMetrics.densityDpi, 2);
        double screenDiagonal = Math.sqrt(x + y);

        // Tablet devices have a screen diagonal of at least 7 inches
        return screenDiagonal >= 7.0;
    }

    public void loadAppLovinBanner(String adPlacement) {
        Log.d(TAG, "loadAppLovinBanner() called with placement: " + adPlacement);

        // The placement is stored before the checks, so events use it even when this call loads
        // nothing.
        this.adPlacement = adPlacement;

        if (!isApplovinMaxInitialized || mFrameLayout == null) {
            Log.w(TAG, "Banner not loaded. Reason: SDK not initialized or layout missing.");
            return;
        }

        mActivity.runOnUiThread(() -> {
            // A new load request clears any earlier hideBanner.
            isBannerHidden = false;
            // Reuses the existing view instead of adding a second one to the layout.
            if (mBannerAdView != null) {
                Log.d(TAG, "Banner already exists. Reloading ad.");
                mBannerAdView.loadAd();
            } else {
                createBannerAdView();
                attachBannerToLayout();
                mBannerAdView.loadAd();
            }
        });
    }

    /**
     * Saves the current music volume into the shared previousVolume, then sets it to 0 with no
     * flags, so no volume UI appears. A second call before a restore saves the already muted
     * level.
     */
    public void muteMediaVolume() {
        Context context = mActivity.getApplicationContext();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            previousVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
    }

    /**
     * The banner lifecycle hooks do nothing before the first banner exists.
     */
    public void onPause() {
        Log.d(TAG, "onPause");
        if (mBannerAdView != null) {
            mBannerAdView.stopAutoRefresh();
        }
    }

    public void onResume() {
        Log.d(TAG, "onResume");
        if (mBannerAdView != null) {
            mBannerAdView.startAutoRefresh();
        }
    }


    /**
     * Posted to the main thread. When no rewarded ad is ready, it reports a start failure at once
     * with status true and the failedToStartVideo value, and asks for a new load.
     */
    public void playVideo() {
        Log.d(TAG, "playVideo called");
        handler.post(() -> {
            if (hasVideosAvailable()) {
                Log.d(TAG, "playVideo showing rewarded");
                mRewardedAd.showAd(mActivity);
            } else {
                Log.d(TAG, "playVideo not available, reloading");
                mActivity.AppLovinCallback(false, true, failedToStartVideo);
                // The rewarded ad does not exist until the SDK is initialized
                if (mRewardedAd != null) {
                    mRewardedAd.loadAd();
                }
            }
        });
    }

    /**
     * Puts back the level that muteMediaVolume saved, once; the saved level is then forgotten.
     */
    public void restoreMediaVolume() {
        Context context = mActivity.getApplicationContext();
        // -1 means nothing was saved, so a restore without a prior mute leaves the volume alone.
        if (previousVolume != -1) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, 0);
            }
            previousVolume = -1;
        }
    }

    public void setAdPlacement(String _adPlacement) {
        Log.d(TAG, "setAdPlacement=" + _adPlacement);
        this.adPlacement = _adPlacement;
    }

    /**
     * Returns without any callback before init. The show attempt is logged before readiness is
     * known; when the ad is not ready it only logs and reloads, without calling AppLovinCallback.
     */
    public void showAppLovinInterstitial() {
        if (!isApplovinMaxInitialized) {
            return;
        }

        logFirebaseEvent("ad_impression_interstitial_show_attempt", null);

        handler.post(() -> {
            if (mInterstitialAd.isReady()) {
                mInterstitialAd.showAd(mActivity);
            } else {
                logFirebaseEvent("ad_impression_interstitial_not_ready", null);
                mInterstitialAd.loadAd();
            }
        });
    }

    @Override
    public void showBanner() {
        Log.d(TAG, "showBanner");
        // Clears isBannerHidden even when the banner is missing, so a later onAdLoaded shows it.
        handler.post(() -> {
            isBannerHidden = false;
            if (isApplovinMaxInitialized && mBannerParentLayout != null) {
                mBannerParentLayout.setVisibility(View.VISIBLE);
            } else {
                Log.w(TAG, "Cannot show banner: view is null");
            }
        });
    }

    /**
     * Called for each paid impression of all three formats. It reports the revenue to
     * SingularWrapper and logs a Firebase "ad_impression" directly on the callback thread, not
     * through logFirebaseEvent.
     */
    public final MaxAdRevenueListener revenueListener = ad -> {
        double revenue = ad.getRevenue(); // In USD

        String networkName = ad.getNetworkName(); // Display name of the network that showed the ad (e.g. "AdColony")
        String adUnitIdentifier  = ad.getAdUnitId(); // The MAX Ad Unit ID
        String placement  = ( adPlacement.equals("unknown") ) ? ad.getPlacement() : adPlacement; // The placement this ad's postbacks are tied to
        // The same network, unit, placement and revenue values feed both trackers.
        SingularWrapper.trackAdImpressionRevenue(networkName, adUnitIdentifier, placement, revenue);

        Bundle params = new Bundle();
        params.putString("ad_platform", "appLovinMax");
        params.putString("ad_source", networkName);
        params.putString("ad_format", ad.getFormat().getLabel());
        params.putString("ad_unit_name", adUnitIdentifier);
        params.putString("currency", "USD");
        params.putDouble("value", revenue);

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(mActivity);
        analytics.logEvent("ad_impression", params);
    };
}
