/*
 * On a dialog button press, dismisses the dialog first, then finishes the activity held by the
 * ShowDialogTask's DialogThread.
 */
package at.rensato.staticwarfare;

import android.content.DialogInterface;

class ClickExitListener implements DialogInterface.OnClickListener {
    final ShowDialogTask owner;

    ClickExitListener(ShowDialogTask source) {
        owner = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.source.activity.finish();
    }
}
