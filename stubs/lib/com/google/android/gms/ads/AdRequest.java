// Stand-in for Google Mobile Ads' AdRequest (ads are not rebuilt here).
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * The device id is ignored, unlike the real builder, which marks that device as a test
         * device.
         */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
