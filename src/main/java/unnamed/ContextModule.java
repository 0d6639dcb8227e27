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
