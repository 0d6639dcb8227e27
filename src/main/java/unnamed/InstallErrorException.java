package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

public final class InstallErrorException extends ApiException {
    public InstallErrorException(int i) {
        super(new Status(i, buildMessage(i)));
        if (i == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
    }

    private static String buildMessage(int i) {
        String str;
        Locale locale = Locale.getDefault();
        Integer valueOf = Integer.valueOf(i);
        HashMap errorNames = InstallErrorCodes.errorNames;
        Integer code = Integer.valueOf(i);
        if (!errorNames.containsKey(code)) {
            str = "";
        } else {
            HashMap errorAnchors = InstallErrorCodes.errorAnchors;
            if (!errorAnchors.containsKey(code)) {
                str = "";
            } else {
                str = MapBuilder.concat((String) errorNames.get(code), " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#", (String) errorAnchors.get(code), ")");
            }
        }
        return String.format(locale, "Install Error(%d): %s", new Object[]{valueOf, str});
    }

    public InstallErrorException(Status status) {
        super(status);
    }
}
