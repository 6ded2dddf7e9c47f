/*
 * Models one round, translucent smoke blob whose size, colour and starting alpha depend on a type
 * code. update drifts it sideways and upward on every call and fades it on every other call,
 * returning false once it is spent. draw paints it as a filled circle with the alpha packed into
 * the colour.
 */
package at.rensato.staticwarfare;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class SmokeParticle {
    private static Random random = new Random();

    private float radius = LoadingActivity.getScreenWidth() / 150f;

    public float posX, posY;

    private int color;
    private int alpha = 0;

    private float driftX;

    private Paint paint = new Paint();

    private boolean flip = true;

    private final float riseSpeed;

    private int maxAlpha;

    public SmokeParticle(float x, float y, int type) {
        posX = x;
        posY = y;

        color = 0x404040;

        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        radius += random.nextDouble() * 6 - 3;

        driftX = SinglePlayerActivity.driftSpeed;

        riseSpeed = (LoadingActivity.getScreenWidth() * 0.0008f) / 6f;

        switch (type) {
            case 5: // large black
                radius *= 2.8;

                color = 0x000000;
                alpha = 130;

                break;

            case 4: // large red
                radius *= 3f;

                color = 0xFF0000;
                alpha = 80;

                break;

            case 3: // random colour

                int nColor = random.nextInt(4);

                alpha = 70;

                if (nColor == 0) {
                    color = 0xFF0000;
                    alpha = 50;
                } else if (nColor == 1) {
                    color = 0xFF4500;
                } else if (nColor == 2) {
                    color = 0xFFFF00;
                } else if (nColor == 3) {
                    color = 0x380909;
                    alpha = 80;
                }

                break;

            case 2: // dark red
                alpha = 73;
                color = 0x380909;

                break;

            case 1: // dark grey

                alpha = 51;
                color = 0x363636;

                break;

            case 0: // faint and smaller

                alpha = 20;
                radius *= 0.86f;

                break;
        }

        // Adds up to a sixth of the base alpha at random, e.g. 51 becomes 51 to 58. The max keeps
        // nextInt's bound positive when alpha is below 6, including unknown types that leave it at
        // 0.
        alpha += random.nextInt(Math.max(1, alpha / 6));

        maxAlpha = alpha;
    }

    public void draw(Canvas canvas, float cameraX) {
        // Colours are stored without alpha, so the current alpha, 0 to 255, fills the top byte.
        paint.setColor(color | (alpha << 24));

        canvas.drawCircle(posX + cameraX, posY, radius, paint);
    }

    public boolean update() {
        posX += driftX;
        posY -= riseSpeed;

        // flip alternates, so alpha drops by 2 every second call: a dark grey puff starting at 51
        // reaches 1 on the 49th call and returns false there.
        if (flip) {
            alpha -= 2;

            if (alpha <= 2 || maxAlpha < alpha) {
                return false;
            }

            maxAlpha = alpha;
        }

        flip = !flip;

        return true;
    }
}
