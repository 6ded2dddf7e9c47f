/*
 * Runs a Gunner one game tick per getType call. Each call that gets past the exit checks adds 15
 * to three timers, then picks a six-shell volley, a single shot, a halt or a move, and returns a
 * result code. fireVolley and tryFire each wait on their own timer and on the engaged flag, and
 * report smoke through host.onShellHit. draw reads the same timers to fade two muzzle-flash
 * bitmaps. applyBlast and applyHit lower health, which getType checks first on its next call.
 */
package at.rensato.staticwarfare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Cannon extends Gunner {

    private Paint paint = new Paint();
    /**
     * Plain hits cost 1 each, so 70 hits leave 0.9 and the 71st hit reaches -0.1, the first value
     * getType treats as dead.
     */
    public float health = 70.9f;
    private Bitmap muzzleFire;
    private Bitmap muzzleFireTank;
    /**
     * fireVolley waits until fireTimer passes this value. Only side 6 sets it, so on other sides
     * it stays 0 and any positive fireTimer passes.
     */
    public float reloadTime;
    /**
     * Both sizes scale from a 720-pixel-high layout to the real screen height, e.g. a 1080-high
     * screen gives 90 and 82.5.
     */
    public static final float fireSizeLarge = SinglePlayerActivity.screenHeight / 720.0f * 60.0f;
    public static final float fireSizeSmall = SinglePlayerActivity.screenHeight / 720.0f * 55.0f;
    public Random random = new Random();
    public float fireTimer;

    public Cannon(Squad.BattleListener entityList, float mapX, float mapY, float speed, float range, int type)
    {
        super(entityList, mapX, mapY, speed, range, type, true);
        idleTimer = 600;

        if (this.side == 6)
        {
            this.range = 75f;
            // With reloadTime 4000 and fireTimer climbing 15 per call from 0, the next volley
            // comes when fireTimer reads 4005, which is 267 calls later. The random extra of 0 to
            // 499 varies this per instance.
            reloadTime = 4000f + Squad.random.nextInt(500);
            frames = LoadingActivity.germanTankFrames;
        }

        frameWidth = frames[0].getWidth();
        frameHeight = frames[0].getHeight();

        // 27 pixels at height 720 becomes 40 at 1080, because the int cast cuts 40.5 down. The
        // tank flash below uses 54, which gives 81 at 1080.
        int muzzleSize = (int) (SinglePlayerActivity.screenHeight / 720.0f * 27.0f);
        muzzleFire = BitmapFactory.decodeResource(entityList.getResources(), (type>0) ? R.drawable.muzzle_fire_german : R.drawable.muzzle_fire_french);
        muzzleFire = Bitmap.createScaledBitmap(muzzleFire, muzzleSize, muzzleSize, true);

        muzzleSize = (int) (SinglePlayerActivity.screenHeight / 720.0f * 54.0f);
        muzzleFireTank = BitmapFactory.decodeResource(entityList.getResources(), (type>0) ? R.drawable.muzzle_fire_tank_german : R.drawable.muzzle_fire_tank_french);
        muzzleFireTank = Bitmap.createScaledBitmap(muzzleFireTank, muzzleSize, muzzleSize, true);
    }

    private boolean fireVolley()
    {
        if (fireTimer > reloadTime && engaged)
        {
            fireTimer = 0f;

            // six shells spread around the barrel height
            if (side > 0)
            {
                host.onShellHit(new SmokeParticle(posX, posY + frameHeight /2f - 7, 1));
                host.onShellHit(new SmokeParticle(posX, posY + frameHeight /2f-5, 1));
                host.onShellHit(new SmokeParticle(posX, posY + frameHeight /2f+7, 1));


                host.onShellHit(new SmokeParticle(posX, posY + frameHeight /2f-2, 1));
                host.onShellHit(new SmokeParticle(posX, posY + frameHeight /2f-3, 1));
                host.onShellHit(new SmokeParticle(posX, posY + frameHeight /2f+2, 1));
            } else
            {
                host.onShellHit(new SmokeParticle(posX + spriteWidth, posY + frameHeight /2f-7, 1));
                host.onShellHit(new SmokeParticle(posX + spriteWidth, posY + frameHeight /2f+5, 1));
                host.onShellHit(new SmokeParticle(posX + spriteWidth, posY + frameHeight /2f+7, 1));

                host.onShellHit(new SmokeParticle(posX + spriteWidth, posY + frameHeight /2f-2, 1));
                host.onShellHit(new SmokeParticle(posX + spriteWidth, posY + frameHeight /2f+3, 1));
                host.onShellHit(new SmokeParticle(posX + spriteWidth, posY + frameHeight /2f+2, 1));
            }

            return true;
        } else
            return false;
    }

    @Override
    public int getType()
    {
        // Each call made while dead decrements Squad.tankSpawnCount and returns 1 without moving
        // any timer.
        if (dead || health<=0)
        {
            Squad.tankSpawnCount--;
            return 1;
        }
        idleTimer += 15;

        // Side above 0 leaves when the sprite's right edge passes x 0 and returns 4. Side below 0
        // leaves when posX passes mapWidth and returns 1.
        if (side > 0 && posX + spriteWidth < 0)
        {
            Squad.tankSpawnCount--;
            return 4;
        }
        else if (side < 0 && posX > StaticWarfare.battle.mapWidth)
        {
            Squad.tankSpawnCount--;
            return 1;
        }

        int result = 0;
        // Firing is only tried inside this band. Side 0 matches neither test, so it only ever
        // moves.
        if ((side > 0 && posX + spriteWidth < StaticWarfare.battle.mapWidth) || (side < 0 && posX > spriteWidth))
        {
            // The order sets the priority. A ready volley returns 6 and skips tryFire for this
            // call. Otherwise a single shot returns 3, an engaged unit stops on frame 0, and
            // anything else moves.
            if (fireVolley()) result = 6;
            else if (tryFire() > 0) result = 3;
            else if (engaged)
            {
                charging = false;
                animFrame = 0;
            }
            else move();
        }
        else
        {
            move();
        }

        // This runs after the firing checks, so a shot that resets a timer to 0 leaves it at 15
        // for the next call.
        reloadTimer += 15;
        fireTimer += 15;

        return result;
    }

    public void applyBlast(double distance, float power)
    {
        // Damage is 9 divided by distance, times power, capped at 25. Distance 1 with power 2
        // costs 18. Distance 0.3 with power 1 would cost 30 and is capped at 25. The small addend
        // keeps distance 0 from dividing by zero.
        health -= Math.min(25, (9.0 / (distance + 0.00001f)) * power);
        System.out.println("health = "+health + " explosion");
        // Random.nextInt needs a bound of at least 1, so frameWidth and frameHeight must both be
        // at least 1 here and in applyHit.
        host.onShellHit(new SmokeParticle(posX + random.nextInt((int) frameWidth), posY + random.nextInt((int) frameHeight), 3));
    }

    @Override
    public void draw(Canvas canvas, float scrollX) {
        // animFrame can go past the last frame. With three frames, animFrame 3 draws index 2.
        final int selFrame = Math.min(frames.length - 1, animFrame);
        Bitmap spriteFrame = frames[selFrame];

        if (spriteFrame!=null)
        {
            canvas.drawBitmap(spriteFrame, posX + scrollX, posY, null);
        } else
        {
            canvas.drawBitmap(frames[0], posX + scrollX, posY, null);
        }

        // The small flash fades after a single shot: alpha is 255 at reloadTimer 0 and 15 at
        // reloadTimer 150. paint is shared, so its alpha is set before each flash is drawn.
        if (reloadTimer < 159f)
        {
            paint.setAlpha((int) (255f - 1.60f * reloadTimer));
            canvas.drawBitmap(muzzleFire, posX + scrollX + ((side>0) ? muzzleFire.getWidth()*0.4f : -muzzleFire.getWidth()+spriteWidth), posY + frameHeight * 0.4f - muzzleFire.getHeight()/2f, paint);
        }

        // Alpha drops by one per timer unit, from 255 at fireTimer 0 down to 30 at 225. The flash
        // vanishes at 255, which is 17 calls after a volley.
        if (fireTimer < 255f)
        {
            paint.setAlpha((int) (255f - fireTimer));
            canvas.drawBitmap(muzzleFireTank, posX + scrollX + ((side>0) ? -muzzleFireTank.getWidth() : spriteWidth), posY + frameHeight * 0.4f - muzzleFireTank.getHeight()/2f, paint);
        }
    }

    public void applyHit(ShotResult hitInfo)
    {
        // A special hit adds 10 to the base cost, so a special boosted hit costs 10.6.
        if (hitInfo.isSpecial)  health -= 10;
        health -= (hitInfo.isBoosted) ? 0.6f : 1f; // boosted hits deal 40% less damage

        host.onShellHit(new SmokeParticle(posX + random.nextInt((int) frameWidth), posY + random.nextInt((int) frameHeight), 3));
    }

    @Override
    public void setBlocked(boolean isBlocked) {
        blocked = false;
    }

    @Override
    protected void move() {
        super.move();
        animFrame = 2;
        charging = true;
    }

    @Override
    public void setEngaged(boolean engaged)
    {
        this.engaged = engaged;
    }

    @Override
    public int tryFire()
    {
        // The single-shot cooldown compares reloadTimer with range. With range 75 and steps of 15,
        // the shot fires on the sixth call after the last one, when reloadTimer reads 90.
        if (reloadTimer > range && engaged)
        {
            reloadTimer = 0f;

            animFrame = (blocked) ? 3 : 1;
            if (side > 0)
                host.onShellHit(new SmokeParticle(posX, posY + frameHeight/2f, 1));
            else
                host.onShellHit(new SmokeParticle(posX + spriteWidth + muzzleFire.getWidth()*0.4f, posY + frameHeight/2f, 1));

            idleTimer = 0f;

            return 1;
        } else
        {
            return 0;
        }
    }
}
