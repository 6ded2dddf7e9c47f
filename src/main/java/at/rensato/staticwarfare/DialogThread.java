/*
 * Carries an activity, a title resource id and a message, and on run posts a ShowDialogTask to
 * that activity's UI thread.
 */
package at.rensato.staticwarfare;

class DialogThread extends Thread {
    final SinglePlayerActivity activity;
    final int titleId;
    final String message;

    DialogThread(SinglePlayerActivity a, int titleId, String message) {
        activity = a;
        this.titleId = titleId;
        this.message = message;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ShowDialogTask(this));
    }
}
