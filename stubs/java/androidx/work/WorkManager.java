// Stand-in for androidx.work's WorkManager: runs each enqueued worker on the main looper once its delay has passed.
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class WorkManager {
    // One queue for the whole process, as WorkManager has; each instance only brings its context.
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    private WorkManager(Context context) {
        this.context = context;
    }

    public static WorkManager getInstance(Context context) {
        return new WorkManager(context.getApplicationContext());
    }

    public void enqueue(OneTimeWorkRequest request) {
        handler.postDelayed(() -> {
            try {
                ListenableWorker worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.inputData));
                ((Worker) worker).doWork();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + request.workerClass, e);
            }
        }, request.delayMillis);
    }

    /** Drops every work that has not run yet. */
    public void cancelAllWork() {
        handler.removeCallbacksAndMessages(null);
    }
}
