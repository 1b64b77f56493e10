// Stand-in for Firebase Crashlytics, which is not served here: it logs what it is given.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "Recorded exception", throwable);
    }
}
