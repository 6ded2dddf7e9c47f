package at.rensato.staticwarfare;

import android.app.Activity;

/**
 * Tells that the random generator is missing at start.
 */
class RandomMissingRunnable extends MissingDataRunnable {

    /**
     * Sets only the message; the toast comes from MissingDataRunnable.
     */
    RandomMissingRunnable(Activity activity) {
        super(activity, R.string.missing_random);
    }
}
