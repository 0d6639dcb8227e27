/*
 * Runs the Tapjoy offer wall and currency, Playgap ads, Google consent and app rating through
 * ZCActivity. It checks what reaches the native game, the log and the preferences. Each test takes
 * activities from game(), whose NativeCalls.reset() hides startup calls, and offline() removes the
 * active network so connects fail. Some tests set static state to pick a branch, such as
 * Tapjoy.balance, or install the store package.
 */
package fi.obvilio.zombiecatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tapjoy.Tapjoy;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Issue 7: Tapjoy offers, Playgap ads, consent and rating, through the activity. */
@RunWith(RobolectricTestRunner.class)
public class OffersConsentRatingTest {
    private static final String GAME_UUID = "3f2b8c1e-5d4a-4b7e-9c1f-2a6d8e0b4c53";
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private Application app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // AppRate keeps the first context that it is given; each test has a new Application
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // Clearing the private static field through reflection makes AppRate bind to this test's
        // Application rather than an earlier one.
        singleton.set(null, null);
    }

    private ZCActivity game() {
        ZCActivity activity = Robolectric.buildActivity(ZCGoogleAcitivty.class).setup().get();
        main.idle();
        NativeCalls.reset();
        return activity;
    }

    private void offline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    @Test
    public void tapjoyConnectsAndShowsTheOfferWallWhichIsRequestedAgainOnDismiss() {
        ZCActivity activity = game();
        // The assertions show what each of the four ids is for. The first answers currency (11),
        // the second connect success (12), the third connect failure (23 in the later set) and the
        // fourth the wall's close (14).
        activity.tapjoySetCallbacks(11, 12, 13, 14);
        activity.initTapJoy();
        main.idle();
        assertEquals(List.of("native tapJoyConnectSuccessCallback(12)"), NativeCalls.named("tapJoy"));
        assertTrue(activity.isOfferwallReady());

        // Showing the wall uses its content up, so it stays not ready until dismissal requests
        // more.
        activity.callShowTJOfferWall();
        assertFalse(activity.isOfferwallReady());
        main.idle();
        // get(1) is used because index 0 is still the earlier connect-success call.
        assertEquals("native tapJoyConnectCloseCallback(14)", NativeCalls.named("tapJoy").get(1));
        assertTrue("dismiss requests new content", activity.isOfferwallReady());
    }

    @Test
    public void tapjoyCurrencyIsSpentAndReportedOnlyWhenTheAccountHoldsSome() {
        ZCActivity activity = game();
        activity.tapjoySetCallbacks(11, 12, 13, 14);
        activity.initTapJoy();
        main.idle();
        activity.updateTapjoyCurrency();
        main.idle();
        // With nothing in the account, no currency callback is made.
        assertEquals(List.of(), NativeCalls.named("tapJoyCurrency"));

        Tapjoy.balance = 25;
        activity.updateTapjoyCurrency();
        main.idle();
        assertEquals(List.of("native tapJoyCurrencyCallback(25, 11)"), NativeCalls.named("tapJoyCurrency"));
        // The whole balance of 25 is spent and reported, leaving 0.
        assertEquals(0, Tapjoy.balance);
    }

    @Test
    public void tapjoyWallNotYetReadyClosesAtOnceAndAFailedConnectLeavesNoWall() {
        ZCActivity activity = game();
        activity.tapjoySetCallbacks(11, 12, 13, 14);
        activity.initTapJoy();
        main.runOneTask(); // connected; the wall's content is still on its way
        // A show before the content has arrived answers close (14) at once, without running the
        // looper.
        activity.callShowTJOfferWall();
        assertEquals("native tapJoyConnectCloseCallback(14)", NativeCalls.named("tapJoy").get(1));
        main.idle();
        assertTrue(activity.isOfferwallReady());

        ZCActivity offlineGame = game();
        // The network is removed after this activity is built, so the Tapjoy connect below is the
        // call that meets it offline.
        offline();
        offlineGame.tapjoySetCallbacks(21, 22, 23, 24);
        offlineGame.initTapJoy();
        main.idle();
        offlineGame.callShowTJOfferWall();
        assertEquals(List.of("native tapJoyConnectFailureCallback(23)"), NativeCalls.named("tapJoy"));
        // The failed connect reports 23 only; the later wall show sends nothing, and the activity
        // stays uninitialised.
        assertFalse(offlineGame.isInitialised());
    }

    @Test
    public void playgapInitialisesObservesTheNetworkAndShowsAds() {
        ZCActivity activity = game();
        activity.initPlaygap(GAME_UUID);
        main.idle();
        // After the CONNECTIVITY_ACTION broadcast below, this flag drops to false once the network
        // is gone.
        assertTrue(activity.mPlaygapConnected);

        activity.showPlaygapInterstitial("level_end");
        activity.showPlaygapRewardedAd("double_coins");
        main.idle();
        // Each ad reports shown and then closed, in the order the ads were asked for.
        assertEquals(List.of("native nativeOnInterstitialShown()", "native nativeOnInterstitialClosed()",
                "native nativeOnRewardedAdShown()", "native nativeOnRewardedAdClosed()"), NativeCalls.named("nativeOn"));

        offline();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        main.idle();
        assertFalse(activity.mPlaygapConnected);
    }

    @Test
    public void playgapShowsBeforeOrAfterAFailedInitReportNotInitialised() {
        ZCActivity activity = game();
        // The rewarded ad is requested before any init, and the interstitial after an init with an
        // invalid UUID. Both are answered as not initialized.
        activity.showPlaygapRewardedAd("double_coins");
        activity.initPlaygap("not-a-uuid");
        main.idle();
        activity.showPlaygapInterstitial("level_end");
        main.idle();
        assertEquals(List.of("native nativeOnRewardedAdError(Playgap not initialized)",
                "native nativeOnInterstitialError(Playgap not initialized)"), NativeCalls.named("nativeOn"));
        // The init failure is logged under the [crashlytics] tag with the error's full text.
        assertTrue(logs("[crashlytics]").contains(
                "Playgap init error: io.playgap.sdk.InitError: Invalid game UUID: not-a-uuid"));
    }

    @Test
    public void consentCallsTheGameBackEachTimeAndStartsMobileAdsOnce() {
        ZCActivity activity = game();
        activity.checkGoogleConsent(7);
        main.idle();
        activity.checkGoogleConsent(8);
        main.idle();
        // Every consent check calls the native callback with its own id.
        assertEquals(List.of("native invokeConsentCallback(7)", "native invokeConsentCallback(8)"),
                NativeCalls.named("invokeConsent"));
        // The Mobile Ads SDK is initialized only on the first check, counted through this
        // ZCActivity log line.
        assertEquals(1, logs("ZCActivity").stream()
                .filter("[CMP] initializeMobileAdsSdk - initialized"::equals).count());

        activity.resetConsentInfo();
        // After the reset, consentInformation no longer allows ad requests.
        assertFalse(activity.consentInformation.canRequestAds());
    }

    @Test
    public void rateDialogRunsTheReviewFlowWhenThePlayStoreIsThere() {
        ZCActivity activity = game();
        // The first call is made before the package com.android.vending is installed, the second
        // after it. The assertion checks the [AppRating] lines of both calls together.
        activity.ShowRateDialogIfMeetsConditions();
        main.idle();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        activity.ShowRateDialogIfMeetsConditions();
        main.idle();
        assertEquals(List.of("Review flow - got some kind of error", "Review flow finished or cancelled"),
                logs("[AppRating]"));
    }

    @Test
    public void appRateCountsLaunchesFromTheInstallDay() {
        game();
        SharedPreferences rate = app.getSharedPreferences("android_rate_pref_file", 0);
        long installed = rate.getLong("android_rate_install_date", 0);
        // The first launch stores a non-zero install date in AppRate's preferences.
        assertNotEquals(0, installed);
        game();
        // A second launch raises the launch count to 2 and leaves the install date unchanged.
        assertEquals(2, rate.getInt("android_rate_launch_times", 0));
        assertEquals(installed, rate.getLong("android_rate_install_date", 0));
    }
}
