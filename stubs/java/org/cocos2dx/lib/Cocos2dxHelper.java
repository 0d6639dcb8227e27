// Stand-in for cocos2d-x's Cocos2dxHelper: openURL starts a view intent from the running activity.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Cocos2dxHelper {
    // Set by Cocos2dxActivity.onCreate, as the engine's helper keeps its activity.
    static Activity sActivity;

    public static void openURL(String url) {
        sActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
