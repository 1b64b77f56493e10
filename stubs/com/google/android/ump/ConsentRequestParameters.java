// Stand-in for the UMP ConsentRequestParameters, which is not served here.
package com.google.android.ump;

public final class ConsentRequestParameters {

    public static final class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            // The flag is dropped here; UMP sends it with the consent request.
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
