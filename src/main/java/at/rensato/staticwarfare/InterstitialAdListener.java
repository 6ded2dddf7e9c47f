package at.rensato.staticwarfare;

/**
 * Asks for the next interstitial as soon as the shown one is closed.
 */
class InterstitialAdListener extends com.google.android.gms.ads.AdListener {

    final MainMenu menu;

    InterstitialAdListener(MainMenu menu) {
        this.menu = menu;
    }

    /**
     * Runs on every close, so a new ad is requested after each one shown.
     */
    @Override
    public void onAdClosed() {
        menu.requestNewInterstitial();
    }
}
