package at.rensato.staticwarfare;

import android.support.v7.app.AlertDialog;

/**
 * Exit confirmation dialog; ok ends the game, no resumes it.
 */
class ExitDialogRunnable implements Runnable {

    final SinglePlayerActivity activity;

    ExitDialogRunnable(SinglePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.b(R.string.ok, new OkClickListener(this));
        builder.a(R.string.no, new NoClickListener(this));
        builder.a(R.string.exit_game_message);
        final AlertDialog dialog = builder.a();
        dialog.show();
    }

}
