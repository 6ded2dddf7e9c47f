/*
 * Runs one single-player battle screen: it builds the top-row deploy and strike buttons, turns
 * touches into button presses, trench actions, map scrolling and strike targets, and keeps the
 * tutorial arrows and battle statistics. A java.util.Timer task is started in onResume and stopped
 * in onPause, on back press and at the end of a battle, and updateFrame advances counters by 15
 * each call to match its 15 ms period. Squads, smoke effects and craters sit in shared lists that
 * are guarded by synchronizing on the list itself. applyCommand, spawnUnit and the listener
 * callbacks feed those lists and counters, and showVictory or showDefeat scores the result, hands
 * it to StaticWarfare.advanceTurn and then shows a statistics dialog.
 */
package at.rensato.staticwarfare;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * Acts as command host, squad battle listener and bombardment target source at once, so several
 * callbacks below write into the same counters and lists.
 */
public class SinglePlayerActivity extends Activity implements View.OnTouchListener, EnemyCommander.CommandHost, Squad.BattleListener, Bombardment.TargetSource {
	/**
	 * Static and read from LoadingActivity when the class loads, so every instance shares these
	 * screen sizes.
	 */
	public static final int screenWidth = LoadingActivity.getScreenWidth();

	public static final int screenHeight = LoadingActivity.getScreenHeight();
	/**
	 * Scales movement with the screen width: on a 1000-pixel-wide screen one tick is 1.4 pixels.
	 */
	public static final float pixelsPerTick = LoadingActivity.getScreenWidth() * 0.0014f;

	public static float mapWidth;//stores the length of the map in absolute pixels
	/**
	 * Static like mapWidth, so it is overwritten each time onCreate runs.
	 */
	public static float driftSpeed;//random drift, may be negative

	/**statistics**/
	public int reinforcements;
	/**
	 * These counters are raised by the listener callbacks and add methods below; only deployments,
	 * kills, mortar and gas strikes appear in the end-of-battle statistics text.
	 */
	public int playerSoldiersKilled;

	public int retreats;
	public int enemySoldiersKilled;
	public int artyStrikes;

	public int playerMortarStrikes, playerGasStrikes;//your strikes
	public int enemyMortarStrikes, enemyGasStrikes;//enemy strikes

	public int enemyAttacks;

	public int enemySquadronsDeployed;
	public int playerSquadronsDeployed;

	/**squad management**/
	public final LinkedList<Squad> squads = new LinkedList<>();///active squads (units) on screen

	/**
	 * Both arrays are sized from the battle's button counts in onCreate and filled by
	 * createUnitButtons; onTouch and updateFrame index them without null checks.
	 */
	public ActionButton[] unitButtons, artyButtons;//the buttons on the top of the screen
	public final LinkedList<SmokeParticle> effects = new LinkedList<>();//smoke effects on the screen
	public final ArrayList<Crater> touchEffects = new ArrayList<>();//craters from impacts

	private SinglePlayerView gameView;
	private float touchX, touchY;
	private Timer gameTimer;
	private GameLoopTask gameTask;

	public boolean finished = false;//to prevent showing dialog multiple times
	public boolean tutorialEnabled = false;//if the tutorial is shown or not
	/**
	 * All three tutorial arrays have one slot per TutorialHint and are indexed by its ordinal; a
	 * timer below zero means the hint was dismissed or has expired.
	 */
	public String tutorialTexts[] = new String[TutorialHint.values().length];//the tutorial arrow texts
	public int tutorialTimers[] = new int[TutorialHint.values().length];//how long every arrow of the tutorial stays
	public boolean tutorialActive[] = new boolean[TutorialHint.values().length];//which arrow is active

	/**
	 * Advances by 15 per frame and is reset once it passes 50, so the bonus step in updateFrame
	 * runs every fourth frame.
	 */
	private float frameTicker;//time since the last bonus increment

	/**
	 * Starting at -Integer.MAX_VALUE keeps the flash window of 1 to 999 out of reach until a
	 * deploy or strike resets the timer to 0.
	 */
	public int deployTimer = -Integer.MAX_VALUE;
	public boolean deployFlash = false;
	public int strikeTimer = -Integer.MAX_VALUE;
	public boolean strikeFlash = false;
	/**
	 * Holds the map-space x of the last launched player strike.
	 */
	public float strikeX = -Float.MAX_VALUE;

	public boolean bombardReady = false;

	public EnemyCommander enemyCommander;
	public Bombardment strikeManager;//manages strikes
	/**
	 * Only read here: a tap releases it by launching a strike, and updateFrame mirrors it onto the
	 * strike buttons.
	 */
	boolean aiming;//if the player is choosing an artillery target
	byte strikeType;//the type of the next strike

	private Random random = new Random();

	public float progress = 0;
	public boolean gameOver = false;

	/**
	 * Reset to 0 by applyCommand when the player deploys, and raised by moralBonus in updateFrame;
	 * its value divided by a per-button cost sets each deploy button's fill.
	 */
	float frontDistanceInit = 10000;//fills the deploy buttons, reset when the player deploys
	/**
	 * Reset to 0 when applyCommand gets an enemy command other than -10, raised by bombBonus in
	 * updateFrame, and handed out truncated to int through getUnitCount.
	 */
	private float bonusDistance = 350;//grows over time, reset when the enemy deploys
	private float dragStartX;//the x position of the last finger position
	private boolean dragging = false;

	/**
	 * A new Timer is made on each start because a cancelled java.util.Timer cannot schedule again;
	 * the task first runs after 15 ms and then every 15 ms.
	 */
	final void startGameLoop() {
		gameTask = new GameLoopTask(this);
		gameTimer = new Timer();
		gameTimer.schedule(gameTask, 15, 15);
	}

	/**
	 * Nulls both references once cancelled, so a second call, such as onPause after showVictory,
	 * does nothing.
	 */
	private void stopGameLoop() {
		if (gameTimer != null) {//stop the game loop
			gameTimer.cancel();
			gameTimer.purge();
			gameTimer = null;
		}
		if (gameTask != null) {
			gameTask.cancel();
			gameTask = null;
		}
	}

	/**
	 * Its declaration order sets the ordinals used as indexes into the tutorial arrays.
	 */
	enum TutorialHint {
		AdvanceDirectionArrow(0), TouchToDeployUnits(1), TouchToLockTrench(2), TouchToUnlockTrench(3), TouchForArty(4),
		TouchToAimArty(5), TouchAndDrag(6), TouchToLeaveTrench(7);
		private int hintIndex;

		TutorialHint(int hintIndex) {
			this.hintIndex = hintIndex;
		}
	}

	/**
	 * Runs once per frame while the tutorial is on; it first ages the active arrows and then
	 * switches on follow-up arrows whose timers are still positive.
	 */
	private void updateTutorialHints() {
		for (int i = 0; i < tutorialActive.length; i++) {
			if (tutorialActive[i]) {
				// With 5000 set by resetTutorialHints, the direction arrow takes 334 frames to
				// reach -10 and switch off, about five seconds at 15 ms a frame.
				tutorialTimers[i] -= 15;
				if (tutorialTimers[i] < 0) {//if arrow timeout
					tutorialActive[i] = false;
				}
			}
		}

		// Only one trench arrow starts per frame, in the order leave, lock, unlock; each stays
		// eligible until a trench touch sets its timer to -10.
		if (StaticWarfare.battle.trenches.getLast().active) {//if last trench active
			if (tutorialTimers[TutorialHint.TouchToLeaveTrench.ordinal()] > 0) {//if arrow did not time out
				//initiate arrow pointing at leave trench
				tutorialActive[TutorialHint.TouchToLeaveTrench.ordinal()] = true;
			} else if (tutorialTimers[TutorialHint.TouchToLockTrench.ordinal()] > 0) {
				//initiate arrow pointing to lock button of last trench
				tutorialActive[TutorialHint.TouchToLockTrench.ordinal()] = true;
			} else if (tutorialTimers[TutorialHint.TouchToUnlockTrench.ordinal()] > 0) {
				//initiate arrow pointing to unlock button of last trench
				tutorialActive[TutorialHint.TouchToUnlockTrench.ordinal()] = true;
			}
		}

		// Setting the timer to Integer.MAX_VALUE each frame keeps the strike arrow from ever
		// timing out, so only a touch on a strike button (timer -10) ends it.
		if (strikeManager.isFinished() && tutorialTimers[TutorialHint.TouchForArty.ordinal()] > 0) {//if arrow about arty not timed out
			tutorialActive[TutorialHint.TouchForArty.ordinal()] = true;//switch arrow on
			tutorialTimers[TutorialHint.TouchForArty.ordinal()] = Integer.MAX_VALUE;
		}

		// The drag arrow waits until the direction arrow has expired; its 4500 then counts down
		// only while it is active.
		if (tutorialTimers[TutorialHint.AdvanceDirectionArrow.ordinal()] < 0 && tutorialTimers[TutorialHint.TouchAndDrag.ordinal()] > 0) {//if first arrow finished, do second
			tutorialActive[TutorialHint.TouchAndDrag.ordinal()] = true;
		}
	}

	/**
	 * Button i sits at x = btsize * i + spacing * (i + 1). With a 1000-pixel screen, btsize 82 and
	 * spacing 8 put unit button 0 at x 8, button 5 at 458, and the two strike buttons at 548 and
	 * 638 after the six unit slots.
	 */
	private void createUnitButtons() {//create the menu on the top of the screen
		float btsize = screenWidth * 0.082f;
		float spacing = screenWidth * 0.008f;
		float yoffset = screenHeight * 0.01f;
		// The strike buttons start empty (progress 0) and the unit buttons full (100);
		// unitButtons[0] is written without a length check, so the battle must supply at least one
		// unit button.
		if (artyButtons.length > 0) {
			artyButtons[0] = new ActionButton(spacing * 7 + btsize * 6, yoffset, btsize, btsize, LoadingActivity.mortarIcon);
			artyButtons[0].setProgress(0);
			artyButtons[0].setHighlight(true, 0x80EEEEEE, 15);
			artyButtons[0].setClickListener(new SpeedOneToggleListener(this));

			if (artyButtons.length > 1) {
				artyButtons[1] = new ActionButton(btsize * 7 + spacing * 8, yoffset, btsize, btsize, LoadingActivity.gasIcon);
				artyButtons[1].setProgress(0);
				artyButtons[1].setHighlight(true, 0x80EEEEEE, 15);
				artyButtons[1].setClickListener(new SpeedTwoToggleListener(this));
			}
		}
		unitButtons[0] = new ActionButton(spacing, yoffset, btsize, btsize, LoadingActivity.germanInfantryIcon);
		unitButtons[0].setProgress(100);
		unitButtons[0].setHighlight(true, 0x80EEEEEE, 15);
		unitButtons[0].setClickListener(new PurchaseClickListener(this));
		if (unitButtons.length >= 2) {
			unitButtons[1] = new ActionButton(btsize + spacing * 2, yoffset, btsize, btsize, LoadingActivity.germanAssaultIcon);
			unitButtons[1].setProgress(100);
			unitButtons[1].setHighlight(true, 0x80EEEEEE, 15);
			unitButtons[1].setClickListener(new PurchaseTier2Listener(this));
			if (unitButtons.length >= 3) {
				unitButtons[2] = new ActionButton(btsize * 2 + spacing * 3, yoffset, btsize, btsize, LoadingActivity.germanMeleeIcon);
				unitButtons[2].setProgress(100);
				unitButtons[2].setHighlight(true, 0x80EEEEEE, 15);
				unitButtons[2].setClickListener(new PurchaseTier3Listener(this));
				if (unitButtons.length >= 4) {
					unitButtons[3] = new ActionButton(btsize * 3 + spacing * 4, yoffset, btsize, btsize, LoadingActivity.germanMgIcon);
					unitButtons[3].setProgress(100);
					unitButtons[3].setHighlight(true, 0x80EEEEEE, 15);
					unitButtons[3].setClickListener(new PurchaseTier4Listener(this));
					if (unitButtons.length >= 5) {
						unitButtons[4] = new ActionButton(btsize * 4 + spacing * 5, yoffset, btsize, btsize, LoadingActivity.germanSniperIcon);
						unitButtons[4].setProgress(100);
						unitButtons[4].setHighlight(true, 0x80EEEEEE, 15);
						unitButtons[4].setClickListener(new PurchaseTier5Listener(this));
						if (unitButtons.length >= 6) {
							unitButtons[5] = new ActionButton(btsize * 5 + spacing * 6, yoffset, btsize, btsize, LoadingActivity.germanTankIcon);
							unitButtons[5].setProgress(100);
							unitButtons[5].setHighlight(true, 0x80EEEEEE, 15);
							unitButtons[5].setClickListener(new CreditSpendListener(this));
						}
					}
				}
			}
		}
	}

	/**
	 * Every timer starts at Integer.MAX_VALUE, so only the two with short timers can expire; the
	 * other hints last until a touch sets their timer to -10.
	 */
	private void resetTutorialHints() {
		for (int i = 0; i < tutorialActive.length; i++) {
			tutorialActive[i] = false;
			tutorialTimers[i] = Integer.MAX_VALUE;
		}

		tutorialActive[TutorialHint.AdvanceDirectionArrow.ordinal()] = true;
		tutorialActive[TutorialHint.TouchToDeployUnits.ordinal()] = true;

		tutorialTimers[TutorialHint.AdvanceDirectionArrow.ordinal()] = 5000;
		tutorialTimers[TutorialHint.TouchAndDrag.ordinal()] = 4500;
	}

	/**
	 * A seed of 0 never matches, even if a squad carries it; otherwise this is a linear scan under
	 * the squads lock.
	 */
	@Override
	public Squad findUnit(long uniqueSeed) {//find the unit by unique seed (searches in enemy and player units)
		if (uniqueSeed == 0)
			return null;
		synchronized (squads) {
			for (Squad u : squads) {
				if (u.uniqueSeed == uniqueSeed)
					return u;
			}
		}
		return null;
	}

	/**
	 * Returns the shared list itself, not a copy; the lock is held only for the return, so callers
	 * iterating it must synchronize on it themselves.
	 */
	@Override
	public LinkedList<Squad> getTargets() {
		synchronized (squads) {
			return squads;
		}
	}

	/**
	 * Takes the touchEffects lock because the list is written here and read from other threads.
	 */
	@Override
	public void onImpact(float xLocal, float yLocal) {
		synchronized (touchEffects) {
			touchEffects.add(new Crater(getResources(), xLocal, yLocal));//crater effect for aesthetic purpose
		}
	}

	/**
	 * Copies under the lock so a caller can iterate while other threads add or clear squads.
	 */
	public LinkedList<MovingSprite> getSquadsCopy() {
		synchronized (squads) {
			return new LinkedList<MovingSprite>(squads);
		}
	}

	public List<SmokeParticle> getEffectsCopy() {
		synchronized (effects) {
			return new LinkedList<SmokeParticle>(effects);
		}
	}

	/**
	 * A positive command is a player squad and clears the deploy fill; -10 clears progress
	 * (returned by getFunds); any other non-positive command clears bonusDistance.
	 */
	@Override
	public void applyCommand(int subCommand) {//executes a command (used for squad creation)
		if (subCommand > 0) {//player squads
			frontDistanceInit = 0;
		} else {
			if (subCommand == -10)
				progress = 0;
			else {
				bonusDistance = 0;
			}
		}
		synchronized (squads) {
			// Player squads go to the front of the list. Enemy squads go just before the last
			// element: with three squads they land at index 2, leaving the previous tail last.
			if (squads.isEmpty()) {
				squads.add(new Squad(this, subCommand));//add squad first if none present
			} else {
				int index = squads.size() - 1;//add before last squad
				if (subCommand > 0) {//if player squad
					index = 0;//add at the front
				}
				squads.add(index, new Squad(this, subCommand));
			}
			if (subCommand > 0) {//if player unit
				addPlayerDeployed();//count deployed units
			} else {
				addEnemyDeployed();
			}
		}
	}

	/**
	 * Adds a size-4 smoke particle, pushes nearby squads with a smoke cloud, adds a crater, then
	 * gives the cloud to the bombardment manager.
	 */
	@Override
	public void spawnUnit(int subCommand, float xLocal, float yLocal) {
		onShellHit(new SmokeParticle(xLocal, yLocal, 4));//add an explosion on the screen at the impact point
		// Command 6 gets the large fire size; every other command gets the small one.
		SmokeCloud sc = new SmokeCloud(xLocal, yLocal, subCommand == 6 ? Cannon.fireSizeLarge : Cannon.fireSizeSmall);

		synchronized (squads) {
			sc.pushUnits(squads);//apply the strike to the units in the vicinity
		}
		onImpact(xLocal, yLocal);//add crater effect
		strikeManager.addShell(sc);
	}

	@Override
	public void onShellHit(SmokeParticle effect) {//new arty shell explodes
		synchronized (effects) {
			effects.add(effect);
		}
	}

	@Override
	public void onFriendlyLoss() {
		enemySoldiersKilled++;
	}

	/**
	 * Shares the bonusDistance counter rather than counting squads.
	 */
	@Override
	public int getUnitCount() {
		return (int) bonusDistance;
	}

	@Override
	public Squad.BattleListener getOwner() {
		return this;
	}

	@Override
	public void onEnemyLoss() {//the player killed an enemy
		playerSoldiersKilled++;
	}

	/**
	 * These four callbacks raise the mortar and gas strike counts used in the statistics text,
	 * each mapped to one counter.
	 */
	@Override
	public void onFinish() {
		playerMortarStrikes++;
	}

	@Override
	public float getFunds() {
		return progress;
	}

	@Override
	public void onRetreat() {
		enemyMortarStrikes++;
	}

	@Override
	public void onReset() {
		enemyGasStrikes++;
	}

	@Override
	public void onAdvance() {
		playerGasStrikes++;
	}

	/**
	 * Counts squads whose isFriendly is false; it reads without the squads lock, so callers hold
	 * it or accept a moving list.
	 */
	public int countLiveSquads() {
		int alive = 0;
		for (Squad sq : squads) {
			if (!sq.isFriendly)
				alive++;
		}
		return alive;
	}

	/**
	 * Counts squads whose isFriendly is true; showVictory uses this as its score for the title and
	 * bonus.
	 */
	public int countDeadSquads() {
		int enemyDead = 0;
		for (Squad sq : squads) {
			if (sq.isFriendly)
				enemyDead++;
		}
		return enemyDead;
	}

	/**
	 * The loop is stopped before the dialog runs, so the battle stays paused while it is shown.
	 */
	@Override
	public void onBackPressed() {
		stopGameLoop();//stop the game loop
		if (finished) {
			finish();
		} else {
			runOnUiThread(new ExitDialogRunnable(this));
		}
	}

	/**
	 * Sets up the window, reads the battle's button counts, and only then creates the view,
	 * commander, bombardment manager and buttons that updateFrame and onTouch need.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StaticWarfare.turnEnded = false;

		//no title bar, keep the screen on, fullscreen
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//Force screen to stay on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}

		if (StaticWarfare.handleMissingData(this))
			StaticWarfare.endGame(this);

		// If the battle data cannot supply the button counts, a toast is shown, the game is ended,
		// and setup stops here.
		try {
			unitButtons = new ActionButton[StaticWarfare.battle.unitButtonCount];//create empty menu buttons for the unit menu
			artyButtons = new ActionButton[StaticWarfare.battle.artyButtonCount];//create empty menu buttons for the arty menu
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(new RestartToastRunnable(this));
			StaticWarfare.endGame(this);
			return;
		}

		mapWidth = StaticWarfare.battle.mapWidth;
		// Gives a drift of magnitude below 0.0014 times the screen width, either sign; on a
		// 1000-pixel screen that is between -1.4 and 1.4 pixels.
		driftSpeed = (random.nextBoolean() ? random.nextFloat() : -random.nextFloat()) * 0.0014f * LoadingActivity.getScreenWidth();

		tutorialEnabled = StaticWarfare.firstTurn;

		gameView = new SinglePlayerView(this);
		gameView.setOnTouchListener(this);
		setContentView(gameView);

		// Attached before the commander and bombardment manager are created, since both receive
		// this activity.
		StaticWarfare.battle.attach(this);//inject the battle listener
		enemyCommander = new EnemyCommander(this);
		strikeManager = new Bombardment(this, this, true);
		if (tutorialEnabled) {
			strikeManager.halveCountdown();
		}

		// Must run after both button arrays exist; the static tank spawn count is reset so each
		// battle starts from zero.
		createUnitButtons();
		Squad.tankSpawnCount = 0;

		loadTutorialTexts();//does nothing if tutorialEnabled is false

		if (tutorialEnabled)
			resetTutorialHints();
	}

	/**
	 * Stops both the view loop and the game timer; onResume restarts them with a fresh Timer.
	 */
	@Override
	public void onPause() {
		super.onPause();
		gameView.stop();//pause game view loop
		stopGameLoop();//pause game loop
	}

	/**
	 * Also the first start after onCreate, so the game loop never runs before setup is done.
	 */
	@Override
	public void onResume() {
		super.onResume();
		startGameLoop();//start game loop
		gameView.start();//resume game view
	}

	/**
	 * Once the battle has ended, any touch closes the screen. Otherwise a press is tested in order
	 * against unit buttons, strike buttons and trench panels, and only a press that hits none of
	 * them starts a drag.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Set at the end of showVictory and showDefeat, after the result dialog has been started.
		if (gameOver) {
			runOnUiThread(new FinishActivityRunnable(this));
			return true;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The deploy arrow state is cleared even when the tutorial is off; with it off the
				// arrays are simply never drawn or updated.
				for (int i = 0; i < unitButtons.length; i++) {
					if (unitButtons[i].isTouched(touchX, touchY)) {
						tutorialActive[TutorialHint.TouchToDeployUnits.ordinal()] = false;//hide arrow pointing to deploy buttons
						tutorialTimers[TutorialHint.TouchToDeployUnits.ordinal()] = -10;
						return true;
					}
				}
				for (int i = 0; i < artyButtons.length; i++) {
					if (artyButtons[i].isTouched(touchX, touchY)) {
						if (tutorialEnabled) {
							tutorialActive[TutorialHint.TouchForArty.ordinal()] = false;
							tutorialTimers[TutorialHint.TouchForArty.ordinal()] = -10;

							if (strikeManager.isFinished()) {
								tutorialActive[TutorialHint.TouchToAimArty.ordinal()] = true;
							}
						}
						return true;
					}
				}

				for (SquadPanel sp : StaticWarfare.battle.trenches) {
					int action = sp.onTouch(touchX, touchY);
					//the following is only executed for meaningful actions (-1 : no action)
					if (action != -1) {
						// A trench action of 3 dismisses the lock or unlock arrow, depending on
						// whether the panel is flipped; any other action dismisses the
						// leave-trench arrow.
						if (tutorialEnabled && action == 3) {
							if (sp.flipped) {
								tutorialActive[TutorialHint.TouchToLockTrench.ordinal()] = false;
								tutorialTimers[TutorialHint.TouchToLockTrench.ordinal()] = -10;
							} else {
								tutorialActive[TutorialHint.TouchToUnlockTrench.ordinal()] = false;
								tutorialTimers[TutorialHint.TouchToUnlockTrench.ordinal()] = -10;
							}
						} else if (tutorialEnabled) {
							tutorialActive[TutorialHint.TouchToLeaveTrench.ordinal()] = false;
							tutorialTimers[TutorialHint.TouchToLeaveTrench.ordinal()] = -10;
						}
						return true;
					}
				}

				// Dragging clamps the x offset between -(mapWidth - screenWidth) and 0, so the view
				// never scrolls past either edge of the map.
				dragStartX = touchX;
				if (mapWidth > screenWidth) {//drag only if the map is bigger than the screen
					dragging = true;
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					// Moving the finger left by 50 pixels lowers the offset by 50, showing more of
					// the map to the right; dragStartX then follows the finger so each move adds
					// only its own step.
					gameView.setXOffset(gameView.getXOffset() - (dragStartX - touchX));
					dragStartX = touchX;
					// Keeps the offset in the range -(mapWidth - screenWidth) to 0: with a
					// 3000-pixel map on a 1000-pixel screen the offset stays between -2000 and 0.
					if (gameView.getXOffset() < -(mapWidth - screenWidth))
						gameView.setXOffset(-(mapWidth - screenWidth));
					else if (gameView.getXOffset() > 0)
						gameView.setXOffset(0);

					if (tutorialEnabled) {
						tutorialActive[TutorialHint.TouchAndDrag.ordinal()] = false;
						tutorialTimers[TutorialHint.TouchAndDrag.ordinal()] = -10;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				dragging = false;
				// A release that moved less than 5 pixels from dragStartX counts as the target
				// tap; aiming is cleared whether or not the strike launches.
				if (aiming && Math.abs(dragStartX - touchX) < 5) {//only a tap, not a drag, sets the strike location
					aiming = false;
					boolean launched;
					synchronized (strikeManager) {
						// Converts the screen tap to map space by subtracting the offset, which is
						// zero or negative: a tap at 300 with offset -400 strikes x 700.
						launched = strikeManager.launchStrike(true, strikeType, touchX - gameView.getXOffset());
						if (launched) {
							if (tutorialEnabled) {
								tutorialActive[TutorialHint.TouchToAimArty.ordinal()] = false;
								tutorialTimers[TutorialHint.TouchToAimArty.ordinal()] = -10;
							}

							strikeTimer = 0;
							strikeX = touchX - gameView.getXOffset();
						}
					}
					System.out.println("starting playerStrike " + launched);
				}
				break;
		}
		return true;
	}

	/**
	 * Titles the result by the number of squads that are not friendly and scores the distance lost
	 * by the log of their lead, then clears the field and starts the dialog; the title is worked
	 * out before the list is cleared.
	 */
	public void showDefeat() {
		gameView.setTextInCenter("Defeat!");

		finished = true;
		stopGameLoop();

		int enemyDead = 0;
		synchronized (squads) {
			for (Squad sq : squads) {
				if (sq.isFriendly) {
					// Each friendly squad counts -1 and each enemy squad +1, so this is the enemy
					// lead. The log is taken of its absolute value plus 0.0001, at least 1, so an
					// even count gives log(1), which is 0.
					enemyDead--;
				} else
					enemyDead++;
			}
		}

		// With battleScale 20 and a lead of 3: 1.000005 * ln(3.0001) * 7100 is about 7800 meters,
		// plus up to 11 at random; a lead of 0 leaves only the random part.
		float meters = ((StaticWarfare.battle.battleScale + 0.0001f) / 20) * (float) Math.log(Math.max(1f, Math.abs(enemyDead + 0.0001f))) * 7100 + random.nextFloat() * 11;
		System.out.println("meters = " + meters);

		// More than two non-friendly squads per trench gives the devastating title; with 3
		// trenches that needs 7 or more.
		int titleId = countLiveSquads() > StaticWarfare.battle.trenches.size() * 2 ? R.string.devastating_defeat : R.string.ordinary_defeat;

		gameView.stop();
		synchronized (squads) {
			squads.clear();
		}
		// The loss is always passed as a negative amount, whatever the sign of the lead.
		StaticWarfare.advanceTurn(this, false, -Math.abs(meters));

		String statistics = "                                       You      Enemy" +
				"\nSquadrons Deployed:   " + playerSquadronsDeployed + "        " + enemySquadronsDeployed +
				"\nSoldiers killed:              " + playerSoldiersKilled + "        " + enemySoldiersKilled +
				"\nMortar strikes:               " + playerMortarStrikes + "        " + enemyMortarStrikes +

				(playerGasStrikes + enemyGasStrikes > 0 ? "\nGas strikes:                     " + playerGasStrikes + "        " + enemyGasStrikes : "");
		synchronized (squads) {
			squads.clear();
		}
		new DialogThread(this, titleId, statistics).start();
		gameOver = true;
	}

	/**
	 * Advances one 15 ms step: tutorial timers, the periodic bonus, strike button fill, the deploy
	 * and strike flash windows, the bombardment manager, then the deploy button fills.
	 */
	public void updateFrame() {
		if (tutorialEnabled)
			updateTutorialHints();

		frameTicker += 15;
		// With 15 per frame the ticker passes 50 on the fourth frame (60), so bonuses are added
		// every 60 ms of game time.
		if (frameTicker > 50) {
			frameTicker = 0;

			bonusDistance += StaticWarfare.bombBonus;
			frontDistanceInit += StaticWarfare.moralBonus;

			// Progress grows by the average of the two bonuses, so with bombBonus 4 and moralBonus
			// 2 it gains 3 per step.
			progress += (StaticWarfare.bombBonus + StaticWarfare.moralBonus) / 2f;
		}

		if (artyButtons.length > 0) {
			// Both strike buttons show the same fill, taken as one minus the bombardment manager's
			// progress.
			artyButtons[0].setProgress(1 - strikeManager.progress);
			artyButtons[0].setActive(aiming);
			if (artyButtons.length > 1) {
				artyButtons[1].setProgress(1 - strikeManager.progress);
				artyButtons[1].setActive(aiming);
			}
		}

		// After a reset to 0 the flash is off for that frame and then on while the timer reads 15
		// to 990, which is 66 frames.
		if (deployTimer > 0 && deployTimer < 1000) {
			deployFlash = true;
		} else
			deployFlash = false;
		deployTimer += 15;

		if (strikeTimer > 0 && strikeTimer < 1000) {
			strikeFlash = true;
		} else
			strikeFlash = false;
		strikeTimer += 15;

		strikeManager.update();

		// Each deploy button divides the same fill by its own cost; right after a deploy
		// frontDistanceInit is 0, so every button restarts from empty.
		unitButtons[0].setProgress(frontDistanceInit / 400);
		if (unitButtons.length > 1)
			unitButtons[1].setProgress(frontDistanceInit / 600);
		if (unitButtons.length > 2)
			unitButtons[2].setProgress(frontDistanceInit / 680);
		if (unitButtons.length > 3)
			unitButtons[3].setProgress(frontDistanceInit / 800);
		if (unitButtons.length > 4)
			unitButtons[4].setProgress(frontDistanceInit / 900);
		if (unitButtons.length > 5)
			unitButtons[5].setProgress(frontDistanceInit / 1500);
	}

	/**
	 * The text is set before the finished check, so a repeat call only redraws it; the first call
	 * scores the win, advances the turn, clears the squads and shows the dialog.
	 */
	public void showVictory() {
		gameView.setTextInCenter("Victory!");

		if (finished)
			return;
		finished = true;
		stopGameLoop();

		int livingSquads = 0;
		boolean hasTank = false;
		synchronized (squads) {
			for (Squad u : squads) {
				if (u.isFriendly) {
					livingSquads++;
					if (!hasTank && u.type == 6) {
						hasTank = true;
					}
				}
			}
		}
		// Scores the win from friendly squads: with battleScale 20 and 3 of them, ln(4.0001) *
		// 10500 gives about 14556, plus up to 11 at random.
		float distance = (StaticWarfare.battle.battleScale + 0.0001f) / 20 * (float) Math.log(Math.max(1, Math.abs(livingSquads + 1.0001f))) * 10500 + random.nextFloat() * 11;
		// Sets a floor near 100 (Gaussian, spread 10), which matters when few or no friendly
		// squads remain and the log term is near zero.
		distance = (float) Math.max(distance, random.nextGaussian() * 10 + 100);
		// The two progress upgrade values and a 0.95 factor scale the result before the tank bonus
		// is added.
		distance *= StaticWarfare.progressUpgrades.get(StaticWarfare.UpgradeType.ProgressPOWTreatment.slot).value * StaticWarfare.progressUpgrades.get(StaticWarfare.UpgradeType.ProgressBetterGenerals.slot).value * 0.95f;
		// A single friendly squad of type 6 is enough for the flat 500 bonus.
		if (hasTank)
			distance += 500;

		int deadSquads = countDeadSquads();
		countLiveSquads();
		// With 3 trenches, more than 6 friendly squads earns the glorious title, and more than
		// 4.8, so 5 or more, multiplies the distance, tank bonus included, by 1.5.
		int titleId = deadSquads > StaticWarfare.battle.trenches.size() * 2 ? R.string.glorious_victory : R.string.ordinary_victory;

		if (deadSquads > StaticWarfare.battle.trenches.size() * 1.6f)
			distance *= 1.5f;

		String statistics = "                                       You      Enemy" +
				"\nSquadrons Deployed:    " + playerSquadronsDeployed + "        " + enemySquadronsDeployed +
				"\nSoldiers killed:               " + playerSoldiersKilled + "        " + enemySoldiersKilled +

				"\nMortar strikes:               " + playerMortarStrikes + "        " + enemyMortarStrikes +
				(playerGasStrikes + enemyGasStrikes > 0 ? "\nGas strikes:                     " + playerGasStrikes + "        " + enemyGasStrikes : "");
		// Runs before the squads are cleared and before the dialog thread starts.
		StaticWarfare.advanceTurn(this, true, Math.abs(distance));//start new turn

		synchronized (squads) {
			squads.clear();
		}
		new ShowDialogThread(this, titleId, statistics).start();

		gameView.stop();
		gameOver = true;
	}


	/**
	 * These add methods only raise counters; addPlayerDeployed also restarts the deploy flash by
	 * setting its timer to 0.
	 */
	public void addRetreat() {
		retreats++;

	}

	public void addEnemyAttack() {
		enemyAttacks++;
	}

	public void addEnemyDeployed() {
		enemySquadronsDeployed++;
	}

	public void addPlayerDeployed() {
		deployTimer = 0;
		playerSquadronsDeployed++;
	}

	public void addReinforcement() {
		reinforcements++;
	}

	public void addArtyStrike() {
		artyStrikes++;
	}

	/**
	 * Fills every hint text except the direction arrow's, and only when the tutorial is enabled;
	 * otherwise the texts stay null.
	 */
	public void loadTutorialTexts() {
		if (tutorialEnabled) {
			tutorialTexts[TutorialHint.TouchToLeaveTrench.ordinal()] = getString(R.string.tutorial_leave_trench);
			tutorialTexts[TutorialHint.TouchForArty.ordinal()] = getString(R.string.tutorial_arty);
			tutorialTexts[TutorialHint.TouchToLockTrench.ordinal()] = getString(R.string.tutorial_lock_trench);
			tutorialTexts[TutorialHint.TouchToDeployUnits.ordinal()] = getString(R.string.tutorial_touch_to_deploy_units);
			tutorialTexts[TutorialHint.TouchToUnlockTrench.ordinal()] = getString(R.string.tutorial_unlock_trench);
			tutorialTexts[TutorialHint.TouchToAimArty.ordinal()] = getString(R.string.tutorial_arty_choose_target);

			tutorialTexts[TutorialHint.TouchAndDrag.ordinal()] = getString(R.string.tutorial_touch_and_drag);
		}
	}

}
