/*
 * On a dialog button press, dismisses the dialog first, then finishes the activity reached through
 * the ShowDialogRunnable's owner field.
 */
package at.rensato.staticwarfare;

import android.content.DialogInterface;

class ClickQuitListener implements DialogInterface.OnClickListener {
    final ShowDialogRunnable owner;

    ClickQuitListener(ShowDialogRunnable r) {
        owner = r;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.activity.finish();
    }
}
