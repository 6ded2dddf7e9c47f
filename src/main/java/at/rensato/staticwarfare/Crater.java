/*
 * A crater decal placed at a point. On construction it picks one of three crater images at random
 * and scales it to a size taken from the screen width. It is drawn centered on its position and
 * shifted by the view offset.
 */
package at.rensato.staticwarfare;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.Random;

public class Crater extends MovingSprite {
    private static Random random = new Random();
    private Bitmap bitmap;
    private float craterSize;
    private float craterHeight;

    public Crater(Resources res, float x, float y) {
        super(x, y);
        int resId = 0;

        // nextInt(3) yields only 0, 1 or 2, so one of the three cases always sets resId.
        int whichImage = random.nextInt(3);
        switch(whichImage) {
            case 0:
                resId = R.drawable.crater_0;
                break;

            case 1:
                resId = R.drawable.crater_1;
                break;

            case 2:
                resId = R.drawable.crater_2;
                break;

        }
        // The width is 8% of the screen width and the height is 0.5667 of the width, so a 1280 px screen
        // gives about 102x58 px.
        craterSize = SinglePlayerActivity.screenWidth * 0.08f;
        craterHeight = craterSize * 0.56666666f;
        bitmap = BitmapFactory.decodeResource(res, resId);
        bitmap = Bitmap.createScaledBitmap(bitmap, (int)craterSize, (int)craterHeight, true);
    }

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public void draw(Canvas canvas, float xOffset) {
        // Subtracting half the bitmap's size centers the image on posX and posY.
        canvas.drawBitmap(bitmap, posX + xOffset - bitmap.getWidth() / 2.0f, posY - bitmap.getHeight() / 2.0f, null);
    }
}
