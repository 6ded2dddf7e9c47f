/*
 * Handles the No button of the exit prompt: it dismisses the dialog, then calls startGameLoop on
 * the activity held by the owning runnable.
 */
package at.rensato.staticwarfare;

import android.content.DialogInterface;

class NoClickListener implements DialogInterface.OnClickListener {

    final ExitDialogRunnable owner;

    NoClickListener(ExitDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.startGameLoop();
    }

}
