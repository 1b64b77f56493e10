package app.ui;

import com.zaltator.volumefinetuner.App;

/**
 * Returns the Firebase Remote Config instance, initializing the default Firebase app from the
 * application context first if needed.
 */
public final class RatingConfigHelper {

    public static com.google.firebase.remoteconfig.FirebaseRemoteConfig getRatingConfig() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig;

        try {
            // getInstance throws IllegalStateException when the default Firebase app has not been
            // initialized yet.
            firebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        } catch (IllegalStateException e) {
            // Not initialized yet: initialize with the app context and retry
            firebaseRemoteConfig = com.google.firebase.FirebaseApp.initializeApp(App.appContext) == null ? null : com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        }
        // Can be null if initialization returned no app, so callers must handle null.
        return firebaseRemoteConfig;
    }
}
