/*
 * Simulates one infantry soldier whose side code picks both faction and role: it sets the firing
 * interval kept in range, the frame set and, for melee, the stab delay. Each getType call is one
 * tick that advances every timer by 15, fires or stabs through tryFire when engaged, otherwise
 * walks via move, and returns a status code. setEngaged and setBlocked are set from outside and
 * steer which animation and pose getType picks. startAnimation refuses new frames while cooldown
 * is above 0, so poses persist for a few ticks. draw renders the frame and a fading muzzle flash.
 */
package at.rensato.staticwarfare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Gunner extends MovingSprite {
    public static float scaleX = LoadingActivity.getScreenWidth() * 0.0006f;
    public static float scaleY = LoadingActivity.getScreenWidth() * 0.0006f;

    public static float spriteWidth = LoadingActivity.germanInfantryFrames[0].getWidth();

    public static float trainingSpeed = StaticWarfare.soldierUpgrades.get(StaticWarfare.UpgradeType.SoldierTraining.slot).value;

    public boolean stopped = false;
    public boolean slowed;
    public boolean dead = false;

    public Squad.BattleListener host;
    public float range;

    public float reloadTimer = 4000;
    public float smokeTimer = 100000;
    public boolean charging;

    public boolean engaged = false;
    public boolean blocked = false;

    public float pauseTimer = 4000;
    public float stabDelay = 0;
    public float idleTimer = 0;

    public int cooldown = 0;

    private float offsetX;
    private float offsetY;

    public float frameWidth, frameHeight;

    public int side;
    private boolean firedRecently = false;
    private Paint paint = new Paint();

    public Bitmap[] frames;
    public boolean crouched = false;
    public int animFrame;
    private Bitmap muzzleFlash;

    public Gunner(Squad.BattleListener host, float x, float y, float vx, float vy, int side) {
        super(x, y, vx, vy);

        this.side = side;
        this.host = host;

        switch (this.side)
        {
            case -1: // french
                range = 1100.f + Squad.random.nextInt(1000);
                frames = LoadingActivity.frenchInfantryFrames;
            break;

            case -2: // french - assault
                range = 800 + Squad.random.nextInt(500);
                frames = LoadingActivity.frenchAssaultFrames;
            break;

            case -3: // french - mg
                range = 90;
                frames = LoadingActivity.frenchMgFrames;
            break;

            case -4: // french - sniper
                range = 4000.f + Squad.random.nextInt(1000);
                frames = LoadingActivity.frenchSniperFrames;
            break;

            case -10: // us
                range = 1500.f + Squad.random.nextInt(1400 + 300);
                frames = LoadingActivity.usInfantryFrames;
            break;

            case 1:
                range = 1000.f + Squad.random.nextInt(900);
                frames = LoadingActivity.germanInfantryFrames;
            break;

            case 2: // german - assault
                range = 800 + Squad.random.nextInt(400);
                frames = LoadingActivity.germanAssaultFrames;
            break;

            case 4: // german - mg
                range = 75;
                frames = LoadingActivity.germanMgFrames;
            break;

            case 5: // german - sniper
                range =  4000.f + Squad.random.nextInt(800 + 100);
                frames = LoadingActivity.germanSniperFrames;
            break;

            case 3: // german - melee
                range = 1200.f + Squad.random.nextInt(1000 + 100);
                frames = LoadingActivity.germanMeleeFrames;
                stabDelay = 800.f + Squad.random.nextInt(400);
            break;
        }

        // Dividing the range of positive side codes by a value above 1 shortens their wait between
        // shots, e.g. 1500 at 1.5 becomes 1000.
        if (side > 0) {
            range /= trainingSpeed;
        }

        muzzleFlash = BitmapFactory.decodeResource(host.getResources(), (side > 0) ? R.drawable.muzzle_fire_german : R.drawable.muzzle_fire_french);

        frameWidth = frames[0].getWidth();
        frameHeight = frames[0].getHeight();

        // The flash side scales with screen height from 27 pixels at 720, e.g. 40 pixels at 1080.
        int iFlashSize = (int)((SinglePlayerActivity.screenHeight / 720.0f * 27));

        muzzleFlash = Bitmap.createScaledBitmap(muzzleFlash, iFlashSize, iFlashSize, true);
    }

    protected Gunner(Squad.BattleListener host, float x, float y, float vx, float vy, int side, boolean dummy) {
        super(x, y, vx, vy);

        this.host = host;

        this.posX = x;
        this.posY = y;

        // This constructor stores vx as angle and vy as speed instead of a velocity, and loads no
        // frames or flash bitmap.
        this.angle = vx;
        this.speed = vy;

        this.side = side;
    }

    /**
     * Returns 1 when dead, 4 when a positive side has walked off the left edge, 5 when a negative
     * side has passed the right map edge, 3 after a shot, -99 after a stab, and 0 otherwise.
     */
    @Override
    public int getType() {
        if (dead) {
            return 1;
        }

        if (side > 0 && posX + spriteWidth < 0) {
            return 4;
        }

        if (side < 0 && posX > StaticWarfare.battle.mapWidth) {
            return 5;
        }

        if (cooldown > 0) {
            cooldown -= 15;
        }

        // While walking, the reload timer is held at half the interval, so a soldier that stops
        // shoots after half a normal wait. Machine guns are held at -500, so with range 75 they
        // need about 39 ticks of 15 before the first burst.
        if (charging) {
            reloadTimer = range / 2;

            if (side == 4 || side == -3) {
                reloadTimer = -500;
            }
        }

        int result = 0;

        // Soldiers still entering from their own map edge only walk and never fire.
        if (side > 0 && posX + spriteWidth < StaticWarfare.battle.mapWidth || side < 0 && posX > spriteWidth) {
            int res = tryFire();

            if (res > 0) {
                result = 3;
            } else if (res < 0) {
                result = -99;
            } else if (blocked || engaged) {
                if (engaged) {
                    charging = false;

                    if (blocked) {
                        startAnimation(5, 15);
                        crouched = false;
                        stopped = false;
                    } else {
                        if (side == -2 || side == 2) {
                            crouched = true;
                        } else {
                            // An absolute side of 4 or more covers the snipers, the German machine
                            // gun and side -10; those stop and take frame 4.
                            if (Math.abs(side) >= 4) {
                                stopped = true;
                                startAnimation(4, 15);
                            }
                        }
                    }

                    if (!blocked && (side == 3)) {
                        startAnimation(6, 15);
                    }
                } else {
                    startAnimation(0, 15);
                }
            } else {
                move();
            }
        } else {
            move();
        }

        pauseTimer += 15;
        reloadTimer += 15;
        idleTimer += 15;

        smokeTimer += 15;

        return result;
    }

    @Override
    public void draw(Canvas canvas, float cameraX) {
        Bitmap currentFrame = frames[animFrame];

        offsetY = offsetX = 0;

        if (animFrame == 7 || animFrame == 6) {
            System.out.println("stabbing " + animFrame);
            offsetY = -0.5f * spriteWidth;
        }

        // offsetY is added to x, so stab frames 6 and 7 are shifted left by half a sprite width.
        canvas.drawBitmap((currentFrame == null) ? frames[0] : currentFrame, posX + cameraX + offsetY, posY + offsetX, null);

        // the flash fades out faster for machine guns
        if ((smokeTimer < 212f && side != -3 && side != 4) || ((side == -3 || side == 4) && (smokeTimer < 159f))) {
            // Alpha falls from 255 at these rates and just stays positive at each cutoff: 212
            // times 1.2 and 159 times 1.6 both give 254.4. At 15 per tick a rifle flash shows for
            // 15 ticks and a machine-gun flash for 11.
            float f = ((side == -3 || side == 4) ? 1.6f : 1.2f);
            paint.setAlpha((int)(255 - (smokeTimer * f)));

            // Positive sides move toward the left edge, so their flash sits left of the sprite;
            // the others get it at the sprite's right edge.
            float x = posX + cameraX + (side > 0 ? -muzzleFlash.getWidth() : spriteWidth);
            float y = posY + (frameHeight * 0.4f);

            if (stopped) {
                y = posY + (frameHeight * 0.85f);
            } else if (crouched) {
                y = posY + (frameHeight * 0.46f);
            }

            y -= muzzleFlash.getHeight() / 2.f;

            canvas.drawBitmap(muzzleFlash, x, y , paint);
        }
    }

    public void setBlocked(boolean blocked) {
        if (this.blocked && !blocked) {
            engaged = false;
        }

        this.blocked = blocked;
    }

    /**
     * Refusing while the cooldown runs keeps a stab frame, held for 500, visible for 34 ticks of
     * 15.
     */
    public boolean startAnimation(int frame, int cooldown) {
        if (this.cooldown > 0) {
            return false;
        }

        animFrame = frame;

        this.cooldown = cooldown;

        return true;
    }

    @Override
    protected void move() {
        // After setEngaged clears engagement, idleTimer restarts at 0, so the soldier waits 34
        // ticks before walking again.
        if (idleTimer < 500) {
            return;
        }

        this.posX += (slowed ? (velocityX / 2f) : velocityX);
        this.posY += (slowed ? (velocityY / 2f) : velocityY);

        startAnimation(2, 15);

        crouched = false;
        stopped = false;

        charging = true;
    }

    public void setEngaged(boolean engaged) {
        if (this.engaged && !engaged && !blocked ) {
            idleTimer = 0;
        }

        this.engaged = engaged;
    }

    public int tryFire() {
        // An unblocked melee soldier never shoots; it stabs when engaged and pauseTimer has passed
        // stabDelay, which restarts pauseTimer.
        if (side == 3 && !blocked) { // german melee
            if (engaged && pauseTimer > stabDelay) {
                pauseTimer = 0;
                startAnimation(7, 500);

                firedRecently = false;

                return -1; // stabbed
            }

            // cant shoot
            firedRecently = false;

            return 0;
        }

        // A shot fires once reloadTimer exceeds range and resets it to 0, so range acts as the
        // interval between shots; the smoke goes to the host at the muzzle end.
        if (reloadTimer > range && engaged) {
            smokeTimer = 0;
            reloadTimer = 0;
            startAnimation(!blocked ? 1 : 3, 15);

            if (side > 0) {
                host.onShellHit(new SmokeParticle(posX, posY, 1));
            } else {
                host.onShellHit(new SmokeParticle(posX + spriteWidth, posY, 1));
            }

            firedRecently = !blocked;

            return 1;
        }

        // cant shoot
        firedRecently = false;

        return 0;
    }
}
