package fi.obvilio.zombiecatchers;

import android.os.Build;

/**
 * A helper class to perform device checks.
 */
public class DeviceCheckUtil {
    /**
     * Checks if the current device is a Xiaomi device running Android 13 or newer.
     *
     * @return true if the device is a Xiaomi device with Android 13 or newer, false otherwise.
     */
    public static boolean isXiaomiDeviceOnAndroidGreaterThan13() {
        // Check if the manufacturer is Xiaomi
        boolean isXiaomiDevice = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);

        // Check if the Android version is 13 or newer (API level 33)
        boolean isAndroid13OrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

        // Return true if both conditions are met, false otherwise
        return isXiaomiDevice && isAndroid13OrNewer;
    }
}
