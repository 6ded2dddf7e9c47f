package at.rensato.staticwarfare;

/**
 * Cleans up after the main menu off the UI thread: stops its render thread and saves the game.
 */
class ShutdownThread extends Thread {

    final MainMenu menu;

    ShutdownThread(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        // The view is told to stop before the save starts.
        menu.menuView.stop();
        SaveManager.saveGame(menu);
    }
}
