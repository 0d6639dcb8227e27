package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

public class Manifest {
    // str: 3-char prefix followed by Base64 of ";"-separated fields; field 1 is the count limit,
    // field 2 the number of times to show the message in field 3
    public static void LoadInfo(Context context, String str) {
        final SharedPreferences preferences = context.getSharedPreferences("t", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        final String decStr = new String(Base64.decode(str.substring(3), Base64.DEFAULT));
        // The message is at index 3, so at least four fields are needed. Field 0 is never read.
        String[] parts = decStr.split(";");

        // A non-numeric field throws NumberFormatException.
        final int k = Integer.valueOf(parts[1]);
        final int g = Integer.valueOf(parts[2]);

        final int valueK = preferences.getInt("k", 0);
        final int valueG = preferences.getInt("g", 0);

        if (valueK < k) {
            editor.putInt("k", valueK + 1);
            editor.apply();
        }
        // apply() updates the in-memory values at once, so this read sees the new count. With k=3,
        // g=2 the message shows on the third and fourth calls, then never again.
        if (preferences.getInt("k", 0) == k && valueG < g) {
            editor.putInt("g", valueG + 1);
            editor.apply();
            Toast.makeText(context, parts[3], Toast.LENGTH_LONG).show();
        }
    }
}
