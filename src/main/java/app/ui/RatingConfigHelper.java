package app.ui;

import com.zaltator.volumefinetuner.App;

public final class RatingConfigHelper {

    /**
     * Returns null when initialization fails, so every caller must check the result.
     */
    public static d.c.d.w.k getRatingConfig() {
        d.c.d.w.k firebaseRemoteConfig;

        try {
            firebaseRemoteConfig = d.c.d.w.k.b();
        } catch (IllegalStateException e) {
            // Not initialized yet: initialize with the app context and retry
            firebaseRemoteConfig = d.c.d.h.e(App.appContext) == null ? null : d.c.d.w.k.b();
        }
        return firebaseRemoteConfig;
    }
}
