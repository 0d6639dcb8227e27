// Stand-in for androidx.core's NotificationCompat: the default priority, and a framework Notification's extras.
package androidx.core.app;

import android.app.Notification;
import android.os.Bundle;

public class NotificationCompat {
    public static final int PRIORITY_DEFAULT = 0;

    public static Bundle getExtras(Notification notification) {
        return notification.extras;
    }
}
