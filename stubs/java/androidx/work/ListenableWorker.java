// Stand-in for androidx.work's ListenableWorker: the worker's context, input and result type.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context context;
    private final WorkerParameters parameters;

    public ListenableWorker(Context context, WorkerParameters parameters) {
        this.context = context;
        this.parameters = parameters;
    }

    public final Context getApplicationContext() {
        return context;
    }

    public final Data getInputData() {
        return parameters.inputData;
    }

    /** What a finished work answers; the app's own classes extend it. */
    public abstract static class Result {
    }
}
