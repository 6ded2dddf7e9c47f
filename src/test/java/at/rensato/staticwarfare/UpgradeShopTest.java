/*
 * Tests the army upgrade shop. Each test calls shop to run Game.start, set the resources and build
 * the activity. Taps send a down event at a button's centre and then wait, so the render thread
 * can apply the selection before anything is checked. The tests cover selecting, accepting,
 * refusing and the back key, and check resources and upgrade state in StaticWarfare and
 * Bombardment. The controller is kept so the activity can be paused after each test.
 */
package at.rensato.staticwarfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The upgrade shop, whose render thread shows the selected upgrade and enables its buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = StartApp.FrameShadow.class)
public class UpgradeShopTest {

    private ActivityController<ArmyUpgradeActivity> controller;

    private ArmyUpgradeActivity shop(int points) {
        Game.start();
        StaticWarfare.resources = points;
        controller = Robolectric.buildActivity(ArmyUpgradeActivity.class).setup();
        return controller.get();
    }

    @After
    public void stopRendering() {
        // Pauses the shop so its rendering does not run on after the test.
        controller.pause();
    }

    /** Touches the button and lets the render thread draw the selection. */
    private static void tap(ArmyUpgradeActivity shop, ActionButton button) {
        RectF bounds = button.getBounds();
        // onTouch is called with a null view, so the shop's handler is given no view and works
        // from the event coordinates.
        shop.onTouch(null, Game.touch(MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY()));
        Game.pause(250);
    }

    @Test
    public void acceptingASelectedUpgradeBuysIt() {
        ArmyUpgradeActivity shop = shop(3);
        Upgrade reload = StaticWarfare.armyUpgrades.get(0);
        tap(shop, shop.buttons.get(0));
        // Selecting an upgrade does not spend anything. Resources stay at 3 until the accept
        // button is pressed.
        assertEquals(reload.absoluteIndex, shop.selectedIndex);
        assertEquals(3, StaticWarfare.resources);

        tap(shop, shop.acceptButton);
        // Accepting costs 1 and raises the price to 2. The strike delays are divided by 1.25:
        // 55000 gives 44000 and 75000 gives 60000.
        assertEquals(2, StaticWarfare.resources);
        assertEquals(1, reload.level);
        assertEquals(2, reload.price, 0);
        assertEquals((int) (55000 / 1.25f), Bombardment.shortStrikeDelay);
        assertEquals((int) (75000 / 1.25f), Bombardment.longStrikeDelay);
    }

    @Test
    public void unaffordableOrMaxedUpgradesAreRefused() {
        ArmyUpgradeActivity shop = shop(1);
        Upgrade firepower = StaticWarfare.armyUpgrades.get(1);
        tap(shop, shop.buttons.get(1));
        // With only 1 resource the firepower upgrade is not bought, and level and resources stay
        // unchanged.
        tap(shop, shop.acceptButton);
        assertEquals(0, firepower.level);
        assertEquals(1, StaticWarfare.resources);

        tap(shop, shop.refuseButton);
        StaticWarfare.resources = 20;
        Upgrade submarines = StaticWarfare.resourceUpgrades.get(2);
        // Button 4 selects the submarine upgrade. With 20 resources it costs 7, leaving 13, and a
        // second accept changes nothing.
        tap(shop, shop.buttons.get(4));
        tap(shop, shop.acceptButton);
        assertEquals(1, submarines.level);
        assertEquals(13, StaticWarfare.resources);
        tap(shop, shop.acceptButton);
        assertEquals(1, submarines.level);
        assertEquals(13, StaticWarfare.resources);
    }

    @Test
    public void refuseAndBackClearTheSelection() {
        ArmyUpgradeActivity shop = shop(5);
        tap(shop, shop.buttons.get(2));
        assertTrue(shop.selectedIndex >= 0);
        tap(shop, shop.refuseButton);
        assertEquals(-1, shop.selectedIndex);

        tap(shop, shop.buttons.get(3));
        // The first back press only clears the selection. The second finishes the activity.
        shop.onBackPressed();
        assertEquals(-1, shop.selectedIndex);
        assertFalse(shop.isFinishing());
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
    }
}
