/*
 * Drives single-player battles under Robolectric on a 1280 by 720 landscape screen. Each test
 * starts the app through Game.battle, then acts through the same entry points the game uses:
 * touches for buttons and the map, applyCommand for deploying, and GameLoopTask steps for time
 * passing. The end-of-battle and leave dialogs are built on other threads, so the tests wait in
 * real time and then run the main looper before they press a button.
 */
package at.rensato.staticwarfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.Calendar;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The battle: its set-up, deploying, artillery, trenches, combat, its end and leaving it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BattleTest {

    /**
     * Sends only a down event at the centre of the bounds, with no view.
     */
    private static void tap(SinglePlayerActivity a, RectF bounds) {
        a.onTouch(null, Game.touch(MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY()));
    }

    /**
     * Unlike tap, sends both a down and an up event at the same map point.
     */
    private static void tapMap(SinglePlayerActivity a, float x, float y) {
        a.onTouch(null, Game.touch(MotionEvent.ACTION_DOWN, x, y));
        a.onTouch(null, Game.touch(MotionEvent.ACTION_UP, x, y));
    }

    /**
     * Moves every soldier along with the squad, so checks on the squad and on its soldiers see the
     * same x.
     */
    private static void place(Squad squad, float x) {
        for (Gunner soldier : squad.soldiers) {
            soldier.posX = x;
        }
        squad.posX = x;
    }

    /**
     * Finds the new squad by comparing the list before and after applyCommand. The tests use
     * positive types for the player's side and negative ones for the enemy's.
     */
    private static Squad deploy(SinglePlayerActivity a, int type) {
        java.util.List<Squad> before = new java.util.ArrayList<>(a.squads);
        a.applyCommand(type);
        for (Squad squad : a.squads) {
            if (!before.contains(squad)) return squad;
        }
        throw new AssertionError("no squad deployed");
    }

    private static void ticks(SinglePlayerActivity a, int count) {
        GameLoopTask loop = new GameLoopTask(a);
        // Stops early once gameOver is set, so a finished battle is not stepped again.
        for (int i = 0; i < count && !a.gameOver; i++) {
            loop.run();
        }
    }

    /** Waits for the end-of-battle dialog thread, then presses the dialog's button. */
    private static AlertDialog press(int which) {
        Game.pause(100);
        Game.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        Game.idle();
        return dialog;
    }

    @Test
    public void playBuildsTheBattleAndOpensIt() {
        SinglePlayerActivity a = Game.battle();
        Battlefield battle = StaticWarfare.battle;
        assertEquals(3, battle.trenches.size());
        // The map is expected to end 640 pixels past the left edge of the last trench, within 1.
        assertEquals(battle.trenches.getLast().bounds.left + 640, battle.mapWidth, 1);
        assertEquals(2, battle.unitButtonCount);
        assertEquals(1, battle.strikeLevel);
        // The button arrays are sized by unitButtonCount and strikeLevel.
        assertEquals(2, a.unitButtons.length);
        assertEquals(1, a.artyButtons.length);
        assertEquals(battle.mapWidth, SinglePlayerActivity.mapWidth, 0);
    }

    @Test
    public void createBattleNeverThrows() {
        Game.start();
        StaticWarfare.firstTurn = false;
        int barricades = 0;
        // Uses 300 seeds, with progress rising by 1100 per seed. Across them the barricades must
        // total more than 300, so more than one per battle on average.
        for (int seed = 0; seed < 300; seed++) {
            StaticWarfare.random = new Random(seed);
            StaticWarfare.progress = seed * 1100;
            Battlefield battle = StaticWarfare.createBattle(RuntimeEnvironment.getApplication());
            barricades += battle.barricades.size();
            assertTrue(battle.unitButtonCount >= 2 && battle.unitButtonCount <= 6);
            assertTrue(battle.strikeLevel == 1 || battle.strikeLevel == 2);
        }
        assertTrue(barricades > 300);
    }

    @Test
    public void aFullUnitButtonDeploysAndAnEmptyOneDoesNothing() {
        SinglePlayerActivity a = Game.battle();
        tap(a, a.unitButtons[1].getBounds());
        assertEquals(1, a.squads.size());
        // Button index 1 deploys type 2.
        assertEquals(2, a.squads.getFirst().type);
        assertEquals(0, a.frontDistanceInit, 0);
        assertEquals(1, a.playerSquadronsDeployed);
        a.updateFrame();
        // After one frame, button 0 is expected to be empty, so the tap adds no squad.
        tap(a, a.unitButtons[0].getBounds());
        assertEquals(1, a.squads.size());
    }

    @Test
    public void artilleryLaunchesOnlyOnceTheCountdownHasRunOut() {
        SinglePlayerActivity a = Game.battle();
        RectF mortar = a.artyButtons[0].getBounds();
        // The countdown has not run out yet, so the tap starts no aiming and the map tap launches
        // nothing.
        tap(a, mortar);
        assertFalse(a.aiming);
        tapMap(a, 600, 400);
        assertEquals(0, a.playerMortarStrikes);

        while (!a.strikeManager.isFinished()) {
            a.strikeManager.update();
        }
        tap(a, mortar);
        assertTrue(a.aiming);
        tapMap(a, 600, 400);
        assertFalse(a.aiming);
        assertEquals(1, a.playerMortarStrikes);
        // strikeX is the screen x shifted by mapWidth minus the screen width. With mapWidth 2000,
        // a tap at 600 gives 600 + 720 = 1320.
        assertEquals(600 - a.strikeX, 1280 - StaticWarfare.battle.mapWidth, 1);
        assertFalse(a.strikeManager.isFinished());
        // A tap while the new countdown runs leaves aiming off.
        tap(a, mortar);
        assertFalse(a.aiming);

        while (!a.strikeManager.isFinished()) {
            a.strikeManager.update();
        }
        // With mapWidth equal to the screen width the shift is zero, and a tap at 300 still
        // launches.
        SinglePlayerActivity.mapWidth = SinglePlayerActivity.screenWidth;
        tap(a, mortar);
        tapMap(a, 300, 400);
        assertEquals(2, a.playerMortarStrikes);
    }

    @Test
    public void aSquadOverATrenchTakesASlotAndLeavesItWhenTouched() {
        SinglePlayerActivity a = Game.battle();
        SquadPanel trench = StaticWarfare.battle.trenches.get(0);
        Squad squad = deploy(a, 1);
        place(squad, trench.bounds.left + 2);
        // Calls getType 40 times; after that the squad is expected to hold a slot in the trench.
        for (int i = 0; i < 40; i++) {
            squad.getType();
        }
        assertTrue(trench.containsId(squad.uniqueSeed));
        assertTrue(squad.inTrench);
        assertTrue(trench.active);

        // The unlock button toggles flipped, and tapping slot1 releases the squad.
        tap(a, trench.unlockButton.getBounds());
        assertTrue(trench.flipped);
        tap(a, trench.unlockButton.getBounds());
        assertFalse(trench.flipped);

        tap(a, trench.slot1.getBounds());
        assertFalse(trench.containsId(squad.uniqueSeed));
        assertFalse(squad.inTrench);
    }

    @Test
    public void opposingSquadsInRangeShootAndLoseSoldiers() {
        SinglePlayerActivity a = Game.battle();
        Squad german = deploy(a, 1);
        Squad french = deploy(a, -1);
        int french0 = french.soldiers.size();
        // Places the two squads 100 pixels apart and runs 400 loop steps.
        place(german, 900);
        place(french, 800);
        ticks(a, 400);
        assertTrue(german.soldierCount < 7);
        assertTrue(french.soldierCount < french0);
        assertTrue(a.playerSoldiersKilled > 0);
        assertTrue(a.enemySoldiersKilled > 0);
    }

    @Test
    public void thePlayerReachingTheFarEdgeWinsAndAdvancesTheTurn() {
        SinglePlayerActivity a = Game.battle();
        // The player's side wins past the left edge, at -200 here, and the enemy's past the right
        // edge, at mapWidth + 10.
        place(deploy(a, 1), -200);
        ticks(a, 3);
        assertTrue(a.gameOver);
        assertTrue(StaticWarfare.progress >= 90);
        // 161 is the day of the year of the start date that Game.reset sets. A win moves it on by
        // at least 25 days and a loss by at least 15.
        assertTrue(StaticWarfare.date.get(Calendar.DAY_OF_YEAR) >= 161 + 25);
        // Resources start at 0 after reset and are expected to be 1 after a win and 0 after a
        // loss.
        assertEquals(1, StaticWarfare.resources);
        assertFalse(StaticWarfare.firstTurn);
        AlertDialog dialog = press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.ordinary_victory), shadowOf(dialog).getTitle().toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theEnemyReachingTheFarEdgeWinsAndTheTurnIsLost() {
        SinglePlayerActivity a = Game.battle();
        place(deploy(a, -1), StaticWarfare.battle.mapWidth + 10);
        ticks(a, 3);
        assertTrue(a.gameOver);
        assertTrue(StaticWarfare.progressDelta < 0);
        assertTrue(StaticWarfare.date.get(Calendar.DAY_OF_YEAR) >= 161 + 15);
        assertEquals(0, StaticWarfare.resources);
        AlertDialog dialog = press(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(shadowOf(dialog).getMessage());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAndNoResumesTheLoop() {
        SinglePlayerActivity a = Game.battle();
        a.onBackPressed();
        int timer = a.deployTimer;
        press(DialogInterface.BUTTON_NEGATIVE);
        Game.pause(200);
        // deployTimer rising over 200 ms of real time shows that the loop runs again after No.
        assertTrue(a.deployTimer > timer);
        assertFalse(a.isFinishing());

        a.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.finished);
        // Leaving a battle is expected to cost between 0 and 11 progress, both ends excluded.
        assertTrue(StaticWarfare.progressDelta < 0 && StaticWarfare.progressDelta > -11);
        assertTrue(a.isFinishing());
    }
}
