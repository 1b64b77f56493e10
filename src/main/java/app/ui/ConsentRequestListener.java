package app.ui;

import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zzl;
import com.zaltator.volumefinetuner.TunerActivity;

import d.c.b.d.e_2;

import java.util.Objects;

/**
 * Called when the consent info update ends; a form error is only logged and does not stop the
 * check.
 */
public final class ConsentRequestListener implements d.c.b.d.b_2.a {
    public final TunerActivity tuner;

    @Override
    public final void a(e_2 formError) {
        TunerActivity tunerActivity = this.tuner;
        Objects.requireNonNull(tunerActivity);
        if (formError != null) {
            Log.w("ConsentRequest", String.format("%s: %s", Integer.valueOf(formError.a), formError.b));
        }
        // onConsentReady runs only if consent information reports that it can proceed.
        if (((zzl) tunerActivity.consentInformation).a()) {
            tunerActivity.onConsentReady();
        }
    }

    public ConsentRequestListener(TunerActivity tunerActivity) {
        this.tuner = tunerActivity;
    }
}
