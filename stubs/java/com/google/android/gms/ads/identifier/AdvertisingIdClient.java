// Stand-in for Google Play services' AdvertisingIdClient: the answer of a device without Google Play services.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services not available");
    }

    public abstract static class Info {
        public abstract String getId();
    }
}
