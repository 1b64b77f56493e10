/*
 * Reacts to a successful consent-info update. It asks the User Messaging Platform to load the
 * consent form and show it over the tuner activity when one is required, and reports the outcome
 * to a ConsentRequestListener.
 */
package app.ui;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.zaltator.volumefinetuner.TunerActivity;

import java.util.Objects;

public final class ConsentRequester implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final TunerActivity activity;

    public ConsentRequester(TunerActivity tunerActivity) {
        this.activity = tunerActivity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        TunerActivity tunerActivity = this.activity;
        // A null activity fails here with NullPointerException, before any form is requested.
        Objects.requireNonNull(tunerActivity);
        ConsentRequestListener consentRequestListener = new ConsentRequestListener(tunerActivity);
        // Without an error the listener receives null, so it must accept a null argument.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(tunerActivity, consentRequestListener);
    }
}
