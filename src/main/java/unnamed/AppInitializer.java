package unnamed;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * The application's last start step: Firebase's default app, which the activity's analytics,
 * sign-in and crash log use.
 */
public final class AppInitializer {
    public static void init(Application application) {
        FirebaseApp.initializeApp(application);
    }
}
