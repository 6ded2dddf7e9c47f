package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's interstitial. A request only marks it loaded; nothing is fetched.
 * Showing shows nothing: a loaded one is reported closed to the listener at once.
 */
public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Takes the ad unit id, which nothing here needs. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads for the given request. */
    public void loadAd(AdRequest request) {
        // Unlike the SDK, which throws when no ad unit id is set.
        loaded = true;
    }

    /** Whether one is loaded. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded one, which here closes it at once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
