/*
 * Spawns a fading, randomly rotated gas puff centred on a point. Each getType call moves it,
 * lowers its alpha and shifts its hit rectangle. applyToUnits hands that rectangle and the current
 * alpha to every squad, so the effect weakens as the puff fades.
 */
package at.rensato.staticwarfare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.LinkedList;
import java.util.Random;

public class DustPuff extends MovingSprite {
    public static final float puffSize = SinglePlayerActivity.screenWidth * 0.15f;

    private static Random random = new Random();
    private static Bitmap puffBitmap = LoadingActivity.gasCloud;

    private static Paint paint = new Paint();

    private float alpha = 255;

    private float rotation;

    private RectF bounds;

    public DustPuff(float x, float y) {
        super(x - (puffSize * 0.5f), y - (puffSize * 0.5f), 0, SinglePlayerActivity.driftSpeed);

        bounds = new RectF(x - (puffSize / 2f), y - (puffSize / 2f), x + (puffSize / 2f), y + (puffSize / 2f));

        rotation = random.nextFloat() * 350f;
    }

    @Override
    public int getType() {
        super.move();

        // Starting from 255 and losing 0.65 per call, the puff lasts about 393 calls before
        // getType returns 1.
        alpha -= 0.65f;

        bounds.offset(SinglePlayerActivity.driftSpeed, 0);

        return (alpha > 0) ? 0 : 1;
    }

    @Override
    public void draw(Canvas canvas, float cameraX) {
        paint.setAlpha((int)Math.ceil(alpha));

        // The canvas is rotated around the puff centre, drawn on, then rotated back, so the shared
        // canvas is left unrotated for later sprites.
        canvas.rotate(rotation, posX + cameraX + puffSize / 2f, posY + puffSize / 2f);
        canvas.drawBitmap(puffBitmap, posX + cameraX, posY, paint);
        canvas.rotate(-rotation, posX + cameraX + puffSize / 2f, posY + puffSize / 2f);
    }

    public void applyToUnits(LinkedList<Squad> targets) {
        synchronized (targets) {
            for (Squad target : targets) {
                target.applyRectHit(bounds, alpha);
            }
        }
    }
}
