// Stand-in for the Tapjoy SDK's Tapjoy: connects with a key while the device is online; one local currency account.
package com.tapjoy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    /** The account's currency; nothing earns any here, only a test may award some. */
    public static int balance;
    private static boolean connected;

    // Like the SDK, answers arrive later on the main thread.
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        post(() -> {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            String error = sdkKey == null || sdkKey.isEmpty() ? "No SDK key"
                    : info == null || !info.isConnected() ? "No network connection" : null;
            connected = error == null;
            if (connected) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure(-1, error);
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        post(() -> listener.onGetCurrencyBalanceResponse("Currency", balance));
    }

    public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
        post(() -> {
            if (amount > balance) {
                listener.onSpendCurrencyResponseFailure("Balance too low");
            } else {
                balance -= amount;
                listener.onSpendCurrencyResponse("Currency", balance);
            }
        });
    }
}
