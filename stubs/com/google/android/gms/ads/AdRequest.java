// Stand-in for Google Mobile Ads (an ad service, not rebuilt): an ad request and its builder.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Adds a test device. */
        public Builder b(String testDevice) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }

        public AdRequest build() {
            return a();
        }
    }
}
