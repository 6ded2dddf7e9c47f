package at.rensato.staticwarfare;

/**
 * Builds and shows a dialog that cannot be dismissed by touching outside it. It must run on the UI
 * thread, which is why DialogThread posts it.
 */
class ShowDialogTask implements Runnable {
    final DialogThread source;

    ShowDialogTask(DialogThread s) {
        source = s;
    }

    @Override
    public void run() {
        android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(source.activity);
        // Outside touches do not cancel the dialog. Cancel and the button are the only ways out,
        // and both close the activity.
        b.a(false);
        b.a(new CancelExitListener(ShowDialogTask.this));
        b.b(R.string.next, new ClickExitListener(ShowDialogTask.this));
        b.b(source.messageId);
        b.a(source.title);
        android.support.v7.app.AlertDialog dialog = b.a();
        dialog.show();
    }
}
