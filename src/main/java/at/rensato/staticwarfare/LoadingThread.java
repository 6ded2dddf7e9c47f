package at.rensato.staticwarfare;

import android.content.Intent;

/**
 * Started once the loading screen has loaded the art: loads the save on a fresh start, then
 * opens the main menu and ends the loading screen.
 */
class LoadingThread extends Thread {

    final LoadingActivity activity;

    LoadingThread(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // On a restart the save is not read, and the state already in memory is kept.
        if (activity.freshStart) {
            // A failed load leaves the defaults in memory.
            try {
                SaveManager.loadGame(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after success and after a caught failure alike, so the menu always opens.
        activity.startActivity(new Intent(activity, MainMenu.class));
        activity.finish();
    }
}
