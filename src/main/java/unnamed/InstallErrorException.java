/*
 * ApiException for install errors, carrying a Status whose message is built from the error code
 * and optional name lookups.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

public final class InstallErrorException extends ApiException {
    public InstallErrorException(int errorCode) {
        super(new Status(errorCode, buildMessage(errorCode)));
        // Java requires the super call first, so the message is built and the Status created
        // before 0 is rejected.
        if (errorCode == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
    }

    private static String buildMessage(int errorCode) {
        String description;
        Locale locale = Locale.getDefault();
        HashMap errorNames = InstallErrorCodes.errorNames;
        Integer code = Integer.valueOf(errorCode);
        // A description appears only when the code is in both the name map and the anchor map.
        // Otherwise the message ends right after "Install Error(n): ".
        if (!errorNames.containsKey(code)) {
            description = "";
        } else {
            HashMap errorAnchors = InstallErrorCodes.errorAnchors;
            if (!errorAnchors.containsKey(code)) {
                description = "";
            } else {
                // Joins the error name with a reference link anchored at the code's entry.
                description = MapBuilder.concat((String) errorNames.get(code), " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#", (String) errorAnchors.get(code), ")");
            }
        }
        return String.format(locale, "Install Error(%d): %s", new Object[]{code, description});
    }

    /**
     * Wraps an existing Status as it is, with no check on its code.
     */
    public InstallErrorException(Status status) {
        super(status);
    }
}
