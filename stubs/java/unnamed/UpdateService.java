// Stand-in for a piece of Play Core's app-update client, under the recovered code's name.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The store's app-update service as seen from the app. Without the store app there is no client,
 * and every request fails with -9 (the store is not found).
 */
public final class UpdateService {
    public static final PlayCoreLogger logger = new PlayCoreLogger("AppUpdateService");
    public final ServiceClient client;

    public UpdateService(Context context) {
        this.client = storeInstalled(context) ? new ServiceClient() : null;
    }

    private static boolean storeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
