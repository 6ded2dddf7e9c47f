/*
 * Handles the OK button of the exit prompt: it dismisses the dialog, reports a defeat unless the
 * activity is already marked finished, then marks it finished and closes it.
 */
package at.rensato.staticwarfare;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

    final ExitDialogRunnable owner;

    OkClickListener(ExitDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The flag is set only after the check, so the first confirm shows the defeat and any
        // later one skips it.
        if (!owner.activity.finished) owner.activity.showDefeat();
        owner.activity.finished = true;
        owner.activity.finish();
    }

}
