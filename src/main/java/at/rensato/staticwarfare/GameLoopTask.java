/*
 * Runs one game tick. It advances the battle and refreshes the frame and the enemy commander.
 * Then, while holding the squads lock, it turns each squad's getType() code into removals, shots,
 * recruits or an end command. After dropping finished squads it picks one target per side: the
 * forward (type > 0) squad with the smallest posX, and the other side's squad with the largest. It
 * updates range locks and pause flags, and hands the collected shots and recruits to the opposing
 * target. Smoke effects are then updated under their own lock, the per-tick buffers and targets
 * are reset, and a pending command shows defeat or victory.
 */
package at.rensato.staticwarfare;

import java.util.LinkedList;
import java.util.TimerTask;

public class GameLoopTask extends TimerTask {
    /**
     * Running extremes of posX for the current tick, used to pick each side's target. They are
     * reset together with the target indices at the end of run.
     */
    private float minForwardX;
    private float maxBackwardX;

    private LinkedList<Squad> finishedSquads = new LinkedList<Squad>();
    private LinkedList<ShotResult> forwardShots = new LinkedList<ShotResult>();
    private LinkedList<ShotResult> backwardShots = new LinkedList<ShotResult>();
    private LinkedList<Recruit> forwardRecruits = new LinkedList<Recruit>();
    private LinkedList<SmokeParticle> deadEffects = new LinkedList<SmokeParticle>();
    private LinkedList<Recruit> backwardRecruits = new LinkedList<Recruit>();
    private LinkedList<SmokeCloud> pendingRemovals = new LinkedList<SmokeCloud>();
    private LinkedList<SmokeCloud> pendingInserts = new LinkedList<SmokeCloud>();
    /**
     * List positions of each side's target squad in activity.squads. A value of -1 means no squad
     * of that side has been found yet, and the hand-off checks then skip that side.
     */
    private int forwardTargetIndex = 0;
    private int backwardTargetIndex = 0;
    private int lastUnitCount = 0;
    /**
     * 0 means nothing is pending. Type code 4 sets 1, which shows victory, and type code 5 sets
     * -1, which shows defeat. It is checked at the end of run.
     */
    private int pendingCommand = 0;
    /**
     * Flips on each tick that finds squads, so the one-side-left check runs on every second such
     * tick.
     */
    private boolean alternateTick = true;
    private SinglePlayerActivity activity;

    public GameLoopTask(SinglePlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        StaticWarfare.battle.tick();
        activity.updateFrame();

        activity.enemyCommander.update();
        // Squads are read and removed under their own lock; with an empty list the tick goes on
        // to the effect updates and the end-of-tick reset.
        synchronized (activity.squads) {
            if (!activity.squads.isEmpty()) {
                for (Squad squad : activity.squads) {
                    // The type code decides what this squad contributes. Codes 1 and 2 finish it,
                    // 3 adds one shot, and 4 and 5 end the battle. Other positive codes add code
                    // minus 64 shots, and negative codes add recruits.
                    lastUnitCount = squad.getType();

                    switch (lastUnitCount) {
                        // Queues the squad for removal and, depending on isFriendly, adds an
                        // artillery strike or a reinforcement through the activity.
                        case (1): {
                            finishedSquads.add(squad);
                            if (squad.isFriendly)
                                activity.addArtyStrike();
                            else activity.addReinforcement();
                            break;
                        }
                        case (2): {
                            finishedSquads.add(squad);
                            break;
                        }
                        // Adds one shot for this squad this tick. The sign of the squad's type
                        // picks which side's shot list it joins and which activity method is
                        // called.
                        case (3): {
                            if (squad.type > 0) {
                                activity.addRetreat();
                                forwardShots.add(new ShotResult(
                                        squad.getDefense(), squad.aimOffset,
                                        squad.getBaseRange(), squad.type));
                            } else {
                                activity.addEnemyAttack();
                                backwardShots.add(new ShotResult(
                                        squad.getDefense(), squad.aimOffset,
                                        squad.getBaseRange(), squad.type));
                            }
                            break;
                        }
                        case (0): {
                            break;
                        }
                        case (4): {
                            pendingCommand = 1;
                            break;
                        }
                        case (5): {
                            pendingCommand = -1;
                            break;
                        }
                        default: {
                            // a positive value minus 64 is the number of shots to add
                            if (lastUnitCount > 0) {
                                if (squad.type > 0) {
                                    // Example: code 67 queues 3 shots. Codes from 6 to 64 give a
                                    // count of zero or less, so the loop does not run.
                                    for (int i = 0; i < lastUnitCount - 64; i++) {
                                        activity.addRetreat();
                                        forwardShots.add(new ShotResult(
                                                squad.getDefense(),
                                                squad.aimOffset, squad
                                                .getBaseRange(), squad.type));
                                    }

                                } else {
                                    for (int i = 0; i < lastUnitCount - 64; i++) {
                                        activity.addEnemyAttack();
                                        backwardShots.add(new ShotResult(squad
                                                .getDefense(), squad.aimOffset,
                                                squad.getBaseRange(),
                                                squad.type));
                                    }
                                }
                            } else {
                                // otherwise the absolute value of lastUnitCount + 100
                                // is the number of recruits to add
                                int units = Math.abs(100 + lastUnitCount);
                                // Example: code -97 gives |100 - 97| = 3 recruits, each built from
                                // the squad's ratio.
                                for (int i = 0; i < units; i++) {
                                    if (squad.type > 0) {
                                        forwardRecruits.add(new Recruit(squad
                                                .ratio));
                                    } else {
                                        backwardRecruits.add(new Recruit(squad
                                                .ratio));
                                    }
                                }

                            }
                            break;
                        }
                    }// end SWITCH

                } // end FOREACH

                // Removal waits until after the for-each, so the list is not modified while it is
                // being iterated. Each removed squad also leaves the battle, identified by its
                // uniqueSeed.
                if (!finishedSquads.isEmpty()) {
                    for (Squad s : finishedSquads) {
                        activity.squads.remove(s);
                        StaticWarfare.battle.removeSquad(s.uniqueSeed);
                    }
                    finishedSquads.clear();
                }

                // i tracks positions in the list after removal, so the chosen indices match the
                // get() calls below.
                int i = 0;
                for (Squad curSquad : activity.squads) {

                    // part 1: set target indices
                    if (curSquad.type > 0) {
                        // A negative index means no forward squad has been seen yet this tick, so
                        // the first one is taken. Later squads win only with a strictly smaller
                        // posX, so ties keep the earlier squad.
                        if (forwardTargetIndex < 0) {
                            forwardTargetIndex = i;
                            minForwardX = curSquad.posX;
                        } else if (curSquad.posX < minForwardX) {
                            forwardTargetIndex = i;
                            minForwardX = curSquad.posX;
                        }
                    } else {
                        if (backwardTargetIndex < 0) {
                            backwardTargetIndex = i;
                            maxBackwardX = curSquad.posX;
                        } else if (curSquad.posX > maxBackwardX) {
                            backwardTargetIndex = i;
                            maxBackwardX = curSquad.posX;
                        }
                    }

                    i++;
                    // part 2: update states
                    for (Squad enemySquad : activity.squads) {

                        // Only pairs of squads on opposite sides update range; each matching enemy
                        // overwrites the previous setLocked call, so the last one in list order
                        // wins.
                        if ((curSquad.uniqueSeed != enemySquad.uniqueSeed)
                                && (((curSquad.type < 0) && (enemySquad.type > 0)) || ((curSquad.type > 0) && (enemySquad.type < 0)))) {
                            curSquad.setLocked(MathUtils.withinTolerance(
                                    curSquad.posX, enemySquad.posX,
                                    curSquad.getRange()),
                                    Math.abs(curSquad.posX - enemySquad.posX));
                        }

                        // This sits in the inner loop, so each squad's pause flag is refreshed
                        // once for every outer squad.
                        enemySquad.isPaused = StaticWarfare.battle.isPausedAt(
                                enemySquad.posX, enemySquad.width);

                    }

                }

                // part 3: check if the battle is over yet
                if (alternateTick) {
                    // Adds 1 per forward squad and subtracts 1 for every other squad. |sum| equals
                    // the list size only when all squads are on one side: 3 forward squads give 3
                    // == 3, while 2 and 1 give 1 != 3.
                    int sum = 0;
                    for (MovingSprite curSquad : activity.squads) {
                        if (((Squad) curSquad).type > 0) {
                            sum++;
                        } else {
                            sum--;
                        }
                    }
                    // With only one side left, every squad is unlocked, with Float.MAX_VALUE as
                    // the distance.
                    if (Math.abs(sum) == activity.squads.size()) {
                        for (MovingSprite curSquad : activity.squads) {
                            ((Squad) curSquad).setLocked(false, Float.MAX_VALUE);
                        }
                    }
                }

                alternateTick = !alternateTick;

                // Shots fired by the backward side go to the forward target, and vice versa. Each
                // hand-off needs a non-negative index that fits the current list.
                if ((backwardShots != null) && (!backwardShots.isEmpty())
                        && (activity.squads.size() > forwardTargetIndex)
                        && (forwardTargetIndex >= 0)) {
                    activity.squads.get(forwardTargetIndex).setPendingHits(
                            backwardShots);
                }
                if ((forwardShots != null) && (!forwardShots.isEmpty())
                        && (activity.squads.size() > backwardTargetIndex)
                        && (backwardTargetIndex >= 0)) {
                    activity.squads.get(backwardTargetIndex).setPendingHits(
                            forwardShots);
                }
                if ((backwardRecruits != null) && (!backwardRecruits.isEmpty())
                        && (activity.squads.size() > forwardTargetIndex)
                        && (forwardTargetIndex >= 0)) {
                    activity.squads.get(forwardTargetIndex).setPendingStabs(
                            backwardRecruits);
                }

                if ((forwardRecruits != null) && (!forwardRecruits.isEmpty())
                        && (activity.squads.size() > backwardTargetIndex)
                        && (backwardTargetIndex >= 0)) {
                    activity.squads.get(backwardTargetIndex).setPendingStabs(
                            forwardRecruits);
                }

            }
        } // end SYNCHRONIZED

        // Effects whose update() returns false are collected and removed after the loop, so the
        // collection is not changed mid-iteration.
        synchronized (activity.effects) {
            for (SmokeParticle curE : activity.effects) {
                if (!curE.update()) {
                    deadEffects.add(curE);
                }
            }

            if (!deadEffects.isEmpty()) {
                for (SmokeParticle curE : deadEffects) {
                    activity.effects.remove(curE);
                }
                deadEffects.clear();
            }
        }

        // reset for next frame
        minForwardX = Float.MAX_VALUE;
        // This is -Float.MAX_VALUE, so any finite posX exceeds it on the next tick.
        maxBackwardX = -3.4028235E38F;
        // Targets start at -1 so the next tick picks the first squad of each side afresh. The shot
        // and recruit buffers are emptied after the hand-off.
        backwardTargetIndex = -1;
        forwardTargetIndex = -1;
        backwardShots.clear();
        forwardShots.clear();
        backwardRecruits.clear();
        forwardRecruits.clear();

        // Checked after both locks are released. A negative command shows defeat and a positive
        // one shows victory.
        if (pendingCommand < 0)
            activity.showDefeat();
        else if (pendingCommand > 0)
            activity.showVictory();
    }

}
