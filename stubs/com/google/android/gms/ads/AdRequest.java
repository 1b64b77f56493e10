// Stand-in for the Google Mobile Ads AdRequest, which is not served here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
