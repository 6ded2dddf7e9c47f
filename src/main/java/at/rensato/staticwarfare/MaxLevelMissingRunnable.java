package at.rensato.staticwarfare;

import android.app.Activity;

/**
 * Tells that the unlocked level count is missing at start.
 */
class MaxLevelMissingRunnable extends MissingDataRunnable {

    /**
     * Sets only the message; the toast comes from MissingDataRunnable.
     */
    MaxLevelMissingRunnable(Activity activity) {
        super(activity, R.string.missing_max_level);
    }
}
