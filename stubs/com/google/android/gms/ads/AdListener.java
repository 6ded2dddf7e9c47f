package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's interstitial listener: a plain class with the one callback the app
 * overrides. No ad is fetched, shown or counted.
 */
public abstract class AdListener {

    /** Called when a loaded interstitial has been closed. */
    public void onAdClosed() {
    }
}
