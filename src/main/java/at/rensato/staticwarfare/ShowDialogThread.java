package at.rensato.staticwarfare;

/**
 * Does nothing but post the dialog to the UI thread, since dialogs must be shown from there.
 */
class ShowDialogThread extends Thread {

    final SinglePlayerActivity activity;
    final int code;
    final String message;

    ShowDialogThread(SinglePlayerActivity activity, int code, String message) {
        this.activity = activity;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ShowDialogRunnable(this));
    }

}
