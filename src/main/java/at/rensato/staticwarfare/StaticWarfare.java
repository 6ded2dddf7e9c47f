/*
 * Keeps the whole game state as static fields on the Android Application class: campaign progress,
 * calendar, difficulty, resources, flags, the current battlefield and four upgrade lists.
 * initGameData fills the place table and upgrade lists, and must run before getUpgrade,
 * getAvailableUpgrade, getCurrentPlace or hasAffordableUpgrade give useful results. Each turn
 * createBattle builds a Battlefield sized by the difficulty derived from progress, and advanceTurn
 * then adds progress, moves the calendar, recomputes difficulty, grants resources and starts a
 * TurnEndThread. Index lookups treat the four lists as one sequence in army, resource, soldier,
 * progress order.
 */
package at.rensato.staticwarfare;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Random;

public class StaticWarfare extends Application {

	/**
	 * Place names paired with an amount; getCurrentPlace matches the first entry for which
	 * progress is at least 343540 minus that amount, so list order matters.
	 */
	public static final LinkedList<LabeledValue> places = new LinkedList<>();

	/**
	 * initGameData clears and refills each list with five entries, real upgrades first and
	 * placeholders after.
	 */
	public static final ArrayList<Upgrade> armyUpgrades = new ArrayList<>();
	public static final ArrayList<Upgrade> soldierUpgrades = new ArrayList<>();
	public static final ArrayList<Upgrade> resourceUpgrades = new ArrayList<>();
	public static final ArrayList<Upgrade> progressUpgrades = new ArrayList<>();

	public static Random random = new Random();
	/**
	 * Total campaign progress; 343540 is the full distance used by updateDifficulty, advanceTurn
	 * and getCurrentPlace.
	 */
	public static float progress;
	/**
	 * The increment passed to the last advanceTurn call.
	 */
	public static float progressDelta;
	/**
	 * advanceTurn moves this calendar forward by a random number of days each turn.
	 */
	public static GregorianCalendar date = new GregorianCalendar(1914, 5, 10, 12, 0);
	/**
	 * Kept between 1 and 20 by updateDifficulty.
	 */
	public static float difficulty = 1.0f;
	public static float moralBonus = 2.0f;
	public static float bombBonus = 2.0f;
	public static int resources = 0;
	public static boolean firstTurn = true;
	public static boolean finished = false;
	public static boolean started = false;
	public static boolean turnEnded = false;
	public static boolean musicEnabled = true;
	public static Battlefield battle;
	/**
	 * Only grows in createBattle; handleMissingData treats 0 as missing data.
	 */
	public static int maxLevel = 2;
	/**
	 * Set once by advanceTurn on victory or difficulty above 16, together with extraActive.
	 */
	public static boolean extraUnlocked = false;
	public static boolean extraActive = false;
	public static boolean victory = false;
	public static boolean gameEnded = false;


	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("StaticWarfare onCreate()");
		
	}

	// difficulty grows linearly from 1 to 20 over the whole distance
	public static float updateDifficulty() {
		float maxDiff = 20.0f;
		int maxProg = 343540;
		// Example: progress 171770 is half of 343540, giving 0.5 * 19 + 1 = 10.5; negative
		// progress clamps to 1 and progress past the end clamps to 20.
		difficulty = (progress / maxProg) * (maxDiff - 1.0f) + 1.0f;
		if (difficulty < 1.0f) difficulty = 1.0f;
		else if (difficulty > maxDiff) difficulty = maxDiff;
		return difficulty;
	}

	/**
	 * Walks the lists in army, resource, soldier, progress order, subtracting each list's size as
	 * it passes, placeholders included; with five entries per list, index 7 is resource entry 2
	 * and index 12 is soldier entry 2. UpgradeType ids follow this same order, so
	 * getUpgrade(type.id) returns that type's entry when the lists are filled as in initGameData.
	 * An index below 0 or of 20 and above makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	public static Upgrade getUpgrade(int index) {
		if (index < armyUpgrades.size()) return armyUpgrades.get(index);
		index -= armyUpgrades.size();
		if (index < resourceUpgrades.size()) return resourceUpgrades.get(index);
		index -= resourceUpgrades.size();
		if (index < soldierUpgrades.size()) return soldierUpgrades.get(index);
		index -= soldierUpgrades.size();
		return progressUpgrades.get(index);
	}

	public static Battlefield createBattle(final Context context) {
		// Refreshes difficulty from progress, since the trench count, level and front depth below
		// all read it.
		StaticWarfare.updateDifficulty();
		final ArrayList<Barricade> barricades = new ArrayList<>();
		// The first turn always has 3 trenches; otherwise the ratio 0.05 to 1 times 4 truncates to
		// 0..4, giving a bound of 5..9 and a count of 1 up to that bound. Example: difficulty 10.5
		// gives ratio 0.525, int(2.1) + 5 = 7, so 1 to 7 trenches; with one trench neither loop
		// below runs.
		final SquadPanel[] trenches = new SquadPanel[firstTurn ? 3 : random.nextInt((int)(getDifficultyRatio() * 4.0f) + 5) + 1];

		// The first trench sits at half the screen width.
		trenches[0] = new SquadPanel(context, LoadingActivity.getScreenWidth() * 0.5f);
		for (int i = 1; i < trenches.length; ++i) {
			// Each trench is placed from the left edge of the one before it plus a gap picked from
			// seven cases. With a 1000-pixel screen, case 1 adds 245, case 4 adds 313.6, case 5
			// adds 684, and the default adds 300 to 599.
			final float x = trenches[i-1].bounds.left;
			float add = 0.0f;
			switch (random.nextInt(7)) {
				case 0: {
					add = x + (LoadingActivity.getScreenWidth()* 0.245f) * 1.14f;
					System.out.println("rifle men entrenched");
					break;
				}			
				case 1: {
					add = x + (LoadingActivity.getScreenWidth()* 0.245f);
					System.out.println("rifle men walking");
					break;
				}
				case 2: {
					add = x + (LoadingActivity.getScreenWidth()* 0.195f);
					System.out.println("assault walking range");
					break;
				}
				case 3: {
					add = x + (LoadingActivity.getScreenWidth()* 0.245f) * 1.14f;
					System.out.println("assault entrenched range");
					break;
				}
				case 4: {
					add = x + (LoadingActivity.getScreenWidth()* 0.245f) * 1.28f;
					System.out.println("mg entrenched range");
					break;
				}
				case 5: {
					add = x + (LoadingActivity.getScreenWidth()* 0.6f) * 1.14f;
					System.out.println("sniper range");
					break;
				}
				default: {
					final float randomX = random.nextInt((int)(LoadingActivity.getScreenWidth() * 0.3f)) + LoadingActivity.getScreenWidth() * 0.3f;
					System.out.println("random x added " + randomX);
					add = x + randomX;
					break;
				}
			}

			trenches[i] = new SquadPanel(context, add);
		}

		// Stops before the last gap, so the space between the final two trenches never gets
		// barricades; each other gap is skipped when nextFloat is at most 0.35.
		for (int i = 0; i < trenches.length - 2; ++i) {
			if (random.nextFloat() <= 0.35f) continue;
			final float trenchDist = (trenches[i+1].bounds.left - trenches[i].bounds.right);
			// The first barricade lands in the first 60 percent of the gap past trench i's right
			// edge; a 500-pixel gap gives an offset of 0 to 299.
			final float xAdd = random.nextInt((int)(trenchDist * 0.6f));
			final float x = trenches[i].bounds.right + xAdd;
			barricades.add(new Barricade(x));
			// w comes from barricades.get(0), the first barricade placed in any gap, not the one
			// just added.
			final float w = barricades.get(0).getWidth();
			final float remainingTrenchDist = trenchDist - xAdd;
			// The second barricade needs a positive bound remainingTrenchDist - 2w for nextInt.
			if ((int)(remainingTrenchDist - w * 2.0f) > 0 && random.nextBoolean()) {
				// The second starts at least w past the first; example: remaining 400 and w 50
				// give a bound of 300, so it starts 50 to 349 past x.
				barricades.add(new Barricade(x + w + random.nextInt((int)(remainingTrenchDist - w * 2.0f))));
			}
		}

		// Takes the higher of two rolls 0..6, caps it at ceil(difficulty) and floors it at 2.
		// Example: difficulty 3.2 caps at 4, rolls 1 and 5 give 5, so the level is 4; at
		// difficulty 1 the level is always 2.
		final int rolledLevel = Math.max(2, Math.min((int)Math.ceil(difficulty), Math.max(random.nextInt(7), random.nextInt(7))));
		System.out.println("difficulty = " + difficulty);
		// Past ratio 0.25, that is difficulty above 5, the front is 1 or 2 deep; below that it is
		// always 1.
		final int frontDepth = (getDifficultyRatio() > 0.25f) ? random.nextInt(2) + 1 : 1;
		// The battle level is never more than one below the highest seen, and maxLevel only
		// ratchets up. Example: maxLevel 5 with a roll of 3 gives 4 and keeps 5, while a roll of 6
		// gives 6 and raises maxLevel to 6.
		int calcMaxLevel = Math.max(rolledLevel, maxLevel - 1);
		maxLevel = Math.max(maxLevel, calcMaxLevel);
		// The field spans from 0 to half a screen past the last trench's left edge at full screen
		// height; the result is also kept in the static battle field that advanceTurn reads.
		battle = new Battlefield(context, R.drawable.background,
				 new Rect(0, 0, (int)(trenches[trenches.length - 1].bounds.left + LoadingActivity.getScreenWidth() * 0.5f), LoadingActivity.getScreenHeight()), trenches, barricades, calcMaxLevel, frontDepth, difficulty);
		return battle;
	}

	public static void endGame(final Activity context) {
		// gameEnded is set on the calling thread before the end-game runnable is queued on the UI
		// thread.
		gameEnded = true;
		context.runOnUiThread(new EndGameRunnable(context));
	}

	public static void advanceTurn(final Context context, final boolean allAlliesAlive, float progressDelta) {
		StaticWarfare.progressDelta = progressDelta;
		StaticWarfare.progress += progressDelta;
		// A turn that leaves progress at exactly 0 bumps it to Float.MIN_VALUE, the smallest
		// positive float, so progress is nonzero after any turn.
		if (progress == 0.0f) progress = Float.MIN_VALUE;
		if (progress >= 343540.0f) {
			System.out.println("Spiel durchgesuchtet, der hat kein Leben!");
		}
		// battle must already be set by createBattle; each of its trenches is reset for the next
		// turn.
		for (SquadPanel trench : battle.trenches) {
			trench.reset();
		}
		// A turn with all allies alive moves 25 to 69 days ahead, otherwise 15 to 37.
		date.add(Calendar.DAY_OF_MONTH, allAlliesAlive ? random.nextInt(45) + 25 : random.nextInt(23) + 15);

		updateDifficulty();
		// Uses the difficulty just recomputed, truncated before the log. Example: 10.5 gives ln 10
		// * 1.75 = 4.03, so 4; at difficulty 1 ln is 0 and the floor of 1.0 grants 1; at 20 it
		// grants 5.
		if (allAlliesAlive) resources += (int)Math.max(Math.log((int)difficulty) * 1.75, 1.0);
		firstTurn = false;
		System.out.println("difficulty = " + difficulty);

		// Difficulty passes 16 once progress exceeds about 271216; after the first unlock this
		// block no longer touches extraActive.
		if (victory || 16.0f < difficulty) {
			if (!extraUnlocked) {
				extraUnlocked = true;
				extraActive = true;
			}
		}

		// The turn-end thread is started first, then turnEnded is set.
		new TurnEndThread(context).start();
		turnEnded = true;
	}

	/**
	 * Counts only entries whose isPlaceHolder is clear, across the four lists in getUpgrade's
	 * order, and returns the one at position index. If only the placeholders built in initGameData
	 * are flagged, index 5 is SoldierShoes and 10 or more returns null.
	 */
	public static Upgrade getAvailableUpgrade(int index) {
		int availableIndex = 0;
		for (int i = 0; i < armyUpgrades.size(); ++i) {
			if (armyUpgrades.get(i).isPlaceHolder) continue;
			// availableIndex counts the real entries passed so far; the entry is returned once
			// that count equals index.
			if (availableIndex != index) {
				++availableIndex;
				continue;
			}
			return armyUpgrades.get(i);
		}
		for (int i = 0; i < resourceUpgrades.size(); ++i) {
            if (resourceUpgrades.get(i).isPlaceHolder) continue;
            if (availableIndex != index) {
                ++availableIndex;
                continue;
            }
			return resourceUpgrades.get(i);
		}
		for (int i = 0; i < soldierUpgrades.size(); ++i) {
            if (soldierUpgrades.get(i).isPlaceHolder) continue;
            if (availableIndex != index) {
                ++availableIndex;
                continue;
            }
			return soldierUpgrades.get(i);
		}
		for (int i = 0; i < progressUpgrades.size(); ++i) {
            if (progressUpgrades.get(i).isPlaceHolder) continue;
            if (availableIndex != index) {
                ++availableIndex;
                continue;
            }
			return progressUpgrades.get(i);
		}
		// Reached for a negative index or one not below the number of real upgrades.
		return null;
	}

	public static LabeledValue getCurrentPlace() {
		for (LabeledValue place : places) {
			// Thresholds fall along the list, so the first match is the furthest place reached.
			// Example: progress 310000 fails Paris, which needs 343540, and matches Saint-Mard,
			// which needs 306540; progress 0 only matches River Olef.
			if (progress >= 343540.0f - place.amount) {
				return new LabeledValue(place);
			}
		}
		// Returned only when places is empty or progress is below 0.
		return new LabeledValue(" ", 0.0f);
	}
	
	public static boolean handleMissingData(final Activity context) {
		// Checks run in this order and the first missing item returns true; the notice is posted
		// to the UI thread only when the language string is de, and other languages get true with
		// no notice.
		if (LoadingActivity.getScreenHeight() == 0) {
			if (context.getString(R.string.language).equals("de")) {
				context.runOnUiThread(new ScreenHeightMissingRunnable(context));
			}
			return true;
		}
		if (LoadingActivity.getScreenWidth() == 0) {
			if (context.getString(R.string.language).equals("de")) {
				context.runOnUiThread(new ScreenWidthMissingRunnable(context));
			}
			return true;
		}
		if (maxLevel == 0) {
			if (context.getString(R.string.language).equals("de")) {
				context.runOnUiThread(new MaxLevelMissingRunnable(context));
			}
			return true;
		}
		if (StaticWarfare.random == null) {
			if (context.getString(R.string.language).equals("de")) {
				context.runOnUiThread(new RandomMissingRunnable(context));
			}
			return true;
		}
		return false;
	}

	public static float getDifficultyRatio() {
		// Example: difficulty 10.5 gives 0.525; after updateDifficulty the result lies between
		// 0.05 and 1.
		return Math.min(1.0f, difficulty / 20.0f);
	}

	public static void initGameData() {
		// Difficulty is derived from the current progress before any lists are built.
		updateDifficulty();

		places.add(new LabeledValue("Paris", 0));
		places.add(new LabeledValue("Saint-Mard", 37000));
		places.add(new LabeledValue("Saint-Pathus", 44000));
		places.add(new LabeledValue("Chèvreville", 50000));
		places.add(new LabeledValue("Betz", 58000));
		places.add(new LabeledValue("Boursonne", 68000));
		places.add(new LabeledValue("Faverolles", 75000));
		places.add(new LabeledValue("Vierzy", 87000));
		places.add(new LabeledValue("Serches", 100000));
		places.add(new LabeledValue("Chavonne", 112000));
		places.add(new LabeledValue("Cerny-en-Laonnois", 120000));
		places.add(new LabeledValue("Sainte-Croix", 128000));
		places.add(new LabeledValue("Montaigu", 135000));
		places.add(new LabeledValue("La Selve", 147000));
		places.add(new LabeledValue("Sévigny-Waleppe", 153000));
		places.add(new LabeledValue("Chaumon-Porcien", 167000));
		places.add(new LabeledValue("Monmeillant", 174000));
		places.add(new LabeledValue("Vaux-Villaine", 187000));
		places.add(new LabeledValue("Sormonne", 197000));
		places.add(new LabeledValue("Monthermé", 211000));
		places.add(new LabeledValue("Hérisson", 220000));
		places.add(new LabeledValue("Houdremont", 226000));
		places.add(new LabeledValue("Sclassin", 236000));
		places.add(new LabeledValue("Daverdisse", 242000));
		places.add(new LabeledValue("Mormont", 258000));
		places.add(new LabeledValue("Barriére de Champion", 267000));
		places.add(new LabeledValue("Petit Halleux", 275000));
		places.add(new LabeledValue("Dochamps", 284000));
		places.add(new LabeledValue("Fraiture", 293000));
		places.add(new LabeledValue("Lierneux", 298000));
		places.add(new LabeledValue("Petit-Halleux", 306000));
		places.add(new LabeledValue("Francheville", 316000));
		places.add(new LabeledValue("Crope", 325000));
		places.add(new LabeledValue("Bütgenbach", 331000));
		places.add(new LabeledValue("Wirtzfeld", 335000));
		places.add(new LabeledValue("Krinkelt", 340000));
		places.add(new LabeledValue("Wahlerscheid", 342000));
		places.add(new LabeledValue("River Olef", 343540));
		
		
		// Clearing first means a repeated call leaves exactly five entries per list.
		armyUpgrades.clear();
		resourceUpgrades.clear();
		soldierUpgrades.clear();
		progressUpgrades.clear();

		// Entries are added in UpgradeType id order, which keeps getUpgrade(type.id) and each
		// type's slot in step with its position.
		armyUpgrades.add(new Upgrade(UpgradeType.ArtyFasterArtilleryReload, 1.0f, 1.0f, 4, R.drawable.arty_faster_artillery_reload, R.string.upgrade_arty_reload, new ArtyReloadListener()));
		armyUpgrades.add(new Upgrade(UpgradeType.ArtyIncreasedArtilleryFirepower, 2.0f, 1.0f, 3, R.drawable.arty_increased_artillery_firepower, R.string.upgrade_arty_firepower, new ArtyFirepowerListener()));
		armyUpgrades.add(new Upgrade(UpgradeType.ArtyPH0, true));
		armyUpgrades.add(new Upgrade(UpgradeType.ArtyPH1, true));
        armyUpgrades.add(new Upgrade(UpgradeType.ArtyPH2, true));

		// moralBonus and bombBonus are passed as float values at the time of this call, so later
		// changes to those fields do not reach these Upgrade objects through this argument.
		resourceUpgrades.add(new Upgrade(UpgradeType.ResourceIncreasedMoral, 1.0f, moralBonus, 3, R.drawable.resource_increase_moral, R.string.upgrade_resources_moral, new MoralListener()));
		resourceUpgrades.add(new Upgrade(UpgradeType.ResourceBombEnemySupply, 2.0f, bombBonus, 3, R.drawable.resources_bomb_french, R.string.upgrade_resources_air_raid, new AirRaidListener()));
		resourceUpgrades.add(new Upgrade(UpgradeType.ResourceUnrestrictedSubmarineWarfare, 7.0f, 1.0f, 1, R.drawable.resources_submarines, R.string.upgrade_resources_submarines, new SubmarineListener()));
        resourceUpgrades.add(new Upgrade(UpgradeType.ResourcePH1, true));
        resourceUpgrades.add(new Upgrade(UpgradeType.ResourcePH2, true));

        soldierUpgrades.add(new Upgrade(UpgradeType.SoldierShoes, 1.0f, 1.0f, 2, R.drawable.soldier_shoes, R.string.upgrade_soldier_shoes, new ShoesListener()));
		soldierUpgrades.add(new Upgrade(UpgradeType.SoldierBullets, 2.0f, 1.0f, 3, R.drawable.soldier_better_bullets, R.string.upgrade_soldier_bullets, new BulletsListener()));
		soldierUpgrades.add(new Upgrade(UpgradeType.SoldierTraining, 3.0f, 1.0f, 3, R.drawable.soldier_training, R.string.upgrade_soldier_training, new TrainingListener()));
        soldierUpgrades.add(new Upgrade(UpgradeType.SoldierPH0, true));
        soldierUpgrades.add(new Upgrade(UpgradeType.SoldierPH1, true));

		progressUpgrades.add(new Upgrade(UpgradeType.ProgressBetterGenerals, 1.0f, 1.0f, 3, R.drawable.progress_better_generals, R.string.upgrade_progress_generals, new UnitIncomeListener()));
		progressUpgrades.add(new Upgrade(UpgradeType.ProgressPOWTreatment, 2.0f, 1.0f, 3, R.drawable.progress_pow_treamtment, R.string.upgrade_progress_pow_treatment, new PowTreatmentListener()));
        progressUpgrades.add(new Upgrade(UpgradeType.ProgressPH0, true));
        progressUpgrades.add(new Upgrade(UpgradeType.ProgressPH1, true));
        progressUpgrades.add(new Upgrade(UpgradeType.ProgressPH2, true));
	}

	public static boolean hasAffordableUpgrade() {
		// resources is an int, so this rejects zero and negative amounts before any list is
		// scanned.
		if (resources < 0.9f) return false;
        // Returns true at the first upgrade whose canAfford accepts the current resources,
        // scanning the lists in getUpgrade's order.
        for (Upgrade upgrade : armyUpgrades) {
            if (upgrade.canAfford(resources)) return true;
		}
        for (Upgrade upgrade : resourceUpgrades) {
            if (upgrade.canAfford(resources)) return true;
        }
        for (Upgrade upgrade : soldierUpgrades) {
            if (upgrade.canAfford(resources)) return true;
        }
        for (Upgrade upgrade : progressUpgrades) {
            if (upgrade.canAfford(resources)) return true;
        }
        return false;
	}

	/**
	 * Twenty types: id is the global index used by getUpgrade, 0 to 19, and slot is the position
	 * inside the type's own list, 0 to 4.
	 */
	public enum UpgradeType {
		ArtyFasterArtilleryReload(0, 0),
		ArtyIncreasedArtilleryFirepower(1, 1),
		ArtyPH0(2, 2),
		ArtyPH1(3, 3),
        ArtyPH2(4, 4),
		ResourceIncreasedMoral(5, 0),
		ResourceBombEnemySupply(6, 1),
		ResourceUnrestrictedSubmarineWarfare(7, 2),
		ResourcePH1(8, 3),
        ResourcePH2(9, 4),
		SoldierShoes(10, 0),
		SoldierBullets(11, 1),
		SoldierTraining(12, 2),
        SoldierPH0(13, 3),
        SoldierPH1(14, 4),
		ProgressBetterGenerals(15, 0),
		ProgressPOWTreatment(16, 1),
        ProgressPH0(17, 2),
        ProgressPH1(18, 3),
        ProgressPH2(19, 4)
        ;

		public int id;
		public int slot;

		UpgradeType(int i, int slot) { id = i; this.slot = slot; }
	}
}
