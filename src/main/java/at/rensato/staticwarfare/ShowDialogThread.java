/*
 * Background thread whose run only posts a ShowDialogRunnable to the UI thread, where the dialog
 * is built from the stored title resource id and message.
 */
package at.rensato.staticwarfare;

class ShowDialogThread extends Thread {

    final SinglePlayerActivity activity;
    final int titleId;
    final String message;

    ShowDialogThread(SinglePlayerActivity activity, int titleId, String message) {
        this.activity = activity;
        this.titleId = titleId;
        this.message = message;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ShowDialogRunnable(this));
    }

}
