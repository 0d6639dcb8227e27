/*
 * Runs as a background work job that turns its input data into one user-visible notification. It
 * reads an integer "id" and a non-empty "msg", resolves the app's mipmap icon, and builds a
 * one-shot PendingIntent that opens ZCGoogleAcitivty. It then fills a NotificationBuilder and
 * either queues the result as a side-channel task or posts it through the NotificationManager
 * under that id. Each failing step returns WorkFailure, and progress is logged to Crashlytics.
 */
package fi.obvilio.zombiecatchers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import unnamed.ChannelFactory;
import unnamed.NotificationBuilder;
import unnamed.NotificationHelper;
import unnamed.NotifyTask;
import unnamed.WorkFailure;
import unnamed.WorkResult;

public class ZCNotifyWorker extends Worker 
{
    public ZCNotifyWorker(Context context, WorkerParameters parameters)
    {
        super(context, parameters);
    }

    @Override
    public final WorkResult doWork()
    {
        Log.d("[ZCNotifyWorker]", "doWork");
        FirebaseCrashlytics.getInstance().log("ZCNotifyWorker::doWork start");
        Object idValue = this.getInputData().getKeyValueMap().get("id");
        // Only an Integer value is accepted; a missing id or one of another type falls back to 0,
        // so such notifications share id 0 and replace one another.
        int id = (idValue instanceof Integer) ? (int) idValue : 0;

        String msg = this.getInputData().getString("msg");
        // A missing or empty message fails the work before anything is built or posted.
        if (msg == null || msg.isEmpty())
        {
            return new WorkFailure();
        }

        Context context = this.getApplicationContext();
        String basePackageName = ZombieCatchersApp.packageNameOf(context);
        // getIdentifier returns 0 when the package has no mipmap named "icon", and that ends the
        // work as failed.
        int iconId = context.getResources().getIdentifier("icon", "mipmap", basePackageName);
        if (iconId == 0)
            return new WorkFailure();

        Intent targetIntent = new Intent(context, ZCGoogleAcitivty.class);
        targetIntent.setAction(Intent.ACTION_MAIN);
        targetIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        PendingIntent pendingIntent;
        try
        {
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once, and FLAG_IMMUTABLE stops
            // senders from changing its intent; request code 0 is the same for every notification
            // from this worker.
            int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
            pendingIntent = PendingIntent.getActivity(context, 0, targetIntent, flags);
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log("ZCNotifyWorker::doWork PendingIntent creation failed: " + e.getMessage());
            return new WorkFailure();
        }

        NotificationBuilder builder = new NotificationBuilder(this.getApplicationContext(), ChannelFactory.CHANNEL_ID);

        builder.notification.icon = iconId;
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(context.getString(context.getApplicationInfo().labelRes));
        builder.contentText = NotificationBuilder.limitCharSequenceLength(msg);
        builder.priority = NotificationCompat.PRIORITY_DEFAULT;
        builder.contentIntent = pendingIntent;
        // Auto-cancel removes the notification from the shade once the user taps it.
        builder.setAutoCancel(true);

        try
        {
            Context applicationContext = getApplicationContext();
            NotificationHelper notificationHelper = new NotificationHelper(applicationContext);

            Notification notification = builder.build();
            NotificationManager manager = notificationHelper.notificationManager;
            BaseBundle extras = NotificationCompat.getExtras(notification);
            // Side-channel notifications are queued through the helper instead of posted directly
            if (extras != null && extras.getBoolean("android.support.useSideChannel"))
            {
                notificationHelper.sendSideChannelTask(new NotifyTask(applicationContext.getPackageName(), id, notification));
                // After queuing, any notification already posted directly under this id is
                // cleared, so the queued copy is not shown twice.
                manager.cancel(null, id);
            } else {
                // Posting with a null tag and the same id replaces any earlier notification that
                // carries that id.
                manager.notify(null, id, notification);
            }
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log("ZCNotifyWorker::doWork NotificationManager notify failed: " + e.getMessage());
            return new WorkFailure();
        }

        FirebaseCrashlytics.getInstance().log("ZCNotifyWorker::doWork done");
        // Reached only when the notification was queued or posted without an exception.
        return WorkResult.success();
    }
}
