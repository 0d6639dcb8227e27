// Stand-in for AppLovin's AppLovinSdkSettings: logs the user identifier it is given.
package com.applovin.sdk;

import android.util.Log;

public class AppLovinSdkSettings {
    public void setUserIdentifier(String userIdentifier) {
        Log.d("AppLovinSdk", "user identifier: " + userIdentifier);
    }
}
