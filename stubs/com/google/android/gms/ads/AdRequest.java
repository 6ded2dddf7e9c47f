package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request. No ad is fetched, so it carries nothing.
 */
public class AdRequest {

    AdRequest() {
    }

    /** Stand-in for the request builder. */
    public static class Builder {

        /** Takes a test device id, which nothing here needs. */
        public Builder addTestDevice(String testDeviceId) {
            // Unlike the SDK's builder, this drops the id.
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
