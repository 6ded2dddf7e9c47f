package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's interstitial. A request only marks it loaded; nothing is fetched.
 * Showing shows nothing: a loaded one is reported closed to the listener at once.
 */
public class h {

    private a listener;
    private boolean loaded;

    public h(Context context) {
    }

    /** Takes the ad unit id, which nothing here needs. */
    public void a(String adUnitId) {
    }

    /** Sets the listener. */
    public void a(a listener) {
        this.listener = listener;
    }

    /** Loads for the given request. */
    public void a(c_2 request) {
        loaded = true;
    }

    /** Whether one is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded one, which here closes it at once. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
