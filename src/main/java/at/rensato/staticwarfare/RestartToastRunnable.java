/*
 * Shows a short restarting_app toast over the given activity when run; as a Runnable it can be
 * handed to runOnUiThread.
 */
package at.rensato.staticwarfare;

import android.app.Activity;
import android.widget.Toast;

class RestartToastRunnable implements Runnable {

    final Activity activity;

    RestartToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.restarting_app, Toast.LENGTH_SHORT).show();
    }

}
