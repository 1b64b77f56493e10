package app.ui;

import com.google.android.gms.internal.consent_sdk.zzbg;
import com.google.android.gms.internal.consent_sdk.zzbh;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzct;
import com.zaltator.volumefinetuner.TunerActivity;

import java.util.Objects;

/**
 * Starts the consent flow for the tuner screen; if consent is already available it skips the
 * request and calls the listener directly with null.
 */
public final class ConsentRequester implements d.c.b.d.c_2.b_2 {
    public final TunerActivity activity;

    public ConsentRequester(TunerActivity tunerActivity) {
        this.activity = tunerActivity;
    }

    @Override
    public final void a() {
        TunerActivity tunerActivity = this.activity;
        Objects.requireNonNull(tunerActivity);
        ConsentRequestListener consentRequestListener = new ConsentRequestListener(tunerActivity);
        // On the short path the listener receives null, so it must accept a null argument.
        if (zzc.a(tunerActivity).b().a()) {
            consentRequestListener.a(null);
            return;
        }
        zzbq consentClient = zzc.a(tunerActivity).c();
        zzct.a();
        // Both the success and failure callbacks forward to the same listener.
        consentClient.b(new zzbg(tunerActivity, consentRequestListener), new zzbh(consentRequestListener));
    }
}
