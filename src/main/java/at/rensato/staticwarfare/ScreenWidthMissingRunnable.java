package at.rensato.staticwarfare;

import android.app.Activity;

/**
 * Tells that the screen width is missing at start.
 */
class ScreenWidthMissingRunnable extends MissingDataRunnable {

    /**
     * Sets only the message; the toast comes from MissingDataRunnable.
     */
    ScreenWidthMissingRunnable(Activity activity) {
        super(activity, R.string.missing_screen_width);
    }
}
