// Stand-in for a piece of androidx core's notification compat, under the recovered code's name.
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Posts through the system NotificationManager, or hands a notification to the side-channel
 * services that show notifications for other apps.
 */
public class NotificationHelper {
    static final String ACTION_BIND_SIDE_CHANNEL = "android.support.BIND_NOTIFICATION_SIDE_CHANNEL";

    private final Context context;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Starts each side-channel service with the task; with none installed the task goes nowhere. */
    public void sendSideChannelTask(NotifyTask task) {
        Intent intent = new Intent(ACTION_BIND_SIDE_CHANNEL);
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            context.startService(new Intent(intent)
                    .setClassName(info.serviceInfo.packageName, info.serviceInfo.name)
                    .putExtra("package", task.packageName)
                    .putExtra("id", task.id)
                    .putExtra("notification", task.notification));
        }
    }
}
