package at.rensato.staticwarfare;

import android.app.Activity;

/**
 * Tells that the screen height is missing at start.
 */
class ScreenHeightMissingRunnable extends MissingDataRunnable {

    /**
     * Sets only the message; the toast comes from MissingDataRunnable.
     */
    ScreenHeightMissingRunnable(Activity activity) {
        super(activity, R.string.missing_screen_height);
    }
}
