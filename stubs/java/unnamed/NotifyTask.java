// Stand-in for a piece of androidx core's notification compat, under the recovered code's name.
package unnamed;

import android.app.Notification;

/**
 * One notification for the side channel: the posting package, its id and the notification.
 */
public class NotifyTask {
    public final String packageName;
    public final int id;
    public final Notification notification;

    public NotifyTask(String packageName, int id, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.notification = notification;
    }
}
