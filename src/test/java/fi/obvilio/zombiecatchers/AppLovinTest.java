/*
 * Each test starts the launcher activity with AppLovin callback ids 1 to 6 and runs ads through
 * it. The results are read from NativeCalls, the analytics logs under each tag, and the banner
 * layout that AdsNetworkServiceImpl attaches. settle() is needed because work moves between the
 * main looper and ZCThread in both directions. The flagged-device test changes the static list in
 * ProblematicDeviceManager and empties it again when it ends.
 */
package fi.obvilio.zombiecatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdkUtils;

import fi.obvilio.zombiecatchers.problematicdevice.ProblematicDeviceManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLovinTest {

    /** The launcher activity, with the game's callback ids 1..6 set and AppLovinInit called, as the game does. */
    private static ZCActivity start() throws InterruptedException {
        ZCActivity activity = Robolectric.buildActivity(ZCGoogleAcitivty.class).setup().get();
        // The test output pairs the ids with events: rewarded shown is 1, failed start 2, closed
        // with reward 3, interstitial shown 4 and interstitial closed 6.
        activity.AppLovinSetCallbacks(1, false, 2, false, 3, false, 4, false, 5, false, 6, false);
        activity.AppLovinInit();
        settle();
        return activity;
    }

    /** Runs the main looper and ZCThread until the work they hand each other is done. */
    static void settle() throws InterruptedException {
        // Three rounds cover work that passes from the main looper to ZCThread and back more than
        // once.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch done = new CountDownLatch(1);
            // ZCThread runs tasks in order on one thread, so the latch counts down only after
            // every task queued before it has finished. The five-second wait fails the test
            // instead of letting it hang.
            ZCThread.instance().addTask(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
        // A last idle runs anything the final ZCThread task posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void adsShowRewardAndCloseAndBannerSitsOnTheGameLayout() throws Exception {
        ZCActivity activity = start();
        assertTrue(activity.AppLovinisInitialised());
        assertTrue(activity.hasVideosAvailable());
        // No Play services: MAX gets the fallback user id
        assertEquals(Collections.singletonList("user identifier: userId"), logs("AppLovinSdk"));

        NativeCalls.reset();
        activity.AppLovinPlayAd("shop");
        settle();
        activity.showAppLovinInterstitial("level_end");
        settle();
        // Rewarded: shown, then closed with the reward; interstitial: shown, then closed
        assertEquals(Arrays.asList("native AppLovinCallback(false, true, 1)", "native AppLovinCallback(true, true, 3)",
                "native AppLovinCallback(false, true, 4)", "native AppLovinCallback(true, false, 6)"),
                NativeCalls.named("AppLovinCallback"));
        // Each paid impression goes to Singular and to Firebase; ad events carry has_internet
        assertEquals(2, logs("Singular").stream().filter(m -> m.equals("sent: ad revenue AppLovin USD 0.001")).count());
        List<String> events = logs("FirebaseAnalytics");
        assertEquals(2, events.stream().filter(m -> m.startsWith("event ad_impression Bundle")).count());
        assertTrue(events.stream().anyMatch(m -> m.startsWith("event ad_impression Bundle")
                && m.contains("ad_format=REWARDED") && m.contains("ad_unit_name=YOUR_REWARDED_AD_UNIT_ID")));
        assertTrue(events.stream().anyMatch(m -> m.startsWith("event ad_impression_rewarded_success") && m.contains("has_internet=1")));
        assertTrue(activity.hasVideosAvailable());

        activity.loadAppLovinBanner("menu");
        settle();
        AdsNetworkServiceImpl ads = (AdsNetworkServiceImpl) activity.mAdsNetworkService;
        FrameLayout banner = ads.mBannerParentLayout;
        // On a phone-sized screen, the banner is 50 dp tall and is attached to the game's frame
        // layout.
        assertEquals(AppLovinSdkUtils.dpToPx(activity, 50), banner.getLayoutParams().height);
        assertSame(activity.mFrameLayout, banner.getParent());
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.hideBanner();
        settle();
        assertEquals(View.GONE, banner.getVisibility());
        // An auto-refresh load while the banner is hidden must not make it visible again.
        ads.mBannerAdView.loadAd(); // an auto-refresh keeps a hidden banner hidden
        settle();
        assertEquals(View.GONE, banner.getVisibility());
        activity.showBanner();
        settle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.destroyBanner();
        settle();
        // Destroying the banner detaches its layout from its parent.
        assertNull(banner.getParent());

        // The music level saved when an ad muted it is put back once, not again later
        AudioManager audio = activity.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ads.muteMediaVolume();
        ads.restoreMediaVolume();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        // The saved level 5 was already restored once, so this second restore must leave the new
        // level 9 alone.
        ads.restoreMediaVolume();
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void tabletGetsALeaderSizedBanner() throws Exception {
        // The qualifiers are set before start(), so the activity is built with a 1024 by 768 dp
        // screen and gets a 728 by 90 dp banner.
        RuntimeEnvironment.setQualifiers("w1024dp-h768dp-mdpi");
        ZCActivity activity = start();
        activity.loadAppLovinBanner("menu");
        settle();
        FrameLayout banner = ((AdsNetworkServiceImpl) activity.mAdsNetworkService).mBannerParentLayout;
        assertEquals(AppLovinSdkUtils.dpToPx(activity, 728), banner.getLayoutParams().width);
        assertEquals(AppLovinSdkUtils.dpToPx(activity, 90), banner.getLayoutParams().height);
    }

    @Test
    public void flaggedDeviceNeverStartsMaxAndAdsReportFailedStart() throws Exception {
        // The entry is compared without case, so it matches the ACME and "phone 1" values set
        // next.
        ProblematicDeviceManager.problematicDevices.add(new String[] {"Acme", "Phone 1"});
        ShadowBuild.setManufacturer("ACME");
        ShadowBuild.setModel("phone 1");
        try {
            ZCActivity activity = start();
            assertFalse(activity.AppLovinisInitialised());
            NativeCalls.reset();
            activity.AppLovinPlayAd("shop");
            activity.showAppLovinInterstitial("level_end");
            activity.loadAppLovinBanner("menu");
            settle();
            // Only the rewarded ad answers, with the failed-start id; the others stay silent
            assertEquals(Collections.singletonList("native AppLovinCallback(false, true, 2)"), NativeCalls.named("AppLovinCallback"));
            assertNull(((AdsNetworkServiceImpl) activity.mAdsNetworkService).mBannerParentLayout);
        } finally {
            // The list is static, so clearing it keeps the entry from reaching later tests.
            ProblematicDeviceManager.problematicDevices.clear();
        }
    }
}
