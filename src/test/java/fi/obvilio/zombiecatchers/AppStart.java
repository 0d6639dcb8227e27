package fi.obvilio.zombiecatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ChannelFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, as Android does it: the application boots, the manifest's launcher activity is
 * created, started and resumed; then prints what the native game received. Run by
 * `mvn -q test-compile exec:exec@start`, and as a test by `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void theLauncherActivityStartsTheGame() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        launch.setClassName(app, launcher.name);
        // The installer's part: the folder of the app's native libraries, which the security hash reads.
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        NativeCalls.reset();

        ActivityController<? extends Activity> game = Robolectric.buildActivity(
                Class.forName(launcher.name).asSubclass(Activity.class), launch).setup();
        ZCActivity activity = (ZCActivity) game.get();
        shadowOf(Looper.getMainLooper()).idle();
        // What the start handed to the worker and to the GL thread has run once their markers have.
        CountDownLatch done = new CountDownLatch(2);
        ZCThread.instance().addTask(done::countDown);
        activity.runOnGLThread(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> received = NativeCalls.since();
        System.out.println(app.getClass().getSimpleName() + " started " + launcher.name
                + " from the manifest; the native game received " + received);

        assertTrue(received.contains("native initActivity()"));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(ChannelFactory.CHANNEL_ID));
        assertTrue(ShadowLog.getLogsForTag("TaskFailureListener").get(0).msg.contains("Install Error(-9)"));
        assertEquals(36, FirebaseAnalytics.getInstance(app).userProperties.get("securityHash").length());
        assertTrue(activity.mWakeLock.isHeld());
        game.pause().stop().destroy();
    }
}
