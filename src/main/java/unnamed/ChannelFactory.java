/*
 * Builds and describes the app's notification channel. Nothing here registers the channel with the
 * system.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's one notification channel, where ZCNotifyWorker and ZCNotificationService post.
 */
public final class ChannelFactory {
    /**
     * Android identifies channels by this id, so a changed id makes a separate channel.
     */
    public static final String CHANNEL_ID = "zombie_catchers_notifications";

    /**
     * NotificationChannel exists only from API level 26.
     */
    public static NotificationChannel createChannel() {
        return new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.setDescription("Game reminders");
        channel.setShowBadge(true);
    }
}
