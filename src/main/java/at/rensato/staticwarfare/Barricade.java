/*
 * A barbed wire obstacle at a fixed x that spans from 20% to 80% of the screen height. It draws
 * the shared bitmap shifted by the view offset and reports whether either edge of a horizontal
 * span falls inside it.
 */
package at.rensato.staticwarfare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class Barricade extends MovingSprite {
    public Bitmap bitmap = LoadingActivity.barbedWire;
    public RectF bounds;

    public Barricade(float posX) {
        super(posX, LoadingActivity.getScreenHeight() * 0.2f);
        bounds = new RectF(posX, LoadingActivity.getScreenHeight() * 0.2f, posX + bitmap.getWidth(), LoadingActivity.getScreenHeight() * 0.8f);
    }

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public void draw(Canvas canvas, float xOffset)
    {
        canvas.drawBitmap(bitmap, posX + xOffset, posY, new Paint());
    }

    public boolean isTouched(float x, float width)
    {
        // RectF.contains is half-open: with bounds from 100 to 140, an edge at x = 140 misses,
        // while x = 90 with width 20 hits at 110.
        if(bounds.contains(x, bounds.centerY()) || bounds.contains(x + width, bounds.centerY()))
        {
            return true;
        }
        return false;
    }

    public float getWidth()
    {
        return bounds.width();
    }
}
