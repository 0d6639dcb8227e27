// Stand-in for the Singular SDK: logs what it is sent once initialised (no network traffic); before init it drops it, as Singular does.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Singular {
    private static final String TAG = "Singular";
    private static volatile SingularConfig config;

    public static void init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
        Log.d(TAG, "init " + singularConfig.apiKey);
    }

    public static void setCustomUserId(String customUserId) {
        Log.d(TAG, "custom user id " + customUserId);
    }

    public static void event(String name, Object... args) {
        send("event " + name + " " + Arrays.toString(args));
    }

    public static void adRevenue(SingularAdData data) {
        send("ad revenue " + data);
    }

    public static void revenue(String currency, double amount, Object purchase) {
        send("revenue " + currency + " " + amount);
    }

    private static void send(String what) {
        Log.d(TAG, config == null ? "not initialised, dropped: " + what : "sent: " + what);
    }
}
