/*
 * Pairs an InputStream with an info object; both are fixed at construction and not used here.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcch;

import java.io.InputStream;

public final class StreamContainer {
    public final zzcch info;
    public final InputStream stream;

    public StreamContainer(InputStream inputStream, zzcch info) {
        this.stream = inputStream;
        this.info = info;
    }
}
