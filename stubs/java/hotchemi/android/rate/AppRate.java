// Stand-in for Android-Rate's (hotchemi) AppRate: monitor() stores the install date and counts launches; the dialog settings are taken and dropped, as nothing asks for the dialog.
package hotchemi.android.rate;

import android.content.Context;
import android.content.SharedPreferences;

public class AppRate {
    private final Context context;

    private AppRate(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppRate with(Context context) {
        return new AppRate(context);
    }

    public AppRate setInstallDays(int days) {
        return this;
    }

    public AppRate setLaunchTimes(int times) {
        return this;
    }

    public AppRate setRemindInterval(int days) {
        return this;
    }

    public AppRate setShowLaterButton(boolean show) {
        return this;
    }

    public AppRate setDebug(boolean isDebug) {
        return this;
    }

    public AppRate setOnClickButtonListener(OnClickButtonListener onClick) {
        return this;
    }

    public AppRate setTitle(String text) {
        return this;
    }

    public void monitor() {
        SharedPreferences prefs = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong("android_rate_install_date", 0) == 0) {
            editor.putLong("android_rate_install_date", System.currentTimeMillis());
        }
        editor.putInt("android_rate_launch_times", prefs.getInt("android_rate_launch_times", 0) + 1).apply();
    }
}
