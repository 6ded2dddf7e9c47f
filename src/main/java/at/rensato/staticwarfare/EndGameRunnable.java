package at.rensato.staticwarfare;

import android.app.Activity;
import android.content.Intent;

/**
 * Restarts the app after a failure: the loading screen comes up in a new task, told by "restart"
 * not to load the save again, and this activity ends.
 */
class EndGameRunnable implements Runnable {

    final Activity activity;

    EndGameRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, LoadingActivity.class);
        intent.putExtra("restart", true);
        // CLEAR_TASK only works together with NEW_TASK; the old task is removed, so back does not
        // return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
