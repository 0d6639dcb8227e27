// Stand-in for androidx.core's NotificationCompat: reads a framework Notification's extras.
package androidx.core.app;

import android.app.Notification;
import android.os.Bundle;

public class NotificationCompat {
    public static Bundle getExtras(Notification notification) {
        return notification.extras;
    }
}
