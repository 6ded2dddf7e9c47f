package at.rensato.staticwarfare;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a notice with a title, a message and an OK button that closes it.
 */
class NoticeDialogRunnable implements Runnable {

    final Activity activity;
    final int titleId;
    final int messageId;

    NoticeDialogRunnable(Activity activity, int titleId, int messageId) {
        this.activity = activity;
        this.titleId = titleId;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A null listener means the button only dismisses the dialog.
        builder.setPositiveButton(R.string.ok, null);
        builder.setTitle(titleId);
        builder.setMessage(messageId);
        builder.create().show();
    }
}
