// Stand-in for Android-Rate's (hotchemi) AppRate: keeps the settings; monitor() stores the install date and counts launches.
package hotchemi.android.rate;

import android.content.Context;
import android.content.SharedPreferences;

public class AppRate {
    private static AppRate instance;
    private final Context context;
    private int installDays;
    private int launchTimes;
    private int remindInterval;
    private boolean showLaterButton;
    private boolean debug;
    private OnClickButtonListener listener;
    private String title;

    private AppRate(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppRate with(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new AppRate(context);
        return instance;
    }

    public AppRate setInstallDays(int days) {
        installDays = days;
        return this;
    }

    public AppRate setLaunchTimes(int times) {
        launchTimes = times;
        return this;
    }

    public AppRate setRemindInterval(int days) {
        remindInterval = days;
        return this;
    }

    public AppRate setShowLaterButton(boolean show) {
        showLaterButton = show;
        return this;
    }

    public AppRate setDebug(boolean isDebug) {
        debug = isDebug;
        return this;
    }

    public AppRate setOnClickButtonListener(OnClickButtonListener onClick) {
        listener = onClick;
        return this;
    }

    public AppRate setTitle(String text) {
        title = text;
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
