// Stand-in for a piece of Play Core's app-update client, under the recovered code's name.
package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * Writes the update check's messages under the "PlayCore" log tag, each prefixed with its own tag.
 */
public final class PlayCoreLogger {
    public final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String format, Object[] args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }

    public void log(String format, Object[] args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, format, args));
        }
    }
}
