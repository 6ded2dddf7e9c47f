/*
 * Drives the app's start and its main menu under Robolectric on a 1280×720 landscape screen. Every
 * test begins with Game.start, which returns the intent for the main menu. The menu helper builds
 * that activity, and taps then go straight into MainMenu.onTouch at screen coordinates. Results
 * are read from the latest toast or alert dialog, or from static fields in StaticWarfare,
 * SaveManager and the unit classes. Those fields are static and shared, so the state of one step
 * carries into the next, for example a second menu built from the same intent.
 */
package at.rensato.staticwarfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the main menu and its notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MenuTest {

    /**
     * Runs the full create, start and resume cycle, then idles the looper on both sides of a short
     * Game.pause, so that dialogs and toasts raised while the menu starts exist before a test
     * looks for them.
     */
    private static MainMenu menu(Intent intent) {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, intent).setup().get();
        Game.idle();
        Game.pause(50);
        Game.idle();
        return menu;
    }

    /**
     * Sends only an ACTION_DOWN with no matching UP, so these taps depend on the menu reacting to
     * the down event alone.
     */
    private static void tap(MainMenu menu, float x, float y) {
        menu.onTouch(menu.menuView, Game.touch(MotionEvent.ACTION_DOWN, x, y));
    }

    /**
     * Gives null when no dialog has been shown since the run began or since the last
     * ShadowAlertDialog.reset(), which lets tests assert that a notice is absent.
     */
    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void startLoadsTheArtAndOpensTheMainMenu() {
        Intent next = Game.start();
        assertNotNull(LoadingActivity.germanInfantryFrames[0]);
        // The qualifier asks for 720dp at mdpi, where one dp is one pixel, so the reported height
        // is 720.
        assertEquals(720, LoadingActivity.getScreenHeight());
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        assertFalse(SaveManager.loading);
        // The army and progress lists together hold ten upgrades, which matches the ten available
        // indexes used in other tests.
        assertEquals(10, StaticWarfare.armyUpgrades.size() + StaticWarfare.progressUpgrades.size());

        // Only create() runs here, so the ad can be captured before start() and compared with the
        // instance that exists afterwards.
        ActivityController<MainMenu> menu = Robolectric.buildActivity(MainMenu.class, next).create();
        com.google.android.gms.ads.InterstitialAd ad = MainMenu.interstitialAd;
        menu.start();
        assertSame(ad, MainMenu.interstitialAd);
        assertTrue(ad.isLoaded());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = StartApp.FrameShadow.class)
    public void theMapShowsTheCampaignDate() {
        MainMenu menu = menu(Game.start());
        // The shared text list is replaced so that frames drawn by earlier tests cannot satisfy
        // the check.
        StartApp.FrameShadow.texts = new ArrayList<>();
        menu.menuView.start();
        // Polls at most 200 times, stopping as soon as any captured frame text contains the
        // searched year.
        for (int i = 0; i < 200 && !StartApp.FrameShadow.texts.toString().contains("1914"); i++) {
            Game.pause(25);
        }
        // The render loop is stopped before the assertion so it no longer swaps the captured text
        // list.
        menu.menuView.stop();
        assertTrue(StartApp.FrameShadow.texts.toString().contains("10. 6. 1914"));
    }

    @Test
    public void menuButtonsShowCardsAnswerSignInAndOpenScreens() {
        MainMenu menu = menu(Game.start());
        assertEquals(2, menu.buttons.length);
        android.graphics.RectF second = menu.buttons[1].getBounds();
        tap(menu, second.centerX(), second.centerY());
        // Tapping the centre of array entry 1 records index 2 in the view, and a tap at (500,
        // 300), away from both buttons, resets it to -1.
        assertEquals(2, menu.menuView.lastClickedIndex);
        tap(menu, 500, 300);
        assertEquals(-1, menu.menuView.lastClickedIndex);

        // These three taps are at x = 1180 near the right edge, at the top, the middle and the
        // bottom of the 720-pixel height, and each is expected to lead to a different result.
        tap(menu, 1180, 30);
        assertEquals(menu.getString(R.string.not_implemented_yet), ShadowToast.getTextOfLatestToast());

        tap(menu, 1180, 370);
        assertEquals(ArmyUpgradeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        tap(menu, 1180, 650);
        assertEquals(SinglePlayerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Opening the battle screen also creates StaticWarfare.battle.
        assertNotNull(StaticWarfare.battle);
    }

    @Test
    public void privacyNoticeOnlyOnTheFirstStart() {
        Intent intent = Game.start();
        MainMenu first = menu(intent);
        assertEquals(first.getString(R.string.privacy_message), latestDialogMessage());
        // Clears the recorded dialog, so the null check below sees only what the second menu
        // showed.
        ShadowAlertDialog.reset();
        // Reuses the same intent and therefore the same stored state, which shows that the privacy
        // notice depends on stored state and not on each menu start.
        menu(intent);
        assertNull(latestDialogMessage());
    }

    @Test
    public void changelogAfterAVersionChange() throws Exception {
        Game.start();
        StaticWarfare.musicEnabled = false;
        File save = new File(RuntimeEnvironment.getApplication().getFilesDir(), "savefile.stw");
        try (FileWriter out = new FileWriter(save)) {
            // The lines follow the save format that SaveManager.loadGame reads back, and loading
            // them must set StaticWarfare.finished.
            out.write("2.0\n2.0\nfalse\n75000\n55000\n0.0\n0.0\n1.0\n1.0\n1.0\n0.768\n0\n");
        }
        SaveManager.loadGame(RuntimeEnvironment.getApplication());
        assertTrue(StaticWarfare.finished);
        // Builds the menu intent directly instead of calling Game.start again after the save has
        // been loaded.
        MainMenu menu = menu(new Intent(RuntimeEnvironment.getApplication(), MainMenu.class));
        assertEquals(menu.getString(R.string.changelog_message), latestDialogMessage());
    }

    @Test
    public void usNoticeOnceUnlocked() {
        Intent intent = Game.start();
        StaticWarfare.musicEnabled = false;
        StaticWarfare.createBattle(RuntimeEnvironment.getApplication());
        // A won turn with a progress gain of 330000 sets extraUnlocked. The first menu afterwards
        // shows the US notice but leaves extraActive false.
        StaticWarfare.advanceTurn(RuntimeEnvironment.getApplication(), true, 330000);
        assertTrue(StaticWarfare.extraUnlocked);
        MainMenu menu = menu(intent);
        assertEquals(menu.getString(R.string.us_message), latestDialogMessage());
        assertFalse(StaticWarfare.extraActive);
        ShadowAlertDialog.reset();
        menu(intent);
        assertNull(latestDialogMessage());
    }

    @Test
    public void aSavedCampaignComesBackOnTheNextStart() {
        Game.start();
        StaticWarfare.resources = 30;
        // Calls each purchase listener directly, so prices are not checked. The value of resources
        // is read only after saving.
        for (int i = 0; i < 10; i++) {
            Upgrade upgrade = StaticWarfare.getAvailableUpgrade(i);
            upgrade.listener.onPurchased(upgrade);
        }
        StaticWarfare.progress = 12345;
        StaticWarfare.progressDelta = 345;
        StaticWarfare.maxLevel = 4;
        StaticWarfare.musicEnabled = false;
        SaveManager.saveGame(RuntimeEnvironment.getApplication());
        int resources = StaticWarfare.resources;
        float moral = StaticWarfare.moralBonus, bomb = StaticWarfare.bombBonus, shoes = Squad.speedScale;
        float bullets = Squad.bulletSpeed, training = Gunner.trainingSpeed, march = Gunner.scaleY;
        int delay = Bombardment.shortStrikeDelay;

        // The second Game.start must restore everything from the save written above, including
        // values derived from the upgrades.
        Game.start();
        assertEquals(resources, StaticWarfare.resources);
        assertEquals(12345, StaticWarfare.progress, 0);
        assertEquals(345, StaticWarfare.progressDelta, 0);
        assertEquals(4, StaticWarfare.maxLevel);
        assertFalse(StaticWarfare.musicEnabled);
        assertTrue(StaticWarfare.firstTurn);
        for (int i = 0; i < 10; i++) {
            assertEquals(1, StaticWarfare.getAvailableUpgrade(i).level);
        }
        assertEquals(2, StaticWarfare.getAvailableUpgrade(0).price, 0);
        assertEquals(moral, StaticWarfare.moralBonus, 0);
        assertEquals(bomb, StaticWarfare.bombBonus, 0);
        assertEquals(shoes, Squad.speedScale, 0);
        assertEquals(bullets, Squad.bulletSpeed, 0);
        assertEquals(training, Gunner.trainingSpeed, 0);
        assertEquals(march, Gunner.scaleY, 0);
        assertEquals(delay, Bombardment.shortStrikeDelay);
        // Checks that the bought upgrades moved every value away from its starting point, so the
        // equality checks above are not comparing untouched defaults.
        assertTrue(moral > 2 && bomb < 2 && shoes > 1 && bullets > 1 && training > 1 && delay < 55000);

        File main = new File(RuntimeEnvironment.getApplication().getFilesDir(), "savefile.stw");
        // Replacing the save file with a directory of the same name makes the next load throw.
        assertTrue(main.delete() && main.mkdir());
        try {
            SaveManager.loadGame(RuntimeEnvironment.getApplication());
            fail();
        } catch (Exception expected) {
        }
        // The loading flag must be cleared even when loading fails.
        assertFalse(SaveManager.loading);
    }

    @Test
    @Config(qualifiers = "de-w1280dp-h720dp-land-mdpi")
    public void missingStartDataShowsTheGermanMessageAndRestarts() {
        Intent intent = Game.start();
        // A maxLevel of 0 makes the menu show the localized toast, start LoadingActivity again
        // with the restart extra set, and finish itself.
        StaticWarfare.maxLevel = 0;
        MainMenu menu = menu(intent);
        assertEquals("Die freigeschalteten Stufen fehlen. Neustart.", ShadowToast.getTextOfLatestToast());
        Intent restart = shadowOf(menu).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("restart", false));
        assertTrue(menu.isFinishing());
    }
}
