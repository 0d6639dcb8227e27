// Stand-in for Google Mobile Ads' MobileAds: starts no ad network (none serves ads here).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
