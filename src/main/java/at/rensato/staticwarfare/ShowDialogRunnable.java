package at.rensato.staticwarfare;

import android.app.AlertDialog;

/**
 * Builds the dialog on the UI thread with a cancel listener, a next button, title and message.
 */
class ShowDialogRunnable implements Runnable {

    final ShowDialogThread owner;

    ShowDialogRunnable(ShowDialogThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setOnCancelListener(new CancelQuitListener(this));
        builder.setPositiveButton(R.string.next, new ClickQuitListener(this));
        builder.setTitle(owner.titleId);
        builder.setMessage(owner.message);
        builder.create().show();
    }

}
