// Stand-in for a piece of Play Core's app-update client, under the recovered code's name.
package unnamed;

import java.util.HashMap;

/**
 * The names of the app-update install error codes, and the anchors of their reference pages.
 */
public final class InstallErrorCodes {
    public static final HashMap errorNames = new HashMap();
    public static final HashMap errorAnchors = new HashMap();

    static {
        put(-2, "ERROR_UNKNOWN");
        put(-3, "ERROR_API_NOT_AVAILABLE");
        put(-4, "ERROR_INVALID_REQUEST");
        put(-5, "ERROR_INSTALL_UNAVAILABLE");
        put(-6, "ERROR_INSTALL_NOT_ALLOWED");
        put(-7, "ERROR_DOWNLOAD_NOT_PRESENT");
        put(-8, "ERROR_INSTALL_IN_PROGRESS");
        put(-9, "ERROR_PLAY_STORE_NOT_FOUND");
        put(-10, "ERROR_APP_NOT_OWNED");
        put(-100, "ERROR_INTERNAL_ERROR");
    }

    private static void put(int code, String name) {
        errorNames.put(code, name);
        errorAnchors.put(code, name);
    }
}
