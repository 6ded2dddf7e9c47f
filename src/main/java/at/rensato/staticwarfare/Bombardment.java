package at.rensato.staticwarfare;

import android.graphics.Canvas;

import java.util.LinkedList;
import java.util.Random;

 /** performs the bombardment of the enemy position using both artillery and air strikes
  *
  */
 public  class Bombardment {
	 
	/** shortest delay between two available bombardments */
	public static int shortStrikeDelay = (int) (55000.0f / StaticWarfare.armyUpgrades.get(StaticWarfare.UpgradeType.ArtyFasterArtilleryReload.slot).value);
			
	/** longest delay between two available bombardments */
	public static int longStrikeDelay = (int) (75000.0f / StaticWarfare.armyUpgrades.get(StaticWarfare.UpgradeType.ArtyFasterArtilleryReload.slot).value);
	
	/** randomizer for shell impact position */
	private static Random random = new Random();
	
	/** interface for getting notifications about battle */
	private Squad.BattleListener effects;
	
	/** countdown form last attack in msec */
	private int countdown = 50000;
	
	/** maximum countdown until next attack */
	private int maxCountdown = 50000;
	
	/** delay after an artillery strike in msec */
	private int shortDelay = 55000;

	/** delay after a bombing strike in msec */
	private int longDelay = 75000;
	
	/** if true this bombardment uses the upgraded delays and the faster shells */
	private final boolean useShortDelays;
	
	/** true once a strike has been launched */
	private boolean active;
	
	/** progress of the countdown in [0, 1] 0 if retired */
	public float progress;
	
	/** the x position of the target on th screen */
	private float targetX;
	
	/** the y position of the target on th screen */
	private float targetY;
	
	/** the bombardment type */
	private int strikeType;
	
	/** number of remaining shots */
	private int remainingShots;
	
	/** 
	 * interval between 2 bombing shells.
	 */
	private int cooldown;

	
	/**
	 * source of the targets for bombardment
	 */
	private TargetSource source;
	
	/** list of active warheads */
	private LinkedList<MovingSprite> shells = new LinkedList<MovingSprite>();
	
	/** list for cleanup of finished warheads*/
	private LinkedList<MovingSprite> finished = new LinkedList<MovingSprite>();
	
	
	/** creates a new bombardment with the specified targets source
	 * 
	 * @param source for the targets
	 * @param useShortDelays when true the upgraded delays are used
	 */
	public Bombardment(final TargetSource source, Squad.BattleListener effects, final boolean useShortDelays){
		// A source of null would fail only later, when a strike needs targets.
		this.source = source;
		this.useShortDelays = useShortDelays;
		this.effects = effects;
		
		// Without upgraded delays the fixed defaults of 55 and 75 seconds stay in effect.
		if (useShortDelays) {
			this.shortDelay = Bombardment.shortStrikeDelay;
			this.longDelay = Bombardment.longStrikeDelay;
			this.maxCountdown = this.countdown = this.shortDelay;
		}
	}
	
	public void halveCountdown() {
		// Truncates toward zero, for example 25001 becomes 12500.
		this.countdown = (int) (this.countdown / 2.0f);
	}
	
	/** draws all active ammunition */
	public void draw(Canvas canvas, float theta) {
		
		// Shells are added and removed while a draw may be running, so every access holds this
		// lock.
		synchronized (this.shells) {
			if (!this.shells.isEmpty())
				for (MovingSprite shell : shells) 
					shell.draw(canvas, theta);
		}
	}
	
	/** adds a shell to the sprite list
	 * @param cloud to add to the sprite list
	 */
	public void addShell(SmokeCloud cloud) {
		
		synchronized (this.shells) {
		this.shells.add(cloud);
		}
		// Called after the lock is released so the callback never runs while holding it.
		this.effects.onImpact(cloud.shellOriginX, cloud.shellOriginY);
	}
		

	/** procs the bombardment of the enemy 
	 * @param scaleShortTime enables logging and selects the effect callbacks
	 * @param rawType type of bombardment 1 = artillery strike, 2 = bombing strike, 3 = air strike
	 * @param posX x position in pixel coordinates of the target to strike  */
	public boolean launchStrike(boolean scaleShortTime, int rawType, float posX) {
		
		if (scaleShortTime)
			System.out.println("strike launched. rawtype " + rawType);
		
		/* clamp to the highest enabled strike type */
		int type = Math.min(rawType, StaticWarfare.battle.strikeLevel);
		
		// A strike level of 0 blocks every strike type.
		if(type == 0)
			return false;
		
		if (scaleShortTime)
			System.out.println("strike launched. changed type " + type);
		
		/* only if the countdown has run out 
		 * this bombardment can be executed
		 */
		if (this.countdown <= 0) {
			
			// reset everything from previous rounds
			this.progress = 1f;
			this.targetX = posX;
			// Every strike aims at mid-screen height.
			this.targetY = SinglePlayerActivity.screenHeight * 0.5f;
			this.strikeType = type;
			this.active = true;
			
			// initialize depending on the type
			switch (type) {
			
			case 1:
				this.remainingShots = 7;
				this.cooldown = 2000;
				this.maxCountdown = this.countdown = this.shortDelay;
				if (scaleShortTime) {
					effects.onFinish();
				} else
					effects.onRetreat();
				break;
				
			case 2:
				this.remainingShots = 3;
				this.cooldown = 3000;
				this.maxCountdown = this.countdown = this.longDelay;
				if (scaleShortTime) {
					effects.onAdvance();
				} else {
					effects.onReset();
				}
				break;
				
			// The air strike sets a fixed 82 second delay, so the upgrade does not shorten it.
			case 3:
				this.remainingShots = 1;
				this.cooldown = 3000;
				this.maxCountdown = this.countdown = 82000;
				break;
			}
			return true;
		}
		return false;
	}
	
	/** advances the countdown and the active strike and removes the finished shells */
	public int update(){
		// Every call counts as 15 ms, so the countdown only matches real time when update runs
		// that often.
		this.countdown -= 15;
		// Progress falls from 1 to 0; for example 27500 left of 55000 gives 0.5.
		this.progress = this.countdown <= 0 ? 0f : (float) this.countdown / this.maxCountdown;
		
		// active strike can inflict damage
		if (this.active) {
			switch (this.strikeType) {
			case 1:
				this.cooldown -= 15;
				// The check is >= 0, so the artillery fires one more shell than remainingShots
				// holds, 8 for a count of 7.
				if (this.cooldown < 0 && this.remainingShots >= 0) {
				
					// visual and sound
					--this.remainingShots;
					synchronized (this.shells) {
						this.shells.add(new SmokeCloud(this.targetX+(float) random.nextGaussian() * SinglePlayerActivity.screenWidth * 0.06f, 
								this.targetY + (float) random.nextGaussian() * SinglePlayerActivity.screenHeight * 0.12f, this.useShortDelays ? SmokeCloud.shellSpeed : SmokeCloud.baseSpeed));
						if (this.shells.getLast() instanceof SmokeCloud) {
							((SmokeCloud) this.shells.getLast()).pushUnits(this.source.getTargets());
							effects.onImpact(this.shells.getLast().posX, shells.getLast().posY);
						}
					} 
					// The next shell follows after 400 to 999 ms.
					this.cooldown = 400 + random.nextInt(600);
				}
				break;
				
			case 2:
			case 3:
				this.cooldown -= 15;
				// Bombing and the air strike fire exactly remainingShots shells.
				if (this.cooldown < 0 && this.remainingShots > 0) {
				
					// visual and sound
					--this.remainingShots;
					synchronized (this.shells) {
						this.shells.add(new DustPuff(this.targetX + (float) random.nextGaussian() * SinglePlayerActivity.screenWidth * 0.061f, 
								this.targetY + (random.nextFloat() - 0.5f) * SinglePlayerActivity.screenHeight * 0.40f));
					}
					// The next bomb follows after 450 to 899 ms.
					this.cooldown = 450 + random.nextInt(450);
				}
				break;
			}
		}
			
			// update list of ammunition
		synchronized (this.shells) {
			if (!this.shells.isEmpty()) {
				for (MovingSprite shell : shells){
					// Finished shells are collected first and removed afterwards, since removing
					// during the loop would break the iteration.
					if (shell.getType() == 1) {
						finished.add(shell);
						continue;
					}
					// Dust puffs keep affecting units on every update until they finish.
					if (shell instanceof DustPuff)
						((DustPuff)shell).applyToUnits(this.source.getTargets());
				}
			}

			// clear the finished list
			if (!finished.isEmpty()) {
				for(MovingSprite shell: finished)
					shells.remove(shell);
				finished.clear();
			}
		}
		return 0;
	}
	
	/** returns true if the bombardment has ended i.e. at the end of its duration
	 * @return true if the bombardment has finished */
	public boolean isFinished(){
		// A strike counts as finished as soon as its countdown runs out, even if shells are still
		// in flight.
		return this.countdown <= 0;
	}

	public static interface TargetSource
	{
		LinkedList<Squad> getTargets();
	}
}
