package fi.obvilio.zombiecatchers.problematicdevice;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Flags the devices on which the ad SDK is not started (AdsNetworkServiceImpl checks before
 * starting it).
 */
public class ProblematicDeviceManager {
    /**
     * Each entry is a device's Build.MANUFACTURER and Build.MODEL, compared without case. No
     * device is listed yet.
     */
    public static final List<String[]> problematicDevices = new ArrayList<>();

    public boolean isCurrentDeviceProblematic() {
        for (String[] device : problematicDevices) {
            if (device[0].equalsIgnoreCase(Build.MANUFACTURER) && device[1].equalsIgnoreCase(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }
}
