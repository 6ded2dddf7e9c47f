/*
 * Finishes the activity reached through the given ShowDialogRunnable's owner field when a dialog
 * built with this listener is cancelled.
 */
package at.rensato.staticwarfare;

import android.content.DialogInterface;

class CancelQuitListener implements DialogInterface.OnCancelListener {
    final ShowDialogRunnable owner;

    CancelQuitListener(ShowDialogRunnable r) {
        owner = r;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.owner.activity.finish();
    }
}
