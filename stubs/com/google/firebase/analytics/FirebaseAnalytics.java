// Stand-in for Firebase Analytics, which is not served here: it logs each event.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** The parameters may be null. */
    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "Event " + name + (params == null ? "" : " " + params));
    }
}
