// Stand-in for a piece of Play Core's app-update client, under the recovered code's name.
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the requests to the store's update service on a thread of its own.
 */
public final class ServiceClient {
    private final Handler handler;

    public ServiceClient() {
        HandlerThread thread = new HandlerThread("UpdateService");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }
}
