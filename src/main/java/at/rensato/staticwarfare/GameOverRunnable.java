/*
 * Calls StaticWarfare.endGame for the upgrade activity when run, which sets gameEnded and posts
 * the end-game work to the UI thread.
 */
package at.rensato.staticwarfare;

class GameOverRunnable implements Runnable {

    final ArmyUpgradeActivity activity;

    GameOverRunnable(ArmyUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StaticWarfare.endGame(activity);
    }

}
