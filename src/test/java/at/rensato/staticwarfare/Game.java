package at.rensato.staticwarfare;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.GregorianCalendar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the app as the launcher does and resets the static state that survives
 * between tests.
 */
final class Game {

    private Game() {
    }

    /** Resets the campaign state to a first start's. */
    static void reset() {
        StaticWarfare.places.clear();
        StaticWarfare.random = new java.util.Random();
        StaticWarfare.progress = 0;
        StaticWarfare.progressDelta = 0;
        StaticWarfare.date = new GregorianCalendar(1914, 5, 10, 12, 0);
        StaticWarfare.difficulty = 1;
        StaticWarfare.moralBonus = 2;
        StaticWarfare.bombBonus = 2;
        StaticWarfare.resources = 0;
        StaticWarfare.firstTurn = true;
        StaticWarfare.finished = false;
        StaticWarfare.started = false;
        StaticWarfare.turnEnded = false;
        StaticWarfare.musicEnabled = true;
        StaticWarfare.battle = null;
        StaticWarfare.maxLevel = 2;
        StaticWarfare.extraUnlocked = false;
        StaticWarfare.extraActive = false;
        StaticWarfare.victory = false;
        StaticWarfare.gameEnded = false;
        SaveManager.loading = false;
        SaveManager.saving = false;
    }

    /** Resets the rates of the battle classes, which first need the loaded art and game data. */
    private static void resetRates() {
        Squad.speedScale = 1;
        Squad.bulletSpeed = 1;
        Squad.tankSpawnCount = 0;
        Gunner.trainingSpeed = 1;
        Gunner.scaleY = LoadingActivity.getScreenWidth() * 0.0006f;
        Bombardment.shortStrikeDelay = 55000;
        Bombardment.longStrikeDelay = 75000;
        SmokeCloud.shellSpeed = SmokeCloud.baseSpeed;
    }

    /**
     * Runs LoadingActivity from the launcher, which loads the art, the game data and the save;
     * returns the intent it opens MainMenu with.
     */
    static Intent start() {
        reset();
        if (LoadingActivity.germanInfantryFrames != null) {
            resetRates();
        }
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            idle();
            next = shadowOf(loading).getNextStartedActivity();
            pause(10);
        }
        return next;
    }

    /** Starts the app and builds a battle as Play does, returning its activity (no timer). */
    static SinglePlayerActivity battle() {
        start();
        StaticWarfare.createBattle(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(SinglePlayerActivity.class).create().get();
    }

    /** Runs what other threads posted to the UI thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits in real time, for the app's own threads. */
    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }
}
