/*
 * A squad is one moving sprite that owns a list of Gunner soldiers and acts for them. The
 * constructor chooses range, strength, capacity, march speed and crew from the sign and value of
 * the unit type. Each tick, callers may queue hits with setPendingHits, stabs with
 * setPendingStabs, and a lock with setLocked, before calling getType. getType then applies those
 * queues under the soldiers lock, pushes squad state into each soldier, removes finished soldiers
 * and returns a status code. Losses and spawn requests go to the BattleListener. drawCard is a
 * separate static helper that paints a unit's info card.
 */
package at.rensato.staticwarfare;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class Squad extends MovingSprite {
    /**
     * Taken from the first German infantry frame for every type, so it does not vary with the unit
     * drawn.
     */
    public float width;
    private float range, strength;
    public float marchSpeed;
    /**
     * Queued hits and stabs are replaced wholesale by their setters and consumed and cleared by
     * the next getType call.
     */
    private LinkedList<ShotResult> pendingHits;
    private LinkedList<Recruit> pendingStabs;
    public static float bulletSpeed;

    /**
     * meleeCount and pendingAction are reset at the start of each getType call, so they only
     * describe the latest tick.
     */
    public byte meleeCount = 0;
    public byte pendingAction = 0x00;

    /**
     * Only set for type 3, to 0.63; every other type leaves it at 0.
     */
    public float ratio;
    public boolean isCounting = false, inTrench = false, hasMarker;

    private int stabbedCount = 0;

    public static int tankSpawnCount;

    /**
     * Written only by setLocked, and only while the squad is not yet locked.
     */
    public float aimOffset;
    public boolean isFriendly;
    public int type;
    /**
     * Starts at Integer.MAX_VALUE so the first count comparison in getType sees a change.
     */
    public int previousCount = Integer.MAX_VALUE;
    public int soldierCount = 0;
    /**
     * Advances by 15 per getType call while isCounting is set, and falls back to 0 once it passes
     * 1000.
     */
    public int timer = 0;
    public boolean isPaused = false;
    public LinkedList<Gunner> soldiers = new LinkedList<Gunner>();
    public static final Random random = new Random();

    public boolean isGroup = false;

    private BattleListener listener;

    /**
     * Set through setLocked, copied into each soldier's engaged state in getType, then cleared
     * there, so it has to be set again every tick.
     */
    private boolean isLocked = false;

    public Bitmap icon;

    public static float speedScale = 1;

    /**
     * Each line shifts up as StaticWarfare.difficulty rises, e.g. difficulty 10 gives 10/20 = 0.5,
     * so lineOneY = 470 - 50 = 420.
     */
    public static final int lineOneY = 470 - (int) ((StaticWarfare.difficulty/20.0f) * 100);
    public static final int lineTwoY = 710 - (int) ((StaticWarfare.difficulty/20.0f) * 100);
    public static final int lineThreeY = 880 - (int) ((StaticWarfare.difficulty/20.0f) * 90);
    public static final int lineFourY = 880 - (int) ((StaticWarfare.difficulty/20.0f) * 80);
    public static final int lineFiveY = 1000 - (int) ((StaticWarfare.difficulty/20.0f) * 100);
    public static final int lineSixY = 1700 - (int) ((StaticWarfare.difficulty/20.0f) * 200);

    /**
     * Grows by 15 per getType call; trench detection only starts once it passes 500, which happens
     * from the 34th call on.
     */
    private int elapsed = 0;

    /**
     * Nominal squad size used by getFillRatio; for the MG and tank types it equals the number of
     * crew actually created.
     */
    private int capacity;

    /**
     * Scratch list filled while scanning soldiers in getType, then emptied there after its members
     * are removed.
     */
    private LinkedList<Gunner> doneSoldiers = new LinkedList<Gunner>();

    /**
     * Creates a squad of the given type.
     * Positive types are German (1: infantry, 2: assault, 3: melee, 4: MG, 5: sniper, 6: tank),
     * negative types are French.
     * @param listener receives the squad's battle events
     * @param type the unit type
     */
    public Squad(BattleListener listener, int type) {
        // Negative types spawn 5% of the screen width left of x = 0, positive types 5% right of
        // the map width. y falls in [0.2h, 0.8h), e.g. h = 720 gives 144 up to 575.
        super((type < 0 ? -LoadingActivity.getScreenWidth()*0.05f : StaticWarfare.battle.mapWidth+LoadingActivity.getScreenWidth()*0.05f),
                random.nextInt((int) (LoadingActivity.getScreenHeight()*0.6f)) + LoadingActivity.getScreenHeight()*0.2f);

        this.width = LoadingActivity.germanInfantryFrames[0].getWidth();

        this.listener = listener;
        this.type = type;
        this.isFriendly = type > 0;
        // The base speed is copied into velocityX here and again after the switch, because several
        // cases change marchSpeed.
        marchSpeed = isFriendly ? Gunner.scaleX : Gunner.scaleY;
        this.velocityX = marchSpeed;

        switch(this.type) { // negative types: French, positive types: German
            case -10: //INFANTRY
                range = LoadingActivity.getScreenWidth()*0.24f;
                strength = 0.16f;

                capacity = 8;

                // A difficulty ratio above 0.92 adds two men, giving 10.
                if (StaticWarfare.getDifficultyRatio() > 0.92f) {
                    capacity += 2;
                }

                // The Gaussian draw is clamped before it is added, so a draw of 0.5 adds 0.3 and a
                // draw of -0.1 adds -0.1.
                float randomModifier = (float) random.nextGaussian();

                if (randomModifier < -0.3f) { // clamp the random speed change to [-0.3, 0.3]
                    marchSpeed += -0.3f;
                } else if (randomModifier > 0.3f) {
                    marchSpeed += 0.3f;
                } else {
                    marchSpeed += randomModifier;
                }

                // Every recruit starts at the squad's x, with its own random y in [0.2h, 0.7h),
                // facing angle 0, and shares the squad's march speed.
                for (int i = 0; i < capacity; i++) {
                    soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)), 0, marchSpeed, type));
                }


                isGroup = true;
                break;
            case -1: //INFANTRY
                range = LoadingActivity.getScreenWidth()*0.25f;
                strength = 0.16f;

                capacity = 7;

                if (StaticWarfare.getDifficultyRatio() > 0.5f) {
                    capacity += 1;
                }

                if (StaticWarfare.getDifficultyRatio() > 0.5f) {
                    capacity += 1;
                }

                for (int i = 0; i < capacity; i++) {
                    soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)), 0, marchSpeed, type));
                }


                break;

            case -2: //ASSAULT
                range = LoadingActivity.getScreenWidth()*0.20f;
                strength = 0.32f;
                icon = LoadingActivity.frenchAssaultFrames[0];

                capacity = 6;

                if (StaticWarfare.getDifficultyRatio() > 0.8f) {
                    capacity += 1;
                }

                // Speed is scaled after capacity is chosen, but the gunners are only built
                // afterwards, so they get the faster speed.
                marchSpeed *= 1.4f;

                if (StaticWarfare.getDifficultyRatio() > 0.7f) {
                    capacity += 1;
                }

                for (int i = 0; i < capacity; i++) {
                    soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt(((int) (LoadingActivity.getScreenHeight() * 0.5f))), 0, marchSpeed, type));
                }
                break;

            case -3: //MG
                range = LoadingActivity.getScreenWidth()*0.25f;
                strength = 0.1f;
                icon = LoadingActivity.frenchMgFrames[0];

                capacity = 3;

                // Overwrites the base speed instead of scaling it, so any earlier change to
                // marchSpeed is discarded.
                marchSpeed = Gunner.scaleY * 0.85f;


                if (StaticWarfare.getDifficultyRatio() > 0.75f) {
                    capacity += 1;
                    // The crew members are built as type -1 gunners, and only the last gunner
                    // carries the MG type. That gunner also gets a narrower band of [0.3h, 0.7h).
                    soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)), 0, marchSpeed, -1));
                }

                soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)), 0, marchSpeed, -1));
                soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)), 0, marchSpeed, -1));
                soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.3f + random.nextInt(((int) (LoadingActivity.getScreenHeight() * 0.4f))), 0, marchSpeed, type));
                break;
            case -4: //SNIPER
                range = LoadingActivity.getScreenWidth()*0.6f;
                strength = 0.8f;
                icon = LoadingActivity.frenchSniperFrames[0];

                capacity = 1;
                soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)), 0, marchSpeed, type));
                break;
            case 1: //GERMAN INFANTRY
                range = LoadingActivity.getScreenWidth()*0.25f;
                // German strengths scale with bulletSpeed, which the static block reads from the
                // bullet upgrade, e.g. bulletSpeed 1.2 gives 0.228.
                strength = bulletSpeed*0.19f;
                icon = LoadingActivity.germanInfantryIcon;

                capacity = 7;

                marchSpeed *= speedScale;

                for (int i = 0; i < 7; i++) {
                    // German soldiers get an angle of π and face the opposite way to the French
                    // ones, which use 0.
                    soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)), (float) Math.PI, marchSpeed, type));
                }
                break;
            case 2: //GERMAN ASSAULT
                range = LoadingActivity.getScreenWidth()*0.20f;
                strength = bulletSpeed*0.33f;
                icon = LoadingActivity.germanAssaultIcon;

                marchSpeed *= speedScale * 1.4f;
                capacity = 6;

                for (int i = 0; i < 6; i++) {
                    soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)), (float) Math.PI, marchSpeed, type));
                }
                break;
            case 3: //MELEE
                range = LoadingActivity.getScreenWidth()*0.28f;
                strength = bulletSpeed*0.09f;
                icon = LoadingActivity.germanMeleeIcon;

                marchSpeed *= speedScale * 1.48f;
                ratio = 0.63f;

                capacity = 9;

                for (int i = 0; i < capacity; i++) {
                    soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)), (float) Math.PI, marchSpeed, type));
                }
                break;
            case 4: //MG
                range = LoadingActivity.getScreenWidth()*0.25f;
                strength = bulletSpeed*0.13f;
                icon = LoadingActivity.germanMgIcon;

                marchSpeed = Gunner.scaleX * 0.88f * speedScale;

                soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)), (float) Math.PI, marchSpeed, 1));
                soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)), (float) Math.PI, marchSpeed, 1));
                soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.3f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.4f)), (float) Math.PI, marchSpeed, type));

                capacity = 3;

                break;
            case 5: //SNIPER
                range = LoadingActivity.getScreenWidth()*0.6f;
                strength = bulletSpeed*0.86f;
                icon = LoadingActivity.germanSniperIcon;

                capacity = 1;

                marchSpeed *= speedScale;
                soldiers.add(new Gunner(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)), (float) Math.PI, marchSpeed, type));
                break;
            case 6: //TANK
                // Counts every German tank ever built; the static block sets it to 0 when the
                // class loads.
                tankSpawnCount ++;
                range = LoadingActivity.getScreenWidth()*0.25f;
                strength = bulletSpeed*0.135f;
                icon = LoadingActivity.germanTankIcon;

                capacity = 1;

                marchSpeed = Gunner.scaleX * 0.7f;
                // Velocity is set from the slower tank speed; the line after the switch repeats
                // this for all types.
                this.velocityX = marchSpeed;

                // The tank's single crew member is a Cannon. getType and damageInRadius rely on
                // this when they cast the first soldier.
                soldiers.add(new Cannon(listener, posX, LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)), (float) Math.PI, marchSpeed, type));
                break;
        }
        this.velocityX = marchSpeed;
    }

    /**
     * Only unit types 1 to 6 set the title, description and icon, so unitType must lie in that
     * range.
     */
    public static void drawCard(Canvas canvas, Resources resources, int unitType) {
        String description = null;
        String title = null;
        Bitmap icon = null;

        switch (unitType) {
            case 1:
                description = resources.getString(R.string.infantry_description);
                title = resources.getString(R.string.infantry_title);
                icon = BitmapFactory.decodeResource(resources,
                        R.drawable.german_infantry_icon);
                break;
            case 2:
                description = resources.getString(R.string.assault_description);
                title = resources.getString(R.string.assault_title);
                icon = BitmapFactory.decodeResource(resources,
                        R.drawable.german_assault_icon);
                break;
            case 3:
                description = resources.getString(R.string.melee_description);
                title = resources.getString(R.string.melee_title);
                icon = BitmapFactory.decodeResource(resources,
                        R.drawable.german_melee_icon);
                break;
            case 4:
                description = resources.getString(R.string.mg_description);
                title = resources.getString(R.string.mg_title);
                icon = BitmapFactory.decodeResource(resources,
                        R.drawable.german_mg_icon);
                break;
            case 5:
                description = resources.getString(R.string.sniper_description);
                title = resources.getString(R.string.sniper_title);
                icon = BitmapFactory.decodeResource(resources,
                        R.drawable.german_sniper_icon);
                break;
            case 6:
                description = resources.getString(R.string.tank_description);
                title = resources.getString(R.string.tank_title);
                icon = BitmapFactory.decodeResource(resources,
                        R.drawable.german_tank_icon);
                break;
        }

        final float h = LoadingActivity.getScreenHeight();
        final float w = LoadingActivity.getScreenWidth();
        // Layout is scaled to a 720-pixel-high reference, e.g. h = 1080 gives ratio 1.5, a
        // 300-pixel icon and 60 pixels of padding.
        final float ratio = h/720;

        final int cardImageSize = (int) (200 * ratio);

        icon = Bitmap.createScaledBitmap(icon, cardImageSize, cardImageSize, true);

        Paint textPaint = new Paint();
        textPaint.setTextSize(0.052f * h);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);

        TextPaint descriptionPaint = new TextPaint();
        descriptionPaint.setTextSize(0.05f * h);
        descriptionPaint.setAntiAlias(true);
        descriptionPaint.setColor(0xFFFEFEFE);

        // The backing rectangle is drawn in black at alpha 171; alpha is restored to 255 before
        // the icon and text are drawn.
        textPaint.setAlpha(171);

        final float padding = 40 * ratio;

        canvas.drawRect(padding, padding, w - padding, h - (200 * ratio) , textPaint);

        textPaint.setAlpha(255);

        float baseX = (80 * ratio), baseY = (140 * ratio);

        // baseX is used for both coordinates, so the icon's top-left corner sits at (80·ratio,
        // 80·ratio).
        canvas.drawBitmap(icon, baseX, baseX, textPaint);


        // Text starts 40·ratio to the right of the icon's right edge, e.g. 120 + 180 + ... with
        // ratio 1.5 gives 180 + 300 = 480.
        baseX = (120 * ratio) + icon.getWidth();

        textPaint.setColor(0xFFFEFEFE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        canvas.drawText(title, baseX, baseY * 0.8f, textPaint);


        // Wraps the description to 60% of the canvas width, with a spacing multiplier of 1 and no
        // extra spacing.
        StaticLayout lay = new StaticLayout(description, descriptionPaint,
                (int) (canvas.getWidth() * 0.6f),
                Layout.Alignment.ALIGN_NORMAL,
                1,
                0,
                false);
        // Save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(baseX, baseY);//start shift

        lay.draw(canvas);
        canvas.restore();
    }

    /**
     * @return 0: nothing, 2: destroyed, 4 or 5: pending action, 64 + n: n soldiers in melee,
     * -100 - n: n soldiers reported -99
     */
    @Override
    public int getType() {
        // Counters are cleared before the empty check, so even an early return of 2 leaves them at
        // zero.
        meleeCount = 0;
        pendingAction = 0x00;
        stabbedCount = 0;

        synchronized (soldiers) {
            if (soldiers.isEmpty()) {
                return 2;
            }

            // Records the size before this tick's removals; the casualty timer below compares
            // against it.
            previousCount = soldiers.size();

            // Each queued hit lands if adjustedValue beats a uniform draw in [0, 1), e.g. 0.3
            // lands about 30% of the time. Tanks instead hand every hit to the Cannon, with no
            // roll.
            if (pendingHits != null && !pendingHits.isEmpty()) {
                for (ShotResult hitInfo : pendingHits) {
                    if (hitInfo.isBoosted || hitInfo.isSpecial) {
                        System.out.println((hitInfo.isBoosted ? "mg" : "sniper") + " hit " + hitInfo.adjustedValue);
                    }

                    if (type == 6 || type == -6) {
                        Cannon cannon = (Cannon) soldiers.getFirst();

                        cannon.applyHit(hitInfo);
                    } else if (hitInfo.adjustedValue > random.nextFloat()) {

                        if (soldiers.isEmpty()) {
                            return 2;
                        }

                        // A landed hit removes one soldier chosen at random and reports one loss
                        // through notifyCasualty.
                        Gunner e = soldiers.get(random.nextInt(soldiers.size()));

                        if ((hitInfo.isSpecial && e.stopped || hitInfo.isSpecial && inTrench) && 0.5f > random.nextFloat()) {
                            soldiers.remove(e);
                        } else {
                            if (e.stopped && random.nextBoolean()) {
                                soldiers.remove(e);
                            } else if (e.crouched && 0.75f > random.nextFloat()) {
                                soldiers.remove(e);
                            } else if (inTrench && 0.2f > random.nextFloat()) {
                                soldiers.remove(e);
                            } else {
                                soldiers.remove(e);
                            }
                        }

                        notifyCasualty();
                    }
                }

                pendingHits.clear();
            }

            // Each queued stab removes the first soldier. In a trench this happens for every stab;
            // outside a trench only when killChance beats a uniform draw.
            if (pendingStabs != null && !pendingStabs.isEmpty()) {
                for (Recruit recruit : pendingStabs) {
                    if (soldiers.isEmpty()) {
                        return 2;
                    }
                    if (inTrench) {
                        soldiers.removeFirst();
                        notifyCasualty();

                        System.out.println("Oh no! a soldier in trench was stabbed");

                        continue;
                    }
                    if (recruit.killChance > random.nextFloat()) {
                        soldiers.removeFirst();
                        notifyCasualty();

                        System.out.println("Oh no! a soldier was stabbed");
                    }
                }
                pendingStabs.clear();
            }

            // Per-soldier codes: 1, 2, 4 and 5 mark the soldier as done; 3 counts toward melee; 6
            // asks the listener to spawn a new unit; -99 counts as stabbed.
            for (Gunner entity : soldiers) {
                entity.slowed = isPaused;

                // Pushes this tick's pause and lock state down to the soldiers; both flags are
                // cleared further down, so they last a single tick.
                entity.setEngaged(isLocked);

                if (!(type == -6 || type == 6)) {
                    entity.setBlocked(inTrench);
                }

                switch (entity.getType()) {
                    case 1:
                        doneSoldiers.add(entity);
                        break;
                    case 3:
                        meleeCount++;
                        break;
                    case 2:
                        doneSoldiers.add(entity);
                        break;
                    case 4:
                        doneSoldiers.add(entity);
                        pendingAction = 0x04;
                        break;
                    case 5:
                        doneSoldiers.add(entity);
                        pendingAction = 0x05;
                        break;
                    case 6:
                        // The new unit is placed 90% of the base range behind the squad's x, at a
                        // random y in [0.2h, 0.7h).
                        listener.spawnUnit(type, posX-(range*0.9f), LoadingActivity.getScreenHeight()*0.2f + random.nextInt((int) (LoadingActivity.getScreenHeight() * 0.5f)));
                        break;
                    case -99:
                        stabbedCount++;
                        break;
                }
            }

            // If every remaining soldier reported done and none set action 4 or 5, the squad
            // reports itself finished right away.
            if (pendingAction != 0x04 && pendingAction != 0x05 && doneSoldiers.size() == soldiers.size()) {
                return 2;
            }

            if (!soldiers.isEmpty()) {
                // The squad's position follows its first soldier, and hasMarker copies that
                // soldier's charging flag.
                posX = soldiers.get(0).posX;

                hasMarker = soldiers.getFirst().charging;
            }

            if (!doneSoldiers.isEmpty()) {
                for (Gunner dead : doneSoldiers) {
                    soldiers.remove(dead);
                    notifyCasualty();
                }
                doneSoldiers.clear();
            }


            // Tanks never count as in a trench. Other types qualify after more than 500 elapsed,
            // when the battle places them in a trench, or when a trench is held under this squad's
            // uniqueSeed.
            inTrench = (!(type == 6 || type == -6)) && elapsed > 500 && (StaticWarfare.battle.isInTrench(this, type == 5, type == 4) || StaticWarfare.battle.isTrenchHeldBy(uniqueSeed));

            isLocked = false;

            if (timer > 1000) {
                isCounting = false;
                timer = 0;
            }

            if (isCounting) {
                timer += 15;
            }

            soldierCount =  soldiers.size();

            // When the count changes, counting starts; the timer runs 15 per call and resets once
            // past 1000, i.e. after about 67 calls.
            if (soldierCount == previousCount && timer > 5015) {
                isCounting = false;
            } else if (soldierCount != previousCount) {
                isCounting = true;
            }

            isPaused = false;
            elapsed += 15;

            // Priority order is: a pending action alone, then melee as 64 + n (e.g. 3 gives 67),
            // then stabbed as -100 - n (e.g. 2 gives -102), then 2 if empty, then 0.
            if (pendingAction != 0x00 && meleeCount <= 0 && stabbedCount <= 0) {
                return pendingAction;
            } else if (meleeCount > 0) {
                return (byte) (0x40 + meleeCount);
            } else if (stabbedCount > 0) {
                return (byte) (-100 - stabbedCount); // results below -128 wrap around in the byte cast
            } else if (soldiers.isEmpty()) {
                return 2;
            }

            return 0;
        }
    }

    /**
     * Modifiers are checked in order and the first match wins. For example, a base range of 250
     * gives 362.5 for assault in a trench, 327.5 for MG in a trench, 287.5 for others in a trench,
     * and 267.5 when stopped or crouched.
     */
    public float getRange() {
        if ((type == 2 || type == -2) && inTrench) {
            return range*1.45f;
        } else if (inTrench && type == -3 || inTrench && type == 4) {
            return range*1.31f;
        } else if (!inTrench && type == 3) {
            // Melee out of a trench ignores its base range and uses ten times its march speed
            // instead.
            return marchSpeed*10f;
        } else if (inTrench) {
            return range*1.15f;
        } else if (!soldiers.isEmpty() && (soldiers.getFirst().stopped || soldiers.getFirst().crouched)) {
            return range*1.07f;
        } else {
            return range;
        }
    }

    /**
     * soldierCount is refreshed by getType and addSoldier, e.g. 5 of 8 gives 0.625; MG and tank
     * squads whose capacity was raised beyond their crew read lower.
     */
    public float getFillRatio() {
        return ((float) soldierCount)/capacity;
    }

    public float getBaseRange() {
        return range;
    }

    /**
     * A trench multiplies strength by 1.1, while a stopped or crouched first soldier multiplies it
     * by 1.17; otherwise the base strength is returned.
     */
    public float getDefense() {
        if (inTrench) {
            return strength*1.1f;
        } else if (!soldiers.isEmpty() && (soldiers.getFirst().stopped || soldiers.getFirst().crouched)) {
            return strength*1.17f;
        } else {
            return strength;
        }
    }

    /**
     * Only the first call after getType clears the lock takes effect, so that caller's rangeScore
     * becomes aimOffset for the tick.
     */
    public void setLocked(boolean isLocked, float rangeScore) {
        if (!this.isLocked) {
            this.isLocked = isLocked;
            this.aimOffset = rangeScore;
        }
    }

    public boolean isFull() {
        return soldierCount != capacity;
    }

    /**
     * Copies the given list, so the caller may reuse its own; any stabs still unprocessed from an
     * earlier call are dropped.
     */
    public void setPendingStabs(LinkedList<Recruit> pendingStabs) {
        this.pendingStabs = new LinkedList<Recruit>(pendingStabs);
    }

    /**
     * The count is bumped outside the lock; getType later recomputes it from the list size.
     */
    public void addSoldier(Gunner soldier) {
        synchronized (soldiers) {
            soldiers.add(soldier);
        }
        soldierCount ++;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setPendingHits(LinkedList<ShotResult> pendingHits) {
        this.pendingHits = new LinkedList<ShotResult>(pendingHits);
    }

    /**
     * Only has an effect after more than 500 elapsed. It then restarts the elapsed counter, so
     * trench detection stays off for another 34 calls.
     */
    public void clearTrench() {
        if (elapsed > 500) {
            inTrench = false;
            elapsed = 0;
        }
    }

    /**
     * Hands the current soldiers to the caller and empties the squad under the lock, so the next
     * getType returns 2.
     */
    public ArrayList<Gunner> takeSoldiers() {
        ArrayList<Gunner> soldiers;
        synchronized (this.soldiers) {
            soldiers = new ArrayList<Gunner>(this.soldiers);
            this.soldiers.clear();
        }

        return soldiers;
    }

    static {
        Squad.tankSpawnCount = 0;
        // German strengths read bulletSpeed in the constructor. This block runs when the class
        // loads, before any Squad is built.
        bulletSpeed = StaticWarfare.soldierUpgrades.get(StaticWarfare.UpgradeType.SoldierBullets.slot).value;
    }

    public void notifyCasualty() {
        // Losses are only reported once the squad's x is above 0, so French squads still left of
        // the map edge send no events.
        if (posX > 0) {
            if (isFriendly) {
                listener.onFriendlyLoss();
            } else {
                listener.onEnemyLoss();
            }
        }
    }

    /**
     * Random per-squad key that getType passes to the battle when asking whether a trench is held
     * by this squad.
     */
    public final long uniqueSeed = random.nextLong();

    public void damageInRadius(float x, float y, float hitRadius) {
        // A blast is first filtered by horizontal distance to the squad's x; only then are
        // individual soldiers measured.
        if (Math.abs(posX - x) <= hitRadius) {
            if (type == 6 || type == -6) {
                Cannon cannon = (Cannon) soldiers.getFirst();
                double radiusMetric = MathUtils.distance(soldiers.getFirst().posX, soldiers.getFirst().posY, x, y);

                // For tanks, the Cannon receives the full distance from the blast and decides the
                // damage itself.
                cannon.applyBlast(radiusMetric, hitRadius);
            } else {
                for (Gunner entity : soldiers) {
                    // Outside a trench, every soldier within hitRadius is marked dead; inside one,
                    // each such soldier only dies on a coin flip. Marked soldiers are left in the
                    // list here.
                    if (inTrench && random.nextBoolean() ? (float) MathUtils.distance(entity.posX, entity.posY, x, y) < hitRadius : !inTrench && (float) MathUtils.distance(entity.posX, entity.posY, x, y) < hitRadius) {
                        entity.dead = true;
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas render, float delta) {
        // Locks the same list that getType changes, so soldiers are not removed in the middle of
        // drawing.
        synchronized (soldiers) {
            for (Gunner entity : soldiers) {
                entity.draw(render, delta);
            }
        }
    }

    public void applyRectHit(RectF effectRect, float specialBoost) {
        for (Gunner entity : soldiers) {
            // A soldier is hit if its top-left corner or the point frameWidth and frameHeight
            // beyond it lies in the rectangle.
            if (effectRect.contains(entity.posX, entity.posY) || effectRect.contains(entity.posX + entity.frameWidth, entity.posY + entity.frameHeight)) {
                // The kill chance is specialBoost/10000 in a trench and specialBoost/20000
                // outside, e.g. 5000 gives 50% or 25%.
                if (inTrench ? random.nextInt(10000) < specialBoost : random.nextInt(20000) < specialBoost) {
                    entity.dead = true;
                }
            }
        }
    }

    /**
     * Receives the squad's events: notifyCasualty calls onFriendlyLoss or onEnemyLoss, and getType
     * calls spawnUnit when a soldier reports code 6.
     */
    public interface BattleListener {
        public void onAdvance();
        public void onImpact(float posX, float posY);
        public void onFinish();
        public void onReset();

        public void onEnemyLoss();
        public void onFriendlyLoss();
        public Resources getResources();
        public void onRetreat();
        public void spawnUnit(int unitType, float posX, float posY);

        void onShellHit(SmokeParticle effect);
    }
}
