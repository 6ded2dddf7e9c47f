package at.rensato.staticwarfare;

/**
 * Its only job is to hand the dialog over to the UI thread, so it can be started from any thread.
 */
class DialogThread extends Thread {
    final SinglePlayerActivity activity;
    final int messageId;
    final String title;

    DialogThread(SinglePlayerActivity a, int messageResourceId, String title) {
        activity = a;
        messageId = messageResourceId;
        this.title = title;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ShowDialogTask(DialogThread.this));
    }
}
