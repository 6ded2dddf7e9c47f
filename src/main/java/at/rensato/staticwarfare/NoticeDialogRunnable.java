package at.rensato.staticwarfare;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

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
        builder.b(R.string.ok, null);
        builder.b(titleId);
        builder.a(messageId);
        builder.a().show();
    }
}
