// Stand-in for a piece of androidx core's notification compat, under the recovered code's name.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Builds a notification on one channel; callers set the public fields, then call build().
 */
public class NotificationBuilder {
    // Longer texts are cut to this many characters, as the support library does.
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private final Context context;
    private final String channelId;
    // Holds the small icon, the post time and the flags until build().
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int priority;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitCharSequenceLength(CharSequence cs) {
        if (cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH)
            return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        return cs;
    }

    public void setAutoCancel(boolean autoCancel) {
        if (autoCancel)
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        else
            notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
    }

    public Notification build() {
        // Channels exist from API 26 on; older systems take the notification without one.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        return builder.setSmallIcon(notification.icon)
                .setWhen(notification.when)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(priority)
                .setContentIntent(contentIntent)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .build();
    }
}
