// Stand-in for Google Play services' Task: completes once; listeners run on the main thread when it completes.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private static final Executor MAIN = r -> new Handler(Looper.getMainLooper()).post(r);
    private boolean complete;
    private TResult result;
    private Exception exception;
    private List<Runnable> pending = new ArrayList<>();

    Task() {
    }

    boolean complete(TResult result, Exception exception) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) return false;
            complete = true;
            this.result = result;
            this.exception = exception;
            run = pending;
            pending = null;
        }
        for (Runnable r : run) r.run();
        return true;
    }

    private Task<TResult> on(Executor executor, Runnable listener) {
        Runnable post = () -> executor.execute(listener);
        synchronized (this) {
            if (!complete) {
                pending.add(post);
                return this;
            }
        }
        post.run();
        return this;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // Play services throws a RuntimeExecutionException here, while this stub throws a plain
        // RuntimeException wrapping the failure.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return on(MAIN, () -> listener.onComplete(this));
    }

    // Like Play services, an activity-scoped listener runs on the main thread.
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // The activity is ignored, so the listener is never dropped when the activity stops, as
        // Play services would drop it.
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return on(MAIN, () -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return on(MAIN, () -> {
            if (exception != null) listener.onFailure(exception);
        });
    }
}
