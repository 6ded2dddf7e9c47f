/*
 * Runs on the UI thread to build and show an alert dialog from the DialogThread's activity, title
 * resource and message; back cannot cancel it, and its Next button finishes the activity.
 */
package at.rensato.staticwarfare;

import android.app.AlertDialog;

class ShowDialogTask implements Runnable {
    final DialogThread source;

    ShowDialogTask(DialogThread s) {
        source = s;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(source.activity);
        builder.setCancelable(false);
        builder.setOnCancelListener(new CancelExitListener(this));
        builder.setPositiveButton(R.string.next, new ClickExitListener(this));
        builder.setTitle(source.titleId);
        builder.setMessage(source.message);
        builder.create().show();
    }
}
