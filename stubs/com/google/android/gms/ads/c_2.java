package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK's ad request: it only keeps the test device ids it was built with.
 * No ad is fetched.
 */
public class c_2 {

    final List<String> testDevices;

    c_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    /** Stand-in for the request builder. */
    public static class a_2 {
        private final List<String> testDevices = new ArrayList<>();

        /** Adds a test device id. */
        public a_2 b(String testDeviceId) {
            testDevices.add(testDeviceId);
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2(new ArrayList<>(testDevices));
        }
    }
}
