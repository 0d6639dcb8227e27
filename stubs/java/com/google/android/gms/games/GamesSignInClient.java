// Stand-in for Play Games Services v2's GamesSignInClient: the local player signs in when asked.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Random;

public class GamesSignInClient extends Client {
    /** Only tests set this: the player then refuses to sign in. */
    public static volatile boolean refuseSignIn;

    GamesSignInClient(Activity activity) {
        super(activity);
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(signedIn()));
    }

    public Task<AuthenticationResult> signIn() {
        if (!refuseSignIn && !signedIn()) {
            store.edit().putString("player", "g" + (new Random().nextLong() >>> 1)).apply();
        }
        return isAuthenticated();
    }
}
