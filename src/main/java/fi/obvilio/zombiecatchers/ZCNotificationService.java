/*
 * Schedules and shows the game's local notifications. scheduleNotification stores each entry as
 * JSON in the "schedules" preferences under its id and sets a wake-up alarm whose PendingIntent
 * starts this service with the id, message and call as extras. On each start the service takes a
 * partial wake lock and runs PollTask in the background. PollTask removes the stored entry and
 * posts the notification, then stops the service, and onDestroy releases the lock. cancelAll reads
 * the stored ids to cancel their alarms, then clears the notifications already shown.
 */
package fi.obvilio.zombiecatchers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.Map;

import unnamed.ChannelFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ZCNotificationService extends Service {

    static final String TAG = "ZCNotificationService";
    /**
     * Partial wake lock kept across starts so the device stays awake while PollTask posts the
     * notification.
     */
    private PowerManager.WakeLock mWakeLock;

    private static void post(Context context, String message, int notification_ID ) {

        // A null or empty message posts nothing; PollTask also checks this before calling.
        if (message==null || message.isEmpty())
            return;

        // Intent to start the ZombieCatchers activity
        Intent activityIntent = new Intent(context, ZCGoogleAcitivty.class);
        activityIntent.setAction(Intent.ACTION_MAIN);
        activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // ONE_SHOT lets the tap intent be sent once. FLAG_IMMUTABLE sets the mutability flag that
        // recent Android versions require on every PendingIntent.
        int flag = PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, flag);

        Resources resources = context.getResources();
        String package_name = context.getPackageName();

        // set small icon
        int smallIcon = resources.getIdentifier( "notification" , "drawable", package_name);
        // getIdentifier returns 0 when no drawable has that name, so the compiled R constant is
        // used instead.
        if (smallIcon==0)
          smallIcon=R.drawable.notification;

        // set large icon
        int largeIconID=resources.getIdentifier( "icon" , "drawable", package_name);
        Bitmap largeIcon=null;

        // The large icon is optional; when the "icon" drawable is absent, the builder call below
        // is skipped.
        if (largeIconID!=0)
            largeIcon = BitmapFactory.decodeResource(resources, largeIconID);

        // get application name
        String title;
        int labelRes = context.getApplicationInfo().labelRes;
        // labelRes is 0 when the application label is not a string resource, so a fixed title is
        // used.
        if(labelRes == 0 ) {
            title = "Zombie Catchers" ;
          } else {
            title = context.getString(labelRes);
          }

        Notification.Builder builder = new Notification.Builder(context)
            .setSmallIcon( smallIcon )
            .setContentTitle( title )
            .setContentText( message )
            .setAutoCancel( true )
            .setContentIntent( pendingIntent );

        if (largeIcon!=null)
           builder.setLargeIcon( largeIcon );

        // From API 26 a notification without a channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
           builder.setChannelId( ChannelFactory.CHANNEL_ID );

        builder.setColor( ContextCompat.getColor(context, (R.color.iconGreen) ) );

        NotificationManager notificationManager;
        notificationManager = ( NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );

        // The notification id is the schedule id, so posting the same id again replaces the
        // notification already shown.
        notificationManager.notify( notification_ID, getNotification(builder) );
    }

    private static Notification getNotification(Notification.Builder builder) {

        return builder.build();

    }

    /**
     * The id is used as the preference key, the alarm's request code and the notification id.
     * Scheduling an id again therefore overwrites the stored entry and the pending alarm.
     */
    public static void scheduleNotification(Context context, int seconds, String message, String call, String sound, int id) {
        Log.d(TAG, "scheduleNotification id " + id + " after " + seconds + " seconds");

        // The seconds-to-millis product is long arithmetic, so delays past 24.8 days do not
        // overflow. For example, 3600 adds 3,600,000 ms.
        long time=System.currentTimeMillis() + (1000L * seconds);

        JSONObject item = new JSONObject();
        try {
            item.put("Time", time);
            item.put("Message", message);
            item.put("Call", call);
            item.put("Sound", sound);

            String json = item.toString();
            SharedPreferences prefs = context.getSharedPreferences("schedules", Context.MODE_PRIVATE);

            // add schedules to preferences
            prefs.edit().putString("" + id, json).apply();

            Log.d(TAG, "add: " + json);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent intent = new Intent(context, ZCNotificationService.class);
            // UPDATE_CURRENT replaces the extras of an existing PendingIntent for this id with the
            // new message and call.
            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE; 
            intent.putExtra("id", id);
            intent.putExtra("msg", message);
            intent.putExtra("call", call);

            // Intents that differ only in extras count as equal, so the request code id is what
            // keeps each schedule's PendingIntent separate.
            PendingIntent pendingIntent = PendingIntent.getService(context, id, intent, flag);

            // Clears any alarm already set for this id. On newer Android, set may deliver later
            // than the requested time because the system batches alarms.
            alarmManager.cancel(pendingIntent);
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent );

        } catch (JSONException je) {
            Log.e(TAG, "JSONException", je);
        }
    }

    public static void cancelAll(Context context) {
        Log.i(TAG, "cancelAll()" );

        SharedPreferences prefs = context.getSharedPreferences("schedules", Context.MODE_PRIVATE);

        // Keys are read before the clear below, which empties the preferences and would leave
        // nothing to cancel.
        Map<String,?> keys = prefs.getAll();

        // clear all schedules from preferences
        prefs.edit().clear().apply();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // One intent without extras is enough, since extras are ignored when matching
        // PendingIntents; only the request code differs.
        Intent intent = new Intent(context, ZCNotificationService.class);

        for(String id : keys.keySet()) {
            Log.d(TAG, "remove schedule " + id);

            // Keys were written as "" + id, so a key such as "42" decodes back to request code 42.
            int pending_id=Integer.decode(id);
            // With NO_CREATE, getService returns null when no matching PendingIntent exists, and
            // the cancel calls are skipped.
            int flag = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;

            PendingIntent pendingIntent = PendingIntent.getService( context , pending_id, intent, flag);

            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
                pendingIntent.cancel();
            }
        }

        // cancel pending notifications
        NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
        // Removes this app's notifications that are already shown, not just the pending schedules.
        notificationManager.cancelAll();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Bundles the service context and the start intent, because AsyncTask.execute takes a single
     * parameter type.
     */
    private class Params {
        public final Context context;
        public final Intent intent;

        Params(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }
    }


    private void handleIntent(Intent intent) {
        PowerManager powerManager = (PowerManager) getSystemService( Context.POWER_SERVICE );
        // One lock, acquired once per start; the task's stopSelf leads to onDestroy, which
        // releases it.
        if ( mWakeLock==null )
           mWakeLock = powerManager.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, TAG);

        try {
            mWakeLock.acquire();
          } catch (Exception e) {
            Log.e(TAG, "Failed to acquire WakeLock", e);
            // If acquiring the lock fails, the task is not started and no notification is posted
            // for this start.
            return;
          }

        Params params = new Params(this, intent);
        try {
            new PollTask().execute(params);
          } catch (RuntimeException e) {
            // If execute throws, the lock taken above is released before the exception is
            // rethrown.
            if ( mWakeLock!=null && mWakeLock.isHeld() )
               mWakeLock.release();
            throw e;
          }
    }


    private class PollTask extends AsyncTask<Params, Void, Void> {
        @Override
        protected Void doInBackground(Params... paramsArray) {
            Params p = paramsArray[0];
            Context context = p.context;
            Intent intent = p.intent;
            if (intent == null) {
                Log.e(TAG, "Intent is null");
                return null;
            }
            // This fixed id is used only when the intent carries no id extra.
            int id = intent.getIntExtra("id", 53261);
            String msg = intent.getStringExtra("msg");

            if (msg == null || msg.isEmpty()) {
                Log.e(TAG, "msg is null or empty");
                // Early returns still complete doInBackground normally, so onPostExecute runs and
                // stops the service.
                return null;
            }

            // remove schedule from preferences
            getSharedPreferences("schedules", Context.MODE_PRIVATE ).edit().remove(""+id).apply();

            Log.d(TAG, "PollTask.doInBackground() id " + id);

            post(context, msg, id);

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Stopping the service leads to onDestroy, which releases the wake lock.
            ZCNotificationService.this.stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
       Log.d(TAG, "onStartCommand " + startId );

       handleIntent(intent);
       // NOT_STICKY means the system does not restart the service with a null intent if it is
       // killed, so the alarm's intent is the only trigger.
       return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wake locks count references by default, so each acquire needs its own release. With two
        // starts, there were two acquires and the loop releases twice.
        while ( mWakeLock!=null && mWakeLock.isHeld() )
            mWakeLock.release();
    }
}
