package at.rensato.staticwarfare;

import android.graphics.Canvas;

/*
 * Base class for moving sprites, does simple movement.
 * Sprites are stored as one x and y coordinate.
 */
public abstract class MovingSprite {
    public float posX;
    public float posY;
    public float angle;
    public float speed;
    public float velocityX;
    public float velocityY;

    /**
     * Leaves the velocity at zero, so move() does nothing for sprites built this way.
     */
    public MovingSprite(float x, float y) {
        posX = x;
        posY = y;
    }

    /**
     * The velocity is fixed here from the angle (in radians) and the speed; changing angle or
     * speed afterwards does not update it.
     */
    public MovingSprite(float x, float y, float a, float s) {
        posX = x;
        posY = y;
        angle = a;
        speed = s;

        velocityX = (float)MathUtils.projectX(angle, speed);
        velocityY = (float)MathUtils.projectY(angle, speed);
    }

    /**
     * One step per call, so the speed is measured in pixels per tick.
     */
    protected void move() {
        posX = posX + velocityX;
        posY = posY + velocityY;
    }

    public abstract int getType();
    public abstract void draw(Canvas canvas, float xOffset);
}
