package fi.obvilio.zombiecatchers.fb;

import com.google.gson.Gson;

/**
 * One Gson for the whole app: it is thread-safe, so there is no need to build one per use.
 */
public class ZCGsonHelper {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
