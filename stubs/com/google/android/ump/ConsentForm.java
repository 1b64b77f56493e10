// Stand-in for the UMP ConsentForm, which is not served here.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
