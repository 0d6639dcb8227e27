package fi.obvilio.zombiecatchers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background worker: tasks run in the order they were added, off the UI thread.
 */
public final class ZCThread {
    private static final ZCThread INSTANCE = new ZCThread();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ZCThread");
        thread.setDaemon(true);
        return thread;
    });

    public static ZCThread instance() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        worker.execute(task);
    }
}
