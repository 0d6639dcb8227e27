/*
 * Handles the boot-completed broadcast by setting a "booted" flag in shared preferences and
 * re-arming each notification alarm stored as JSON in the "schedules" preferences. Each entry's
 * key is parsed with Integer.decode to give the alarm id. Entries that are already due are deleted
 * instead of re-armed. Each remaining entry becomes a wake-up alarm that starts
 * ZCNotificationService with id, message and call extras, and entries that fail to parse are
 * logged and left in storage.
 */
package fi.obvilio.zombiecatchers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZCBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // The action is null-checked first so an intent without an action is ignored instead of
        // throwing; any other action also does nothing.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
        {
            SharedPreferences.Editor editBooted = context.getSharedPreferences("booted", Context.MODE_PRIVATE).edit();
            editBooted.putBoolean("booted", true);
            editBooted.apply();

            // Re-register the stored notification alarms after a reboot
            SharedPreferences sp = context.getSharedPreferences("schedules", Context.MODE_PRIVATE);
            Map<String, ?> schedules = sp.getAll();
            for (String key : schedules.keySet())
            {
                String schedule = (String) schedules.get(key);
                try
                {
                    JSONObject json = new JSONObject(schedule);
                    long time = json.getLong("Time");
                    // A Time at or before the current millisecond counts as past due, so the entry
                    // is removed from storage rather than re-armed.
                    if (time <= System.currentTimeMillis())
                    {
                        sp.edit().remove(key).apply();
                        continue;
                    }

                    String msg = json.getString("Message");
                    String call = json.getString("Call");
                    // Required field; its value is not used here
                    json.getString("Sound");

                    // The preference key doubles as the alarm id and the PendingIntent request
                    // code; Integer.decode accepts forms such as "42" or "0x2A".
                    int id = Integer.decode(key);

                    AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

                    Intent alarm = new Intent(context, ZCNotificationService.class);
                    alarm.putExtra("id", id);
                    alarm.putExtra("msg", msg);
                    alarm.putExtra("call", call);

                    // Using the id as request code gives each schedule its own PendingIntent, and
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing matching one.
                    PendingIntent pendingAlarm = PendingIntent.getService(context, id, alarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // Cancelling first clears any alarm already registered for this PendingIntent
                    // before set() arms it at the stored epoch-millisecond time.
                    am.cancel(pendingAlarm);
                    am.set(AlarmManager.RTC_WAKEUP, time, pendingAlarm);
                }
                catch (JSONException ex)
                {
                    // A parse failure such as a missing "Message" key skips only this entry, and
                    // the loop moves on to the next key.
                    Log.e("ZCBroadcastReceiver", "Cannot restore schedule " + key, ex);
                }
            }
        }
    }
}
