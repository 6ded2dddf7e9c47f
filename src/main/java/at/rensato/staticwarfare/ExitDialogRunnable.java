/*
 * Shows a confirm prompt on the single-player activity when run: the OK listener ends the game and
 * finishes the activity, and the No listener dismisses it and calls startGameLoop.
 */
package at.rensato.staticwarfare;

import android.app.AlertDialog;

class ExitDialogRunnable implements Runnable {

    final SinglePlayerActivity activity;

    ExitDialogRunnable(SinglePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setPositiveButton(R.string.ok, new OkClickListener(this));
        builder.setNegativeButton(R.string.no, new NoClickListener(this));
        builder.setMessage(R.string.exit_game_message);
        builder.create().show();
    }

}
