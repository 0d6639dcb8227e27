/*
 * Records an integer marker per key in a Bundle: 1, 2 or 3 depending on which record method ran. A
 * later call overwrites the key, and the remaining callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;

public final class FlagRecorder implements SignalCallbacks {
    public final Bundle flags = new Bundle();

    @Override
    public final synchronized void recordOne(String str) {
        this.flags.putInt(str, 1);
    }

    @Override
    public final synchronized void recordTwo(String str) {
        this.flags.putInt(str, 2);
    }

    /**
     * The second argument is ignored; only the key is stored, with 3.
     */
    @Override
    public final synchronized void recordThree(String str, String str2) {
        this.flags.putInt(str, 3);
    }

    @Override
    public final void onDiscarded(String str) {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onClosed() {
    }
}
