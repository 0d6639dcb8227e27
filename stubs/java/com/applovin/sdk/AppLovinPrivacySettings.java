// Stand-in for AppLovin's AppLovinPrivacySettings: the plain network shows the same blank ads whatever the flags.
package com.applovin.sdk;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean hasUserConsent) {
    }

    public static void setDoNotSell(boolean doNotSell) {
    }
}
