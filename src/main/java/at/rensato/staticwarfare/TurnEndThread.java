package at.rensato.staticwarfare;

import android.content.Context;

/**
 * Saves the game after a turn, off the game thread.
 */
class TurnEndThread extends Thread {

    final Context context;

    /**
     * Takes any Context, so a save can be started outside the menu.
     */
    TurnEndThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SaveManager.saveGame(context);
    }
}
