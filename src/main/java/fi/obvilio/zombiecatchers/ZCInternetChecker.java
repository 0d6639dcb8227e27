package fi.obvilio.zombiecatchers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the internet can be reached, from what the system knows of the active network
 * (no traffic of its own). The status's value goes to analytics as has_internet.
 */
public class ZCInternetChecker {
    public enum InternetStatus {
        UNKNOWN(-1), NOT_ACCESSIBLE(0), ACCESSIBLE(1);

        private final int value;

        InternetStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** UNKNOWN when there is no connectivity service to ask. */
    public static InternetStatus isInternetAccessible(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return InternetStatus.UNKNOWN;
        }
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected() ? InternetStatus.ACCESSIBLE : InternetStatus.NOT_ACCESSIBLE;
    }
}
