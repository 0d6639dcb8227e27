// Stand-in for a piece of Play Core's app-update client, under the recovered code's name.
package unnamed;

import android.content.Context;

/**
 * Gives the update component its application context.
 */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
