/*
 * Checks the game rules below the screens. These cover upgrade buying and serialization, lookups
 * by index and by campaign progress, turn results, squad type codes, shot values, strike levels,
 * the enemy's action limit, and how squads are added to and merged in trenches. Most tests first
 * call Game.start or Game.battle, which set up the static state in StaticWarfare that the tests
 * then change directly. The deploy helper creates units through the battle activity's own command
 * path and then moves them, so the trench tests can choose where a squad stands.
 */
package at.rensato.staticwarfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RulesTest {

    /**
     * Takes a copy of the squad list, runs the deploy command and returns the first squad that was
     * not in the copy. Throws an AssertionError if the command added none. The squad and all of
     * its soldiers are moved to x so that trench bounds checks see it there. Negative types are
     * the French squads used below.
     */
    private static Squad deploy(SinglePlayerActivity a, int type, float x) {
        LinkedList<Squad> before = new LinkedList<>(a.squads);
        a.applyCommand(type);
        for (Squad squad : a.squads) {
            if (!before.contains(squad)) {
                for (Gunner soldier : squad.soldiers) {
                    soldier.posX = x;
                }
                squad.posX = x;
                return squad;
            }
        }
        throw new AssertionError("no squad deployed");
    }

    @Test
    public void upgradePurchaseTakesTheOldPriceUntilMaxed() {
        Game.start();
        Upgrade shoes = StaticWarfare.soldierUpgrades.get(0);
        StaticWarfare.resources = 2;
        // Starting from 2 resources, the first purchase costs 1, leaving 1. The new price becomes
        // 4, the value 1.5 and the level 1.
        assertTrue(shoes.purchase(StaticWarfare.resources, 0.5f, 3));
        assertEquals(1, StaticWarfare.resources);
        assertEquals(4, shoes.price, 0);
        assertEquals(1.5f, shoes.value, 0);
        assertEquals(0.5f, shoes.valueIncrease, 0);
        assertEquals(1, shoes.level);
        assertTrue(shoes.isUnlocked());

        // With 1 resource the new price of 4 cannot be paid. After resources are set to 10, the
        // next purchase costs 4, leaving 6, and the upgrade is then maxed, so further purchases
        // are refused.
        assertFalse(shoes.purchase(StaticWarfare.resources, 0.5f, 3));
        StaticWarfare.resources = 10;
        assertTrue(shoes.purchase(StaticWarfare.resources, 0.5f, 3));
        assertTrue(shoes.isMaxed());
        assertFalse(shoes.canAfford(100));
        assertFalse(shoes.purchase(StaticWarfare.resources, 0.5f, 3));
        assertEquals(6, StaticWarfare.resources);

        // The upgrade at slot 3 is a placeholder and refuses purchase even with 100 resources.
        Upgrade placeholder = StaticWarfare.soldierUpgrades.get(3);
        assertFalse(placeholder.purchase(100, 1, 1));
        assertFalse(placeholder.isUnlocked());
        // The 6 resources left still pay for some upgrade. At 0 none can be afforded.
        assertTrue(StaticWarfare.hasAffordableUpgrade());
        StaticWarfare.resources = 0;
        assertFalse(StaticWarfare.hasAffordableUpgrade());
    }

    @Test
    public void upgradeSerializationRoundTripsAndReadsTheOldFormat() {
        Upgrade bought = new Upgrade(StaticWarfare.UpgradeType.SoldierBullets, 4, 1.3f, 3, 7, 8, null);
        bought.level = 2;
        bought.valueIncrease = 0.15f;
        Upgrade copy = new Upgrade(StaticWarfare.UpgradeType.SoldierShoes, true);
        // A serialized upgrade read into a placeholder instance serializes back to the same text
        // and is no longer a placeholder. Text that cannot be parsed returns false.
        assertTrue(copy.deserialize(bought.serialize()));
        assertEquals(bought.serialize(), copy.serialize());
        assertFalse(copy.isPlaceHolder);
        assertFalse(copy.deserialize("garbage"));

        Upgrade old = new Upgrade(StaticWarfare.UpgradeType.SoldierBullets, 2, 1, 3, 7, 8, null);
        // This string is not taken, so the price from the constructor stays at 2.
        old.readFields("0.05;9;9;9;9;9");
        assertEquals(2, old.price, 0);
        // The old six-field format is accepted: the first field sets the price to 3, the second
        // the value to 1.5, the fifth the level to 2 and the sixth the increase to 0.5.
        old.readFields("3.0;1.5;1;11;2;0.5");
        assertEquals(3, old.price, 0);
        assertEquals(1.5f, old.value, 0);
        assertEquals(2, old.level);
        assertEquals(0.5f, old.valueIncrease, 0);
        Upgrade placeholder = new Upgrade(StaticWarfare.UpgradeType.SoldierPH0, true);
        // A placeholder keeps level 0 even when given the same fields.
        placeholder.readFields("3.0;1.5;1;11;2;0.5");
        assertEquals(0, placeholder.level);
    }

    @Test
    public void upgradeIndexesAndPlaces() {
        Game.start();
        // Absolute indexes put resourceUpgrades[0] at 5 and progressUpgrades[4] at 19. Available
        // indexes put resourceUpgrades[0] at 2 and progressUpgrades[1] at 9. Index 10 is past the
        // ten available entries and gives null.
        assertSame(StaticWarfare.resourceUpgrades.get(0), StaticWarfare.getUpgrade(5));
        assertSame(StaticWarfare.progressUpgrades.get(4), StaticWarfare.getUpgrade(19));
        assertSame(StaticWarfare.resourceUpgrades.get(0), StaticWarfare.getAvailableUpgrade(2));
        assertSame(StaticWarfare.progressUpgrades.get(1), StaticWarfare.getAvailableUpgrade(9));
        assertNull(StaticWarfare.getAvailableUpgrade(10));

        assertEquals("River Olef", StaticWarfare.getCurrentPlace().label);
        // At progress 343540 the campaign stands at the last place. 37000 less than that falls on
        // the place before it, and the starting progress gives the first place.
        StaticWarfare.progress = 343540 - 37000;
        assertEquals("Saint-Mard", StaticWarfare.getCurrentPlace().label);
        StaticWarfare.progress = 343540;
        assertEquals("Paris", StaticWarfare.getCurrentPlace().label);
    }

    @Test
    public void advanceTurnRules() {
        Game.start();
        StaticWarfare.createBattle(RuntimeEnvironment.getApplication());
        SquadPanel trench = StaticWarfare.battle.trenches.get(0);
        trench.active = true;
        trench.slotIds[0] = 42;
        // A lost turn with no gain leaves progress at Float.MIN_VALUE, the smallest positive
        // float, rather than 0. It also gives no resources and empties and deactivates the trench.
        StaticWarfare.advanceTurn(RuntimeEnvironment.getApplication(), false, 0);
        assertEquals(Float.MIN_VALUE, StaticWarfare.progress, 0);
        assertEquals(0, StaticWarfare.resources);
        assertFalse(trench.active);
        assertTrue(trench.isEmpty());

        // Progress of 9/19 of 343540, about 162729, followed by a won turn gives a difficulty of
        // 10 and 4 resources but does not yet unlock the extra side.
        StaticWarfare.progress = 343540 * 9f / 19;
        StaticWarfare.advanceTurn(RuntimeEnvironment.getApplication(), true, 0);
        assertEquals(10, StaticWarfare.difficulty, 0.01);
        assertEquals(4, StaticWarfare.resources);
        assertFalse(StaticWarfare.extraUnlocked);
        // Adding 7/19 more brings the progress to 16/19 of the total, about 289297, plus what the
        // turn itself adds. That unlocks and activates the extra side.
        StaticWarfare.advanceTurn(RuntimeEnvironment.getApplication(), true, 343540 * 7f / 19);
        assertTrue(StaticWarfare.extraUnlocked);
        assertTrue(StaticWarfare.extraActive);
    }

    @Test
    public void squadTypeCodes() {
        SinglePlayerActivity a = Game.battle();
        Squad riflemen = deploy(a, 1, 900);
        riflemen.setLocked(true, 100);
        // A locked rifle squad (type 1) reports 64 + 7 = 71, and a locked bayonet squad (type 3)
        // reports -109.
        assertEquals(64 + 7, riflemen.getType());

        Squad bayonets = deploy(a, 3, 900);
        bayonets.setLocked(true, 100);
        assertEquals((byte) (-100 - 9), bayonets.getType());

        Squad french = deploy(a, -1, 700);
        int before = french.soldiers.size();
        // getType works through the pending hits and stabs. Of the two hits and two stabs, exactly
        // two soldiers are removed.
        french.setPendingHits(new LinkedList<>(Arrays.asList(new ShotResult(1, 1, 1, 5), new ShotResult(0, 1, 1, 5))));
        french.setPendingStabs(new LinkedList<>(Arrays.asList(new Recruit(1), new Recruit(0))));
        french.getType();
        assertEquals(before - 2, french.soldiers.size());

        for (Gunner soldier : french.soldiers) {
            soldier.dead = true;
        }
        // Once every soldier is dead, the French squad reports code 2.
        assertEquals(2, french.getType());
    }

    @Test
    public void shotResultsKeepSpecialAndBoostedValuesAndCapTheRest() {
        // A shot marked special, like this one, keeps its raw value of 0.8, and so does a boosted
        // shot at 0.13.
        ShotResult sniper = new ShotResult(0.8f, 100, 700, 5);
        assertTrue(sniper.isSpecial);
        assertEquals(0.8f, sniper.adjustedValue, 0);
        ShotResult mg = new ShotResult(0.13f, 100, 320, -3);
        assertTrue(mg.isBoosted);
        assertEquals(0.13f, mg.adjustedValue, 0);
        // Ordinary results are raised: 0.1 becomes about 0.2 and 0.19 becomes 0.39. The magnitude
        // is reported as 10 even for a second argument of -10.
        assertEquals(0.2f, new ShotResult(0.1f, 0.4f, 0.8f, 1).adjustedValue, 0.001);
        assertEquals(0.39f, new ShotResult(0.19f, 10, 320, 1).adjustedValue, 0);
        assertEquals(10, new ShotResult(0.19f, -10, 320, 1).magnitude, 0);
    }

    @Test
    public void strikeTypesAreClampedToTheBattlesStrikeLevel() {
        SinglePlayerActivity a = Game.battle();
        // With both delays at 0, the strike cooldowns do not block the launches below.
        Bombardment.shortStrikeDelay = 0;
        Bombardment.longStrikeDelay = 0;
        // The battle's own strike manager refuses type 1 at the battle's default level.
        assertFalse(a.strikeManager.launchStrike(true, 1, 500));

        Bombardment mortarOnly = new Bombardment(a, a, true);
        // A type 2 strike on the default battle is counted as a mortar strike, not a gas strike.
        // Running 700 updates leaves 8 touch effects.
        assertTrue(mortarOnly.launchStrike(true, 2, 500));
        assertEquals(1, a.playerMortarStrikes);
        assertEquals(0, a.playerGasStrikes);
        for (int i = 0; i < 700; i++) {
            mortarOnly.update();
        }
        assertEquals(8, a.touchEffects.size());

        // Only the second-to-last constructor argument changes across these battles: 2 allows gas,
        // 0 refuses even type 1, and 3 allows the type 3 strike.
        StaticWarfare.battle = new Battlefield(a, R.drawable.background, new Rect(0, 0, 2000, 720),
                new SquadPanel[] {StaticWarfare.battle.trenches.get(0)}, new ArrayList<Barricade>(), 2, 2, 1);
        Bombardment gas = new Bombardment(a, a, true);
        assertTrue(gas.launchStrike(true, 2, 500));
        assertEquals(1, a.playerGasStrikes);

        StaticWarfare.battle = new Battlefield(a, R.drawable.background, new Rect(0, 0, 2000, 720),
                new SquadPanel[] {StaticWarfare.battle.trenches.get(0)}, new ArrayList<Barricade>(), 2, 0, 1);
        assertFalse(new Bombardment(a, a, true).launchStrike(true, 1, 500));

        StaticWarfare.battle = new Battlefield(a, R.drawable.background, new Rect(0, 0, 2000, 720),
                new SquadPanel[] {StaticWarfare.battle.trenches.get(0)}, new ArrayList<Barricade>(), 2, 3, 1);
        Bombardment air = new Bombardment(a, a, true);
        assertTrue(air.launchStrike(true, 3, 500));
        for (int i = 0; i < 250; i++) {
            air.update();
        }
        final int[] bombs = {0};
        // Only this drawBitmap overload is counted. After 250 updates exactly one bomb image is
        // drawn at offset 0.
        air.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                bombs[0]++;
            }
        }, 0);
        assertEquals(1, bombs[0]);
    }

    @Test
    public void theEnemyCommanderIsCappedByTheActionLimit() {
        SinglePlayerActivity a = Game.battle();
        assertEquals(2, StaticWarfare.battle.actionLimit);
        // Runs at most 2000 frames and stops at the first squad the enemy commander sends. With an
        // action limit of 2, that is exactly one squad of type -2.
        for (int i = 0; i < 2000 && a.squads.isEmpty(); i++) {
            a.updateFrame();
            a.enemyCommander.update();
        }
        assertEquals(1, a.squads.size());
        assertEquals(-2, a.squads.getFirst().type);
    }

    @Test
    public void trenchSlotRules() {
        SinglePlayerActivity a = Game.battle();
        SquadPanel trench = StaticWarfare.battle.trenches.get(1);
        float inside = trench.bounds.left + 2;
        Squad away = deploy(a, 1, trench.bounds.left - 200);
        // A squad 200 pixels left of the trench's left edge is refused. The other squads stand 2
        // pixels inside that edge.
        assertFalse(trench.tryAddUnit(away, false, false));

        Squad first = deploy(a, 1, inside);
        // The first squad, added with the first flag set, activates and pins the trench. Adding
        // the same squad again is refused.
        assertTrue(trench.tryAddUnit(first, true, false));
        assertFalse(trench.tryAddUnit(first, false, false));
        assertTrue(trench.active && trench.pinned);
        // Adding a type 2 squad with the second flag set stacks the trench and clears pinned,
        // leaving two units.
        assertTrue(trench.tryAddUnit(deploy(a, 2, inside), false, true));
        assertTrue(trench.stacked && !trench.pinned);
        assertEquals(2, trench.countUnits());

        // On a flipped trench, a player squad is refused and a French squad is accepted. That
        // fills the trench, clears flipped and active, sets waiting, and refuses a further French
        // squad.
        trench.flipped = true;
        assertFalse(trench.tryAddUnit(deploy(a, 1, inside), false, false));
        Squad french = deploy(a, -1, inside);
        assertTrue(trench.tryAddUnit(french, false, false));
        assertTrue(trench.isFull());
        assertFalse(trench.flipped || trench.active);
        assertTrue(trench.waiting);
        assertFalse(trench.tryAddUnit(deploy(a, -2, inside), false, false));

        // Removing the French squad makes the trench active again. removeId succeeds once and then
        // reports false for the same id.
        trench.removeUnit(french);
        assertFalse(trench.containsId(french.uniqueSeed));
        assertTrue(trench.active);
        assertTrue(trench.removeId(first.uniqueSeed));
        assertFalse(trench.removeId(first.uniqueSeed));
        assertEquals(1, trench.countUnits());
    }

    @Test
    public void lightSquadsInOneTrenchMergeOnceTheGeneralsAreUnlocked() {
        SinglePlayerActivity a = Game.battle();
        SquadPanel trench = StaticWarfare.battle.trenches.get(1);
        Upgrade generals = StaticWarfare.progressUpgrades.get(StaticWarfare.UpgradeType.ProgressBetterGenerals.slot);
        // Level 0 of the better-generals upgrade keeps the two light squads apart.
        generals.level = 0;
        Squad kept = deploy(a, 1, trench.bounds.left + 2);
        Squad donor = deploy(a, 1, trench.bounds.left + 2);
        assertTrue(trench.tryAddUnit(kept, false, false));
        assertTrue(trench.tryAddUnit(donor, false, false));
        // Cutting the squads down to 3 and 2 soldiers, then calling getType, makes soldierCount
        // follow the shortened lists before the trench ticks.
        kept.soldiers.subList(3, kept.soldiers.size()).clear();
        donor.soldiers.subList(2, donor.soldiers.size()).clear();
        kept.getType();
        donor.getType();
        trench.tick();
        trench.tick();
        assertEquals(3, kept.soldierCount);

        // With the upgrade at level 1, two ticks move the donor's 2 soldiers into the kept squad,
        // giving 3 + 2 = 5, and leave the donor empty.
        generals.level = 1;
        trench.tick();
        trench.tick();
        assertEquals(5, kept.soldiers.size());
        assertEquals(5, kept.soldierCount);
        assertTrue(donor.soldiers.isEmpty());
    }
}
