// Stand-in for a piece of Play Core's app-update client, under the recovered code's name.
package unnamed;

import android.content.Context;

/**
 * Asks the update service about the app whose context it holds.
 */
public final class UpdateManager {
    public final UpdateService service;
    public final Context context;

    public UpdateManager(UpdateService service, Context context) {
        this.service = service;
        this.context = context;
    }
}
