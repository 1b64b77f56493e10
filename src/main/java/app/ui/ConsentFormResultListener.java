package app.ui;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Called when the privacy options form closes; a form error is only logged.
 */
public final class ConsentFormResultListener implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * The listener holds no state, so one shared instance is reused.
     */
    public static final ConsentFormResultListener INSTANCE = new ConsentFormResultListener();

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // formError is null when the form closes without error, so only a real error is logged.
        if (formError != null) {
            Log.w("ConsentRequest", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
    }
}
