package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request. No ad is fetched, so it carries nothing.
 */
public class c_2 {

    c_2() {
    }

    /** Stand-in for the request builder. */
    public static class a_2 {

        /** Takes a test device id, which nothing here needs. */
        public a_2 b(String testDeviceId) {
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
