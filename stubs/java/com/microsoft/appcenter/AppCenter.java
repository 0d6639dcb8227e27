// Stand-in for App Center: start() logs the services it starts.
package com.microsoft.appcenter;

import android.app.Application;
import android.util.Log;

import java.util.Arrays;

public final class AppCenter {
    private AppCenter() {
    }

    public static void start(Application application, String appSecret, Class<?>... services) {
        Log.i("AppCenter", "started " + Arrays.toString(services) + " for " + application.getPackageName());
    }
}
