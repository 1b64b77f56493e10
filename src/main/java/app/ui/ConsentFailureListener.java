package app.ui;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Called when the consent info update fails; the error is only logged.
 */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    /**
     * The listener holds no state, so one shared instance serves every request.
     */
    public static final ConsentFailureListener INSTANCE = new ConsentFailureListener();

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        // The error code and message are logged as a warning, and nothing is retried.
        Log.w("ConsentRequest", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
    }
}
