/*
 * Applies one setting from a string-valued config map to a GestureController, and the mode fixed
 * at construction picks which key is read.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class GestureFlagsHandler implements ConfigHandler {
    public final int mode;

    public final GestureController gestureHandler;

    public GestureFlagsHandler(final GestureController gestureHandler, final int mode) {
        this.mode = mode;
        this.gestureHandler = gestureHandler;
    }

    @Override
    public void applyConfig(final HashMap hashMap) {
        // Mode 0 handles the gesture key; every other mode value handles test_mode_enabled.
        switch (mode) {
            case 0:
                // Values are cast to String, so a non-string entry throws ClassCastException.
                String gesture = (String) hashMap.get("gesture");
                // A missing or empty value returns without calling the controller, so the previous
                // setting stays.
                if (TextUtils.isEmpty(gesture)) {
                    return;
                }
                switch (gesture) {
                    case "shake":
                        gestureHandler.setGesture(GestureType.SHAKE, true);
                        return;
                    case "flick":
                        gestureHandler.setGesture(GestureType.FLICK, true);
                        return;
                    // Any other non-empty name, for example "tap", selects GestureType.NONE.
                    default:
                        gestureHandler.setGesture(GestureType.NONE, true);
                        return;
                }
            default:
                String valueStr = (String) hashMap.get("test_mode_enabled");
                if (TextUtils.isEmpty(valueStr)) {
                    return;
                }
                // Only the exact lowercase "true" enables test mode; "TRUE" or "1" disables it.
                boolean val = valueStr.equals("true");
                gestureHandler.setTestMode(val);
                return;
        }
    }
}
