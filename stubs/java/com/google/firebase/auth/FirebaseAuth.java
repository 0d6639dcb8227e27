// Stand-in for Firebase Auth: an anonymous sign-in that completes at once.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public Task<AuthResult> signInAnonymously() {
        Log.i("FirebaseAuth", "signed in anonymously");
        // Completes at once without a network call, unlike Firebase.
        return Tasks.forResult(new AuthResult() {});
    }
}
