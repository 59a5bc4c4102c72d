// Stand-in for Google Mobile Ads' AdRequest. With no ad service behind it, a request carries
// nothing: the test devices named by the app are dropped.
package com.google.android.gms.ads;

public class AdRequest {

    /** The code every failed load reports: the service had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
