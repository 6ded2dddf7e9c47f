package at.rensato.staticwarfare;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows the message about a missing start value; a toast, as the activity is ended right after.
 */
class MissingDataRunnable implements Runnable {

    /**
     * messageId is a string resource id, handed straight to the toast.
     */
    final Activity activity;
    final int messageId;

    MissingDataRunnable(Activity activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
    }
}
