/*
 * Runs when a consent form closes over a TunerActivity. A form error, if there is one, is logged
 * as a warning with its code and message, and the activity is then asked to set up mobile ads when
 * consent allows it.
 */
package app.ui;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.zaltator.volumefinetuner.TunerActivity;

import java.util.Objects;

public final class ConsentRequestListener implements ConsentForm.OnConsentFormDismissedListener {
    public final TunerActivity tuner;

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        TunerActivity tunerActivity = this.tuner;
        Objects.requireNonNull(tunerActivity);
        // A null formError means the form closed without an error. Logging an error does not stop
        // the ads check that follows.
        if (formError != null) {
            Log.w("ConsentRequest", String.format("%s: %s", Integer.valueOf(formError.getErrorCode()), formError.getMessage()));
        }
        // initMobileAds runs only if consent information reports that it can proceed.
        if (tunerActivity.consentInformation.canRequestAds()) {
            tunerActivity.initMobileAds();
        }
    }

    public ConsentRequestListener(TunerActivity tunerActivity) {
        this.tuner = tunerActivity;
    }
}
