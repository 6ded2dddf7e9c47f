/*
 * Drives the computer side of a battle once per update call. It reads enemy squads from the host
 * and trench panels from the shared battle, and turns what it sees into Bombardment strikes and
 * negative command codes. tryAction gates each code by a unit-count threshold and the battle's
 * actionLimit before passing it to host.applyCommand. actionCode persists across calls until a
 * command succeeds. trenchBalance and firstTrench are gathered by scanTrenches and cleared at the
 * end of each full update, so each update must finish its pass for the next one to start from
 * zero.
 */
package at.rensato.staticwarfare;

import java.util.LinkedList;
import java.util.Random;

public class EnemyCommander implements Bombardment.TargetSource {

    public interface CommandHost {
        LinkedList<Squad> getTargets();
        Squad findUnit(long id);
        void applyCommand(int code);
        int getUnitCount();
        Squad.BattleListener getOwner();
        float getFunds();
    }

    private CommandHost host;

    private int attackStreak = 0;
    private int cooldown = 0;
    private SquadPanel firstTrench = null;
    private int trenchBalance;

    private Random random = new Random();

    public Bombardment planner;

    private int occupiedCount = 0;
    private int trenchCount = 0;

    /**
     * Parked far below -150, the timer stays still until update sets it to -149 after two waiting
     * full trenches; it then advances on each call and is parked again once it passes the map
     * width.
     */
    private float timer = -10000f;

    public EnemyCommander(CommandHost host) {
        this.host = host;
        planner = new Bombardment(this, host.getOwner(), false);
    }

    private int actionCode;

    /**
     * An action code's magnitude is first capped at actionLimit, so -4 with a limit of 2 becomes
     * -2. The command is issued only when the unit count reaches the matching line threshold, and
     * only then is actionCode reset to 0. A failed attempt leaves actionCode unchanged, so a later
     * update retries it.
     */
    private void tryAction(int action) {
        if (StaticWarfare.extraUnlocked && host.getFunds() > 400) {
            host.applyCommand(-10);
        }

        // Writing actionCode here affects later update calls, not the action already passed in.
        if (Squad.tankSpawnCount > 0) {
            if (attackStreak < 2) {
                actionCode = -4;
            }
        } else if (Squad.tankSpawnCount < 0) {
            Squad.tankSpawnCount = 0;
        }

        int units = host.getUnitCount();
        action = -Math.min(StaticWarfare.battle.actionLimit, -action);

        if (action == -1) {
            if (units >= Squad.lineOneY) {
                host.applyCommand(action);
                actionCode = 0;
                attackStreak--;
                return;
            }
        } else if (action == -2) {
            if (units >= Squad.lineTwoY) {
                host.applyCommand(action);
                actionCode = 0;
                attackStreak--;
                return;
            }
        } else if (action == -3) {
            if (units >= Squad.lineThreeY) {
                host.applyCommand(action);
                actionCode = 0;
                attackStreak--;
                return;
            }
        } else if (action == -4) {
            if (units >= Squad.lineFourY) {
                host.applyCommand(action);
                // -4 grows attackStreak from at least 0, while -1 to -3 shrink it; once the streak
                // is 2 or more, tankSpawnCount no longer forces -4.
                if (attackStreak < 0) {
                    attackStreak = 0;
                }
                attackStreak++;
                actionCode = 0;
                return;
            }
        }
    }

    /**
     * Counts only trenches whose active flag is set. occupiedCount grows for each active trench
     * whose isEmpty returns true, and trenchBalance adds one per active trench and subtracts one
     * per inactive trench without being reset here.
     */
    private void scanTrenches()  {
        trenchCount = 0;
        occupiedCount = 0;

        for (SquadPanel trench : StaticWarfare.battle.trenches) {
            if (trench.active) {
                trenchBalance++;

                trenchCount++;

                if (trench.isEmpty()) {
                    occupiedCount++;
                }

                if (firstTrench == null) {
                    firstTrench = trench.copy();
                }
            } else {
                trenchBalance--;
            }
        }
    }

    @Override
    public LinkedList<Squad> getTargets() {
        return host.getTargets();
    }

    public void update() {
        planner.update();

        if (timer >= -150f) {
            timer += Gunner.scaleY;
        }

        if (timer > SinglePlayerActivity.mapWidth) {
            timer = -100000f;
        }

        // With no visible targets, this asks for -3 and skips strikes and trench handling for this
        // call.
        if (host.getTargets() == null || host.getTargets().isEmpty()) {
            actionCode = -3;
            tryAction(actionCode);

            return;
        }

        boolean tryDeploySingle = false;
        float lastMarkerX = -100000000f;
        float unmarkedX = 0f;

        synchronized (host.getTargets()) {
            float firstMarkerX = -100000000f;

            // Looks for three consecutive friendly squads outside trenches bunched together: the
            // second within 50 of the first and the third within 70 of the second, e.g. x at 100,
            // 130 and 180. A gap resets the search. A match at a difficulty ratio above 0.3 aims a
            // single strike at the second squad's x, pulled back by 300 times scaleX when the
            // third carries a marker.
            for (Squad unit : host.getTargets()) {
                // A friendly squad already past the first trench's left edge triggers -1 at once
                // and ends this update.
                if (unit.isFriendly && unit.posX < StaticWarfare.battle.trenches.get(0).bounds.left - 5) {
                    actionCode = -1;
                    tryAction(actionCode);
                    return;
                }

                if (!tryDeploySingle && unit.isFriendly && !unit.inTrench) {
                    if (firstMarkerX < 0) {
                        firstMarkerX = unit.posX;
                        lastMarkerX = -1000000f;
                    } else if (lastMarkerX < 0) {
                        if (MathUtils.distance(unit.posX, 0, firstMarkerX, 0) < 50) {
                            lastMarkerX = unit.posX;
                        } else {
                            lastMarkerX = -10000000f;
                            firstMarkerX = -10000000f;
                        }
                    } else {
                        if (StaticWarfare.getDifficultyRatio() > 0.3f && MathUtils.distance(unit.posX, 0, lastMarkerX, 0) < 70) {
                            if (unit.hasMarker) {
                                unmarkedX = Gunner.scaleX;
                            }

                            tryDeploySingle = true;
                        } else {
                            lastMarkerX = -10000000f;
                            firstMarkerX = -10000000f;
                        }
                    }
                }
            }
        }

        if (tryDeploySingle) {
            planner.launchStrike(false, 1, lastMarkerX - unmarkedX * 300f);
        }

        boolean wasFull;

        int defTrenchPos = -1;
        int trenchPos = 0;

        int isPushing = 0;
        for (SquadPanel trench : StaticWarfare.battle.trenches) {
            if (trench.active) {
                if (defTrenchPos < 0) {
                    defTrenchPos = trenchPos;
                }

                if ((!tryDeploySingle && trench.isFull()) || trench.pinned && trench.countUnits() > 1 || (trench.isFull() && trench.stacked)) {
                    planner.launchStrike(false, 2, trench.bounds.right);
                }

                if (!tryDeploySingle && trenchPos <= 1) {
                    // first or second trench - deploy
                    actionCode = -1;
                    tryAction(actionCode);

                    planner.launchStrike(false, 2, trench.bounds.right);
                }
            } else if (timer > 0 && MathUtils.withinTolerance(timer, trench.bounds.left, 10)) {
                for (int i = 0; i < trench.slotIds.length; i++) {
                    if (trench.slotIds[i] != 0) {
                        Squad unit = host.findUnit(trench.slotIds[i]);
                        if (unit != null) {
                            trench.removeUnit(unit);
                            System.out.println("leave trench!");
                        }
                    }
                }
            } else {
                wasFull = false;
                if (trench.waiting && trench.isFull()) {
                    wasFull = true;
                } else {
                    for (int i = 0; i < trench.slotIds.length; i++) {
                        if (trench.slotIds[i] != 0) {
                            Squad unit = host.findUnit(trench.slotIds[i]);
                            if (unit != null) {
                                if (unit.isCounting && !unit.isLocked()) {
                                    // types -3 and -4 keep their place in the trench
                                    if (unit.type != -3 && unit.type != -4) {
                                        trench.removeUnit(unit);
                                    }
                                } else if (unit.isGroup && trench.countUnits() > 1) {
                                    trench.removeUnit(unit);
                                }
                            }
                        }
                    }
                }

                // The first waiting full trench only risks a rare random clearing; a second one in
                // the same pass requests -2 and starts the timer sweep.
                if (wasFull) {
                    isPushing++;

                    if (isPushing >= 2) {
                        tryAction(-2);

                        if (timer < -150) {
                            timer = -149f;
                        }
                    } else {
                        // rarely clears the whole trench at random
                        if (random.nextFloat() < (0.00021f)) {
                            for (int i = 0; i < trench.slotIds.length; i++) {
                                if (trench.slotIds[i] == 0) {
                                    continue;
                                }
                                trench.removeUnit(host.findUnit(trench.slotIds[i]));
                            }
                        }
                    }
                }
            }

            trenchPos++;
        }

        if (defTrenchPos >= 0) {
            planner.launchStrike(false, 1, StaticWarfare.battle.trenches.get(defTrenchPos).bounds.left);
        }

        scanTrenches();

        // This also holds when no trench is active, since both counts are then 0.
        if (occupiedCount == trenchCount) {
            // strike near the right edge of the map
            planner.launchStrike(false, 1, SinglePlayerActivity.mapWidth - SinglePlayerActivity.screenWidth * 0.35f);
        }

        // With no pending code, having more inactive than active trenches picks -4 if the first
        // active trench holds a type 4 unit, otherwise -3 or -2 at even odds; in all other cases
        // it picks -4.
        if (actionCode == 0) {
            if (trenchBalance < 0) {
                if (firstTrench != null && firstTrench.hasUnitOfType(4)) {
                    actionCode = -4;
                } else {
                    if (random.nextBoolean()) {
                        actionCode = -3;
                    } else {
                        actionCode = -2;
                    }
                }
            } else {
                actionCode = -4;
            }
        }

        tryAction(actionCode);

        trenchBalance = 0;
        firstTrench = null;
    }
}
