// Part of the Play Games stand-in: what its clients share, the local player's state in the app's preferences.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

abstract class Client {
    static final int SIGN_IN_REQUIRED = 4;
    final SharedPreferences store;

    Client(Activity activity) {
        store = activity.getApplicationContext().getSharedPreferences("play_games", Context.MODE_PRIVATE);
    }

    // The player id is stored on the first sign-in; Play Games v2 has no sign-out.
    boolean signedIn() {
        return store.contains("player");
    }

    // Runs a call of the signed-in player; its outcome completes the task.
    <T> Task<T> call(Callable<T> job) {
        try {
            if (!signedIn()) throw new ApiException(new Status(SIGN_IN_REQUIRED, "SIGN_IN_REQUIRED"));
            return Tasks.forResult(job.call());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
