/*
 * Covers two notification paths. In the first, the activity's scheduleNotification is posted by a
 * worker once the main looper's clock passes the delay. In the second, ZCNotificationService
 * stores each schedule in the schedules preferences, sets an RTC_WAKEUP alarm and posts when the
 * alarm's intent starts the service. Time moves with the main looper's idleFor, and notifications
 * are read back by id from the shadow NotificationManager. setUp runs AsyncTask work on the
 * calling thread; one test swaps that executor to hold the work and inspect the wake lock in
 * between.
 */
package fi.obvilio.zombiecatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private Application app;
    private ShadowNotificationManager posted;
    private ShadowAlarmManager alarms;
    private SharedPreferences schedules;
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        posted = shadowOf(app.getSystemService(NotificationManager.class));
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        schedules = app.getSharedPreferences("schedules", 0);
        // The alarm service's PollTask runs at once instead of on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Each call builds and sets up a new activity and drains its startup work from the main
     * looper.
     */
    private ZCActivity game() {
        ZCActivity activity = Robolectric.buildActivity(ZCGoogleAcitivty.class).setup().get();
        main.idle();
        return activity;
    }

    private static String text(Notification n, String key) {
        return n.extras.getCharSequence(key).toString();
    }

    @Test
    public void scheduledNotificationIsPostedByTheWorkerWhenItsDelayHasPassed() {
        ZCActivity activity = game();
        activity.scheduleNotification(300, "The zombies are back", "t", "b", false, 7);
        activity.scheduleNotification(119, "Harvest time", "t", "b", false, 8);

        // At 119 s only the notification with the 119 s delay is due.
        main.idleFor(Duration.ofSeconds(119));
        assertEquals("Harvest time", text(posted.getNotification(8), Notification.EXTRA_TEXT));
        main.idleFor(Duration.ofSeconds(120));
        assertNull("300 s is shortened to 240 s", posted.getNotification(7));
        // The clock now stands at 119 + 120 + 1 = 240 s, the moment the 300 s request is actually
        // posted.
        main.idleFor(Duration.ofSeconds(1));
        Notification n = posted.getNotification(7);
        assertEquals(ChannelFactory.CHANNEL_ID, n.getChannelId());
        assertEquals(activity.getString(R.string.app_name), text(n, Notification.EXTRA_TITLE));
        assertEquals("The zombies are back", text(n, Notification.EXTRA_TEXT));
        // The content PendingIntent's saved intent must name ZCGoogleAcitivty, the activity a tap
        // opens.
        assertEquals(ZCGoogleAcitivty.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void cancelAllNotificationsClearsPostedAndPendingWork() {
        ZCActivity activity = game();
        activity.scheduleNotification(0, "now", "t", "b", false, 1);
        main.idle();
        assertEquals(1, posted.size());
        activity.scheduleNotification(60, "later", "t", "b", false, 2);
        // The cancel comes before the 60 s delay ends, so five minutes later neither the shown
        // notification nor the pending one exists.
        activity.cancelAllNotifications();
        main.idleFor(Duration.ofMinutes(5));
        assertEquals(0, posted.size());
    }

    @Test
    public void workerPostsNothingForAnEmptyMessageNorOnXiaomiWithAndroid13() {
        ZCActivity activity = game();
        // Two cases must post nothing: an empty message, and a message scheduled after ShadowBuild
        // changes the manufacturer.
        activity.scheduleNotification(0, "", "t", "b", false, 1);
        ShadowBuild.setManufacturer("Xiaomi");
        activity.scheduleNotification(0, "hello", "t", "b", false, 2);
        main.idleFor(Duration.ofMinutes(5));
        assertEquals(0, posted.size());
    }

    @Test
    public void alarmScheduleFiresIntoTheServiceWhichPostsAndForgetsIt() {
        long now = System.currentTimeMillis();
        // Schedules id 5 for 60 s ahead. It must be stored under the key "5", with an alarm due
        // between 60 and 61 s from now; the extra second allows for time spent by the test.
        ZCNotificationService.scheduleNotification(app, 60, "Come back", "call", "sound", 5);
        assertTrue(schedules.contains("5"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.triggerAtTime - now >= 60_000 && alarm.triggerAtTime - now < 61_000);

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        List<Runnable> background = new ArrayList<>();
        // From here AsyncTask work is collected instead of run, so the wake lock can be seen held
        // before posting happens.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ServiceController<ZCNotificationService> service =
                Robolectric.buildService(ZCNotificationService.class, fired).create().startCommand(0, 1);
        // The device stays awake until the notification is posted and the service is done
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Running the held work and then the main looper posts the notification and lets the
        // service stop itself.
        background.forEach(Runnable::run);
        main.idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        Notification n = posted.getNotification(5);
        assertEquals("Come back", text(n, Notification.EXTRA_TEXT));
        assertNotNull("drawable/icon is the large icon", n.getLargeIcon());
        assertEquals(ChannelFactory.CHANNEL_ID, n.getChannelId());
        // Once the notification is posted, its schedule is removed from the preferences.
        assertFalse(schedules.contains("5"));

        // Thirty days is 2,592,000 s. The expected 2,592,000,000 ms exceeds the int maximum of
        // 2,147,483,647, which is why the product uses a long literal.
        ZCNotificationService.scheduleNotification(app, 30 * 24 * 3600, "A month on", "call", "sound", 6);
        assertTrue(alarms.getNextScheduledAlarm().triggerAtTime - now >= 30 * 24 * 3600_000L);
    }

    @Test
    public void serviceCancelAllClearsSchedulesAlarmsAndNotifications() {
        ZCNotificationService.scheduleNotification(app, 60, "a", "call", "sound", 1);
        ZCNotificationService.scheduleNotification(app, 90, "b", "call", "sound", 2);
        // This notification is posted directly, not through the service, and cancelAll must clear
        // it too.
        app.getSystemService(NotificationManager.class).notify(3, new Notification());
        ZCNotificationService.cancelAll(app);
        assertTrue(schedules.getAll().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, posted.size());
    }

    @Test
    public void bootRestoresFutureAlarmsDropsPastOnesAndIsReportedOnce() {
        ZCNotificationService.scheduleNotification(app, 600, "future", "call", "sound", 1);
        ZCNotificationService.scheduleNotification(app, -600, "past", "call", "sound", 2);
        // Each getNextScheduledAlarm call removes the alarm it returns, so this loop empties the
        // list.
        while (alarms.getNextScheduledAlarm() != null) {} // a reboot forgets every alarm

        // The boot broadcast rebuilds alarms from the stored schedules. The +600 s one returns
        // with id 1; the -600 s one is already past, so its schedule is deleted.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        main.idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(1, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getIntExtra("id", 0));
        assertFalse(schedules.contains("2"));
        ZCActivity activity = game();
        // The boot is reported once: the first check returns true and clears the flag, and the
        // second returns false.
        assertTrue(activity.checkSetWasBooted());
        assertFalse(activity.checkSetWasBooted());
    }
}
