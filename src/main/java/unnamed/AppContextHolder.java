/*
 * Bundles a PreferenceStore with the application-wide context, which is taken from the Application
 * when the holder is built.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class AppContextHolder {
    public final PreferenceStore preferences;
    public final Context appContext;

    public AppContextHolder(Application application, PreferenceStore preferenceStore) {
        this.preferences = preferenceStore;
        this.appContext = application.getApplicationContext();
    }
}
