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
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(source.activity);
        // Outside touches do not cancel the dialog. Cancel and the button are the only ways out,
        // and both close the activity.
        b.setCancelable(false);
        b.setOnCancelListener(new CancelExitListener(ShowDialogTask.this));
        b.setPositiveButton(R.string.next, new ClickExitListener(ShowDialogTask.this));
        b.setTitle(source.titleId);
        b.setMessage(source.message);
        android.app.AlertDialog dialog = b.create();
        dialog.show();
    }
}
