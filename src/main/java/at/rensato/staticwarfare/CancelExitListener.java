/*
 * Finishes the activity held by the ShowDialogTask's DialogThread when a dialog built with this
 * listener is cancelled.
 */
package at.rensato.staticwarfare;

import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnCancelListener {
    final ShowDialogTask owner;

    CancelExitListener(ShowDialogTask source) {
        owner = source;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.source.activity.finish();
    }
}
