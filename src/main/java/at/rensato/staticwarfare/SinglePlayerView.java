/*
 * Renders the battle on its own thread, pausing 13 ms after each frame. Each frame draws the tiled
 * background and the world objects, shifted horizontally by xOffset: trench panels, barricades,
 * craters, squads, smoke, the enemy planner and strikes. It then draws the screen-fixed buttons,
 * the wind indicator, tutorial hints and an optional centered message. Squads and effects are
 * fetched from the activity each frame. xOffset is changed through setXOffset under the same lock
 * that guards the world drawing.
 */
package at.rensato.staticwarfare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.LinkedList;
import java.util.List;

public class SinglePlayerView extends SurfaceView implements Runnable {
    private SinglePlayerActivity activity;

    public final int screenWidth = LoadingActivity.getScreenWidth();
    public final int screenHeight = LoadingActivity.getScreenHeight();

    /**
     * Guards xOffset: setXOffset and the world-drawing block both hold it, so one frame never
     * mixes two offsets.
     */
    private final Object lock = new Object();

    /**
     * Starts with the map's right edge on the screen's right edge; a 1280 px screen and a 3000 px
     * map give -1720.
     */
    private float xOffset = LoadingActivity.getScreenWidth() - StaticWarfare.battle.mapWidth;

    private Thread thread = null;

    private SurfaceHolder holder;

    private Paint tilePaint = new Paint();

    /**
     * Reassigned each frame from getSquadsCopy and getEffectsCopy, so these initial empty lists
     * only serve until the first frame.
     */
    private List<MovingSprite> sprites = new LinkedList<MovingSprite>();
    private List<SmokeParticle> particles = new LinkedList<SmokeParticle>();
    private Bitmap tileBitmap;
    private int tileWidth;
    private String centerText = "";
    private long timestamp = 0;
    private volatile boolean running = true;
    private Paint textPaint = new Paint();
    private float scale;
    private float battleWidth;

    private Bitmap indicatorBitmap;
    private String windLabel;
    private Bitmap arrowBitmap;
    private int currentIndex;
    private int currentCounter;
    private int currentCutoff;
    private long offset;
    private Bitmap targetBitmap;
    private Paint yellowPaint;

    private void loadBitmaps() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        tileBitmap = StaticWarfare.battle.background;
        tileWidth = tileBitmap.getWidth();
        // The wind image's direction follows the sign of driftSpeed; zero picks the left image.
        Bitmap buffer = BitmapFactory.decodeResource(getResources(), SinglePlayerActivity.driftSpeed > 0 ? R.drawable.wind_goes_right_indicator : R.drawable.wind_goes_left_indicator);
        // Width grows with wind strength: on a 720 px screen, a driftSpeed of half pixelsPerTick
        // gives 72*0.5+21.6, about 57 px wide by 21 px high.
        indicatorBitmap = Bitmap.createScaledBitmap(buffer, (int)((SinglePlayerActivity.screenHeight * 0.1f) * Math.abs(SinglePlayerActivity.driftSpeed / SinglePlayerActivity.pixelsPerTick) + (SinglePlayerActivity.screenHeight * 0.03f)), (int) (SinglePlayerActivity.screenHeight * 0.03f), true);
        // The arrow is 40% of the screen in each dimension and is used by both the tutorial hint
        // and the deploy flash.
        arrowBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.advance_direction_arrow), (int) (SinglePlayerActivity.screenWidth * 0.4f), (int) (SinglePlayerActivity.screenHeight * 0.4f), true);

        buffer = BitmapFactory.decodeResource(getResources(), R.drawable.arty_aim_crosshair);
        // The crosshair drawn at the strike point is sized from the screen width alone: 30% wide
        // and 32% tall.
        targetBitmap = Bitmap.createScaledBitmap(buffer, (int)(SinglePlayerActivity.screenWidth * 0.3f), (int) (SinglePlayerActivity.screenWidth * 0.32f), true);
    }

    private void initPaints() {
        // tilePaint also draws the wind label and the tutorial pointer lines, hence the text size
        // and stroke width on a bitmap paint.
        tilePaint.setFilterBitmap(true);
        tilePaint.setAntiAlias(true);
        tilePaint.setDither(true);
        tilePaint.setTextSize(SinglePlayerActivity.screenHeight * 0.043f);
        tilePaint.setStrokeWidth(5.0f);
        tilePaint.setColor(0xffffffff);

        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(SinglePlayerActivity.screenHeight * 0.037f);
        textPaint.setColor(0xffeeeeee);
        textPaint.setLinearText(true);
        textPaint.setSubpixelText(true);
        textPaint.setAntiAlias(true);
        // Stroke style means the tutorial labels and the center text are drawn as outlines.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setLinearText(true);

        // yellowPaint exists only when the tutorial is enabled, and its one use sits behind the
        // same check.
        if (activity.tutorialEnabled) {
            yellowPaint = new Paint();
            yellowPaint.setColor(0xffffffff);
        }
    }

    public SinglePlayerView(SinglePlayerActivity activity) {
        super(activity);
        this.activity = activity;
        holder = getHolder();
        // activity must be assigned first, because initPaints reads tutorialEnabled.
        initPaints();
        loadBitmaps();
        xOffset = LoadingActivity.getScreenWidth() - StaticWarfare.battle.mapWidth;
        windLabel = getResources().getString(R.string.wind).toUpperCase();
        // Tutorial label offsets scale against a 1280 px wide layout, so a 1920 px screen gives
        // 1.5.
        scale = SinglePlayerActivity.screenWidth / 1280.0f;
        battleWidth = StaticWarfare.battle.mapWidth;
    }

    /**
     * Clears the flag and waits for the loop to finish its current frame; a second call does
     * nothing because running is then false.
     */
    public void stop() {
        if (running) {
            running = false;
            try {
                thread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            thread = null;
        }
    }

    /**
     * Each call starts a new thread over the same fields.
     */
    public void start() {
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    public float getXOffset() {
        return xOffset;
    }

    public void run() {
        while (running) {
            timestamp = System.nanoTime();

            // currentIndex takes currentCutoff's value each time currentCounter passes 90, which
            // is every 91 frames.
            currentCounter++;
            if (currentCounter > 90) {
                currentCounter = 0;
                currentIndex = currentCutoff;
            }

            // Don't draw if the holder is not valid
            if (!holder.getSurface().isValid()) continue;

            // Get the canvas reference of the holder
            Canvas canvas = holder.lockCanvas();
            // A null canvas returns from run and ends the thread.
            if(canvas == null) {
                return;
            }

            canvas.drawRect(0, 0, screenWidth, screenHeight, textPaint);
            synchronized (lock) {
                int tileX = 0;
                // Tiles repeat from x 0 up to battleWidth, and only those overlapping the screen
                // are drawn. With 512 px tiles and xOffset -1000, the first tile's right edge is
                // at -488 and is skipped; the second tile's is at 24 and is drawn.
                while (tileX < battleWidth) {
                    if (tileWidth + tileX + xOffset >= 0 && (tileX + xOffset) <= screenWidth) {
                        canvas.drawBitmap(tileBitmap, tileX + xOffset, 0f, tilePaint);
                    }

                    tileX += tileWidth;
                }

                // This hint is drawn in world coordinates near the map's right end. The alpha set
                // after drawing applies to the next frame: a timer of 300 gives 100, and 765 or
                // more gives 255.
                if (activity.tutorialEnabled && activity.tutorialActive[SinglePlayerActivity.TutorialHint.AdvanceDirectionArrow.ordinal()]) {
                    canvas.drawBitmap(arrowBitmap, (SinglePlayerActivity.mapWidth - (arrowBitmap.getWidth() * 1.1f)) + xOffset, (SinglePlayerActivity.screenHeight / 2.0f) - (arrowBitmap.getHeight() / 2.0f), yellowPaint);
                    yellowPaint.setAlpha(Math.min(255, (activity.tutorialTimers[SinglePlayerActivity.TutorialHint.AdvanceDirectionArrow.ordinal()] / 3)));
                }

                sprites = activity.getSquadsCopy();
                particles = activity.getEffectsCopy();

                // Trench headers go first so that later layers sit on top; the full panels are
                // drawn after the buttons.
                for (SquadPanel panel : StaticWarfare.battle.trenches) {
                    panel.drawHeader(canvas, xOffset);
                }

                /*
                 * Alpha of the deploy arrow follows a cubic curve of the deploy timer
                 */
                if (activity.deployFlash) {
                    int pykret = tilePaint.getAlpha();
                    float scaledTimer = activity.deployTimer / 2.0f;
                    // With deployTimer 200, the scaled timer is 100 and the alpha is 2.54 - 41.74
                    // + 163.32, about 124. Restoring the saved alpha afterwards leaves the later
                    // tilePaint draws at their earlier alpha.
                    tilePaint.setAlpha((int)(scaledTimer * 2.541201E-6f * scaledTimer * scaledTimer - scaledTimer * 0.0041744104f * scaledTimer + scaledTimer * 1.6332402f));

                    // Unlike the tutorial arrow, this one is drawn in screen coordinates at the
                    // right edge; on a 1280 px screen the 512 px arrow starts at 716.8.
                    canvas.drawBitmap(arrowBitmap, (SinglePlayerActivity.screenWidth - (arrowBitmap.getWidth() * 1.1f)), (SinglePlayerActivity.screenHeight / 2.0f) - (arrowBitmap.getHeight() / 2.0f), tilePaint);
                    tilePaint.setAlpha(pykret);
                }

                // Iterated while holding the list itself, so code that locks the same list can't
                // change it mid-draw.
                synchronized (StaticWarfare.battle.barricades) {
                    for(Barricade b : StaticWarfare.battle.barricades) {
                        b.draw(canvas, xOffset);
                    }
                }

                // The same locking rule applies to the craters in touchEffects.
                synchronized (activity.touchEffects) {
                    for (Crater crater : activity.touchEffects) {
                        crater.draw(canvas, xOffset);
                    }
                }

                for (MovingSprite sprite : sprites) {
                    sprite.draw(canvas, xOffset);
                }

                for (SmokeParticle sprite : particles) {
                    sprite.draw(canvas, xOffset);
                }

                activity.enemyCommander.planner.draw(canvas, xOffset);
                activity.strikeManager.draw(canvas, xOffset);

                // Buttons take no offset and stay fixed on screen.
                for (int i = 0; i < activity.unitButtons.length; i++) {
                    activity.unitButtons[i].draw(canvas);
                }
                for (int i = 0; i < activity.artyButtons.length; i++) {
                    activity.artyButtons[i].draw(canvas);
                }

                for (SquadPanel entry : StaticWarfare.battle.trenches) {
                    entry.draw(canvas, xOffset);
                }

                if (activity.strikeFlash) {
                    int pykret = tilePaint.getAlpha();
                    float scaledTimer = activity.strikeTimer / 2.0f;
                    // Same curve as the deploy flash: strikeTimer 100 gives about 0.32 - 10.44 +
                    // 81.66, an alpha of 71. The crosshair is centered on strikeX at 21% of the
                    // view height.
                    tilePaint.setAlpha((int)(2.541201E-6f * scaledTimer * scaledTimer * scaledTimer - 0.0041744104f * scaledTimer * scaledTimer + scaledTimer * 1.6332402f));
                    canvas.drawBitmap(targetBitmap, activity.strikeX - (targetBitmap.getWidth() / 2f) + xOffset, getHeight() * 0.21f, tilePaint);
                    tilePaint.setAlpha(pykret);
                }

                // The wind indicator is centered at 85% of the width, with its label just to the
                // left and above.
                canvas.drawBitmap(indicatorBitmap, (SinglePlayerActivity.screenWidth * 0.85f) - (indicatorBitmap.getWidth() * 0.50f), SinglePlayerActivity.screenHeight * 0.07f, tilePaint);
                canvas.drawText(windLabel, SinglePlayerActivity.screenWidth * 0.82f, SinglePlayerActivity.screenHeight * 0.05f, tilePaint);
            }

            // Tutorial labels are drawn outside the lock in screen coordinates. The loop starts
            // after AdvanceDirectionArrow because that hint is the arrow drawn above.
            if(activity.tutorialEnabled) {
                for (int i = SinglePlayerActivity.TutorialHint.AdvanceDirectionArrow.ordinal() + 1; i < activity.tutorialActive.length; i++) {
                    if (activity.tutorialActive[i]) {
                        String label = activity.tutorialTexts[i];
                        float x = 100, y = 100;
                        if (i == SinglePlayerActivity.TutorialHint.TouchForArty.ordinal()) {
                            // The pointer line runs from the bottom of the first unit button down
                            // half a button height, under the first arty button's center. The
                            // label sits 20% of the width to its left, at 1.25 times the line's
                            // end; a top of 40 and a height of 80 give a line from 120 to 160 and
                            // y 200.
                            float xx = activity.artyButtons[0].getBounds().centerX();
                            float yy = activity.unitButtons[0].getTop() + activity.unitButtons[0].getHeight() + activity.unitButtons[0].getHeight() * 0.5f;
                            canvas.drawLine(xx, activity.unitButtons[0].getTop() + activity.unitButtons[0].getHeight(), xx, yy, tilePaint);
                            x = xx - SinglePlayerActivity.screenWidth * 0.2f;
                            y = yy + (yy / 4.0f);
                        } else if (i == SinglePlayerActivity.TutorialHint.TouchToAimArty.ordinal()) {
                            float xx = activity.artyButtons[0].getBounds().centerX();
                            x = xx - SinglePlayerActivity.screenWidth * 0.2f;
                            y = 100 + (activity.unitButtons[0].getTop() + activity.unitButtons[0].getHeight() * 5f / 4f);
                        } else if (i == SinglePlayerActivity.TutorialHint.TouchToDeployUnits.ordinal()) {
                                float xx = activity.unitButtons[1].getBounds().centerX();
                                float yy = activity.unitButtons[0].getTop() + activity.unitButtons[0].getHeight() + activity.unitButtons[0].getHeight() * 0.5f;
                                canvas.drawLine(xx, activity.unitButtons[0].getTop() + activity.unitButtons[0].getHeight(), xx, yy, tilePaint);
                                x = SinglePlayerActivity.screenWidth * 0.1f;
                                y = yy + yy / 4.0f;
                        } else if (i == SinglePlayerActivity.TutorialHint.TouchToLeaveTrench.ordinal()) {
                            // Points up from the last trench's first slot by 10% of the screen
                            // height, with the label 24% of the width to the left.
                            RectF area = StaticWarfare.battle.trenches.getLast().slot1.getBounds();
                            float xx = area.centerX();
                            float yy = area.top - SinglePlayerActivity.screenHeight * 0.1f;

                            canvas.drawLine(xx, area.top, xx, yy, tilePaint);
                            x = xx - SinglePlayerActivity.screenWidth * 0.24f;
                            y = yy - 10 * scale;
                        } else if (i == SinglePlayerActivity.TutorialHint.TouchToUnlockTrench.ordinal() || i == SinglePlayerActivity.TutorialHint.TouchToLockTrench.ordinal()) {
                            // Both the unlock and lock hints point at the last trench's unlock
                            // button, with a longer line of 25% of the height.
                            RectF area = StaticWarfare.battle.trenches.getLast().unlockButton.getBounds();
                            float xx = area.centerX();
                            float yy = area.top - SinglePlayerActivity.screenHeight * 0.25f;
                            canvas.drawLine(xx, area.top, xx, yy, tilePaint);
                            x = xx - SinglePlayerActivity.screenWidth * 0.24f;
                            y = yy - 10 * scale;
                        } else if (i == SinglePlayerActivity.TutorialHint.TouchAndDrag.ordinal()) {
                            x = SinglePlayerActivity.screenWidth * 0.2f;
                            y = SinglePlayerActivity.screenHeight * 0.5f;
                        }

                        canvas.drawText(label, x, y, textPaint);
                    }
                }
            }

            // Alignment is set back to LEFT because the same paint draws the tutorial labels from
            // their left edge.
            if (centerText != null && centerText.length() > 0) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(centerText, getWidth() / 2f, getHeight() / 2f, textPaint);
                textPaint.setTextAlign(Paint.Align.LEFT);
            }

            try {
                // A failed post ends run, as a null canvas does.
                holder.unlockCanvasAndPost(canvas);
            }catch (Exception e) {
                System.out.println("fail!");
                return;
            }

            try {
                Thread.sleep(13);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty string hides the centered text.
     */
    public void setTextInCenter(String str) {
        centerText = str;
    }

    /**
     * Waits for any frame currently drawing the world; the new offset applies from the next pass
     * through the locked block.
     */
    public void setXOffset(float xs) {
        synchronized (lock) {
            xOffset = xs;
        }
    }
}
