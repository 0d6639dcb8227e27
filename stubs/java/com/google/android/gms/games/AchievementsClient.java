// Stand-in for Play Games' AchievementsClient: keeps the local player's unlocks and steps.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class AchievementsClient extends Client {
    AchievementsClient(Activity activity) {
        super(activity);
    }

    public Task<Intent> getAchievementsIntent() {
        return call(() -> new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }

    public Task<Void> unlockImmediate(String id) {
        return call(() -> {
            store.edit().putBoolean("unlocked." + id, true).apply();
            return null;
        });
    }

    public Task<Boolean> incrementImmediate(String id, int numSteps) {
        return call(() -> steps(id, store.getInt("steps." + id, 0) + numSteps));
    }

    public Task<Boolean> setStepsImmediate(String id, int numSteps) {
        return call(() -> steps(id, Math.max(store.getInt("steps." + id, 0), numSteps)));
    }

    // The stand-in knows no achievement's total of steps: the answer is whether it is unlocked.
    private Boolean steps(String id, int steps) {
        store.edit().putInt("steps." + id, steps).apply();
        return store.getBoolean("unlocked." + id, false);
    }
}
