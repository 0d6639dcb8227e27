/*
 * Shared single instance whose one method passes a view to WindowSecurity.secure.
 */
package unnamed;

import android.view.View;

public final class ScreenshotGuard {
    public static final ScreenshotGuard INSTANCE = new ScreenshotGuard();

    public final void preventScreenshots(View view) {
        WindowSecurity.secure(view);
    }
}
