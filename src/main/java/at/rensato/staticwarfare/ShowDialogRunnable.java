package at.rensato.staticwarfare;

import android.support.v7.app.AlertDialog;

/**
 * Builds the dialog on the UI thread with a cancel listener, a next button, code and message.
 */
class ShowDialogRunnable implements Runnable {

    final ShowDialogThread owner;

    ShowDialogRunnable(ShowDialogThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.a(new CancelQuitListener(this));
        builder.b(R.string.next, new ClickQuitListener(this));
        builder.b(owner.code);
        builder.a(owner.message);
        final AlertDialog dialog = builder.a();
        dialog.show();
    }

}
