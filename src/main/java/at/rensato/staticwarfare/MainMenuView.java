/*
 * Draws the main menu onto a surface from its own render thread and turns taps into actions. The
 * constructor derives the layout from the screen size, then builds paints, buttons, bitmaps and
 * the map path in that order, because the highlight bitmaps are sized from the upgrade button.
 * SurfaceCallback calls start when the surface is created and stop when it is destroyed. In
 * between, run repaints the map, a filled polygon with a red route line, the text overlays, a
 * spinning highlight when an upgrade is affordable, and all buttons. handleTouch opens sign-in,
 * upgrade or battle screens, or records the tapped menu button so run draws its card.
 */
package at.rensato.staticwarfare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Calendar;

class MainMenuView extends SurfaceView implements Runnable {
    private Path mapPath;
    private Thread renderThread;

    /**
     * Written by start and stop on the caller's thread and read by the render loop; volatile makes
     * the change visible to the loop.
     */
    private volatile boolean running;

    /**
     * The five vertices of the red route line. buildRoute fills them, and run joins them in order
     * with four segments.
     */
    private PointF routePoints[];

    private Bitmap mapBitmap;
    private Paint mapPaint;

    private Bitmap textBitmap;
    private Paint textPaint;

    private int screenWidth;
    private int screenHeight;

    private Paint fillPaint;
    private Paint strokePaint;
    private Paint overlayPaint;

    /**
     * The map uses the left 84% of the width, rounded up; the strip to its right holds text and
     * the side buttons. Example: a width of 1280 gives ceil(1075.2) = 1076.
     */
    private float overlayWidth;
    private float bottomBarHeight;
    private float margin;
    private float lineSpacing;
    private String lastTakenText;
    private float angle;

    /**
     * Set once an upgrade is affordable. It makes the loop sleep 20 ms instead of 100 ms between
     * frames.
     */
    public boolean spinning = false;
    /**
     * Rotation angle of the large highlighter. It shrinks by 2 each frame while angle grows by 2,
     * so the two highlighters turn in opposite directions.
     */
    private float highlightAngle;
    private Bitmap highlightBitmap;
    private Bitmap highlightBitmapLarge;

    private ActionButton googleSignInButton;
    private ActionButton upgradeButton;
    private ActionButton playButton;
    private float scale;
    /**
     * 1-based index of the last tapped menu button, or -1 for none. While it is above 0, run draws
     * that squad card.
     */
    public int lastClickedIndex = -1;
    public boolean selectionPending = false;

    private MainMenu menu;
    private SurfaceHolder surfaceHolder;

    public MainMenuView(MainMenu menu) {
        super(menu);

        screenWidth = LoadingActivity.getScreenWidth();
        screenHeight = LoadingActivity.getScreenHeight();
        overlayWidth = (int) Math.ceil(screenWidth * 0.84F);
        bottomBarHeight = computeBarHeight();
        margin = 0.01F * screenWidth;
        lineSpacing = 0.05F * screenHeight;
        // Text positions in run are written for a 1280-pixel-wide screen and multiplied by this
        // factor.
        scale = screenWidth / 1280.0F;
        lastTakenText = "";
        angle = 0.0F;
        routePoints = new PointF[5];

        screenWidth = LoadingActivity.getScreenWidth();
        screenHeight = LoadingActivity.getScreenHeight();

        System.out.println("width = " + screenWidth);
        System.out.println("height = " + screenHeight);

        this.menu = menu;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(new SurfaceCallback(this));
        // Order matters: loadBitmaps reads the upgradeButton bounds, so createButtons must run
        // first. Any exception ends the game through StaticWarfare.endGame.
        try {
            initPaints();
            createButtons();
            loadBitmaps();
            buildRoute();
        } catch (Exception localException) {
            localException.printStackTrace();
            StaticWarfare.endGame(menu);
        }
        angle = 0.0f;
        System.out.println("mainmenupainter this " + this.toString());
    }

    private float computeBarHeight() {
        return 0.2F * screenHeight;
    }

    private void createButtons() {
        try {
            float gButtonX = overlayWidth + margin;
            float gButtonY = 0.0F;
            // The sign-in button spans the right strip minus a margin on each side, and its height
            // is proportional to that width.
            float gButtonWidth = screenWidth - overlayWidth - 2.0F * margin;
            float gButtonHeight = 0.40336135F * (screenWidth - overlayWidth - 2.0F * margin);

            Bitmap gButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable
              .btn_sign_in_to_google_medium);
            googleSignInButton = new ActionButton(gButtonX, gButtonY, gButtonWidth, gButtonHeight,
              gButtonBitmap);
            // The play button fills the bottom-right corner: the strip's full width by the bottom
            // bar's height.
            float playButtonX = overlayWidth;
            float playButtonY = screenHeight - bottomBarHeight;
            float playButtonWidth = screenWidth - overlayWidth;
            float playButtonHeight = bottomBarHeight;

            Bitmap playBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_play);
            playButton = new ActionButton(playButtonX, playButtonY, playButtonWidth, playButtonHeight,
              playBitmap);
            // This simplifies to overlayWidth + margin. For example, a width of 1280 gives 1076 +
            // 12.8 = 1088.8.
            float upgradeButtonX = (screenWidth - (screenWidth - overlayWidth)) + margin;
            float upgradeButtonY = 0.4F * screenHeight;
            float upgradeButtonWidth = screenWidth - overlayWidth - 2.0F * margin;
            // A square button as wide as the sign-in button.
            float upgradeButtonHeight = screenWidth - overlayWidth - 2.0F * margin;

            Bitmap upgradeButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable
              .upgrade_points_button);

            upgradeButton = new ActionButton(upgradeButtonX, upgradeButtonY, upgradeButtonWidth, upgradeButtonHeight,
              upgradeButtonBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            StaticWarfare.endGame(menu);
        }
        upgradeButton.setColor(0xFDEEEEEE);
    }

    private void loadBitmaps() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // The map and text layers are stretched to exactly the screen size, so both line up when
        // drawn at 0,0.
        mapBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.basic_map_france);
        mapBitmap = Bitmap.createScaledBitmap(mapBitmap,
          screenWidth,
          screenHeight,
          true);

        textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.basic_map_france_text);
        textBitmap = Bitmap.createScaledBitmap(textBitmap,
          screenWidth,
          screenHeight,
          true);

        // The highlighters are 1.2 and 1.24 times the upgrade button width, so offsetting them by
        // 0.1 and 0.12 of that width centres them on the button. For example, a width of 180 gives
        // a 216 px bitmap and an 18 px offset.
        highlightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.upgrade_points_button_highlighter);
        highlightBitmap = Bitmap.createScaledBitmap(highlightBitmap,
          (int) (upgradeButton.getBounds().width() * 1.2F),
          (int) (upgradeButton.getBounds().width() * 1.2F), true);

        highlightBitmapLarge = BitmapFactory.decodeResource(getResources(), R.drawable.upgrade_points_button_highlighter);
        highlightBitmapLarge = Bitmap.createScaledBitmap(highlightBitmapLarge,
          (int) (upgradeButton.getBounds().width() * 1.24F),
          (int) (upgradeButton.getBounds().width() * 1.24F), true);
    }

    private void initPaints() {
        mapPaint = new Paint();
        textPaint = new Paint();
        overlayPaint = new Paint();

        mapPaint.setFilterBitmap(true);
        mapPaint.setAntiAlias(true);
        mapPaint.setDither(true);
        mapPaint.setTextSize(0.043F * screenHeight);

        overlayPaint.setFilterBitmap(true);
        overlayPaint.setAntiAlias(true);
        overlayPaint.setDither(true);
        overlayPaint.setTextSize(0.043F * screenHeight);
        overlayPaint.setColor(0xBB333333);

        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(0.047F * screenHeight);
        textPaint.setColor(0xFFEEEEEE);
        textPaint.setLinearText(true);
        textPaint.setSubpixelText(true);
        textPaint.setAntiAlias(true);
        textPaint.setLinearText(true);

        fillPaint = new Paint();
        fillPaint.setColor(0xFFF0DAC8);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(0xFFDD1111);
        strokePaint.setStrokeWidth(0.006F * screenHeight);
    }

    /**
     * join waits for the render loop to finish its current frame and exit before the thread
     * reference is dropped.
     */
    public void stop() {
        if (running) {
            running = false;
            try {
                renderThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            renderThread = null;
        }
    }

    /**
     * The fixed buttons are tested first. Only when none is hit are the menu buttons tried, and
     * the first hit stores i + 1, so button 0 maps to 1 and -1 stays free to mean no hit.
     */
    public void handleTouch(float pointX, float pointY) {
        lastClickedIndex = -1;

        if (googleSignInButton.isTouched(pointX, pointY)) {
            System.out.println("google login wanted!");
            Toast.makeText(menu, menu.getString(R.string.not_implemented_yet), Toast.LENGTH_SHORT)
              .show();
        } else if (upgradeButton.isTouched(pointX, pointY)) {
            menu.startActivity(new Intent(getContext(), ArmyUpgradeActivity.class));
        } else if (playButton.isTouched(pointX, pointY)) {

            try {
                // A battle is created before SinglePlayerActivity is launched; if either step
                // throws, the game is ended instead.
                StaticWarfare.createBattle(getContext());

                Intent launchGame = new Intent(menu.getApplicationContext(), SinglePlayerActivity.class);
                menu.startActivity(launchGame);

            } catch (Exception ex) {
                ex.printStackTrace();
                StaticWarfare.endGame(menu);
            }
        } else {

            for (int i = 0; i < menu.buttons.length; i++) {

                if (menu.buttons[i].isTouched(pointX, pointY, true)) {
                    System.out.println("btn clicked i=" + i);
                    lastClickedIndex = (1 + i);
                    break;
                }
            }
        }

    }

    public void start() {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    public void buildRoute() {

        // Map coordinates are given for a 1920x1080 image and scaled separately on each axis to
        // the screen.
        float yFac = screenHeight / 1080.0F;
        float xFac = screenWidth / 1920.0F;

        StaticWarfare.updateDifficulty();
        // The lengths of the two projected edges scale with this ratio; at 0 both outer vertices
        // collapse onto their anchor points.
        float p = StaticWarfare.getDifficultyRatio();

        System.out.println("fac = " + yFac);

        mapPath = new Path();

        float startX = 796.0F * xFac;
        float startY = 275.0F * yFac;
        mapPath.moveTo(startX, startY);
        mapPath.rLineTo(54.0F * xFac, -16.0F * yFac);
        mapPath.rLineTo(106.0F * xFac, -3.0F * yFac);
        mapPath.rLineTo(44.0F * xFac, 21.0F * yFac);
        mapPath.rLineTo(100.0F * xFac, 137.0F * yFac);
        mapPath.rLineTo(5.0F * xFac, 13.0F * yFac);
        mapPath.rLineTo(-9.0F * xFac, 24.0F * yFac);
        mapPath.rLineTo(-89.0F * xFac, -5.0F * yFac);

        float cornerX = 1004.0F * xFac;
        float cornerY = 441.0F * yFac;
        // The outer vertices are projected from the corner point at 169.78 degrees and from the
        // start point at about 108.34 degrees. Their lengths are 247 and 195 reference pixels,
        // each multiplied by p.
        float frontX = (float) MathUtils.projectX(Math.toRadians(169.78), xFac * 247.0F * p) + cornerX;
        float frontY = (float) MathUtils.projectY(Math.toRadians(169.78), 247.0F * yFac * p) + cornerY;
        float backX = (float) MathUtils.projectX(Math.toRadians(108.33999633789062D), xFac * 195.0F * p) + startX;
        float backY = (float) MathUtils.projectY(Math.toRadians(108.33999633789062D), 195.0F * yFac * p) + startY;

        mapPath.lineTo(frontX, frontY);
        mapPath.lineTo(backX, backY);
        mapPath.lineTo(startX, startY);

        // The route runs from a fixed point to just below the corner, out to both projected
        // vertices, and back to the start, tracing the polygon's variable edges.
        routePoints[0] = new PointF(xFac * 1096.0F, 451.0F * yFac);
        routePoints[1] = new PointF(cornerX, cornerY + yFac * 4.0F);
        routePoints[2] = new PointF(frontX, frontY);
        routePoints[3] = new PointF(backX, backY);
        routePoints[4] = new PointF(startX, startY);
    }


    /**
     * Lays the menu buttons out as squares 180 reference pixels high with 30-pixel gaps, centred
     * vertically in the bottom bar. For example, a height of 1080 gives x = 30 + 210·i and y = 864
     * + 18 = 882.
     */
    public void layoutMenuButtons() {
        float facHeight = screenHeight / 1080.0f;
        float itemHeight = 180.0f * facHeight;
        for (int i = 0; i < menu.buttons.length; i++) {
            menu.buttons[i].setWidth(itemHeight);
            menu.buttons[i].setHeight(itemHeight);
            menu.buttons[i].setX(30.0f * facHeight + i * itemHeight + i * 30 * facHeight);
            menu.buttons[i].setY(screenHeight - bottomBarHeight + (bottomBarHeight - menu.buttons[i].getHeight()) / 2.0f);
        }
    }

    public void run() {
        // The place label is read once per start, so a change appears only after the thread
        // restarts.
        lastTakenText = StaticWarfare.getCurrentPlace().label;
        while (running) {
            try {
                // These continue statements skip the sleep at the end, so the loop retries at once
                // until the surface and canvas are available.
                if (!(getHolder().getSurface().isValid())) {
                    continue;
                }
                Canvas canvas = getHolder().lockCanvas();
                if (canvas == null) {
                    continue;
                }
                // Layers are drawn back to front: map, filled polygon, route, text layer, then
                // overlays and buttons.
                canvas.drawBitmap(mapBitmap, 0, 0, mapPaint);
                canvas.drawPath(mapPath, fillPaint);

                for (int i = 1; i < routePoints.length; i++) {
                    canvas.drawLine(routePoints[(i - 1)].x,
                      routePoints[(i - 1)].y,
                      routePoints[i].x,
                      routePoints[i].y,
                      strokePaint);
                }


                canvas.drawBitmap(textBitmap, 0, 0, mapPaint);

                // Bottom bar under the map; its lower edge at twice the screen height runs past
                // the screen.
                canvas.drawRect(0,
                  (int) Math.ceil(screenHeight - bottomBarHeight),
                  overlayWidth,
                  screenHeight * 2,
                  overlayPaint);

                canvas.drawRect(
                  0,
                  0,
                  scale * 410.0f,
                  scale * 50.0f,
                  overlayPaint);
                // Calendar.MONTH is zero-based, hence the +1. The distance shown is a fixed total
                // minus progress, divided by 1000, with one decimal: progress 340000 gives 3.54,
                // shown as 3.5.
                canvas.drawText(StaticWarfare.date.get(Calendar.DAY_OF_MONTH) + ". " +
                  (StaticWarfare.date.get(Calendar.MONTH) + 1) + ". " +
                  StaticWarfare.date.get(Calendar.YEAR) + "  " +
                  new DecimalFormat("#.#").format((343540.0f - StaticWarfare.progress) / 1000.0f)
                  + menu.getString(R.string.km_left), scale * 15.0f, 6.0f * scale + textPaint.getTextSize(),
                  textPaint);

                canvas.drawRect(overlayWidth, 0, screenWidth, screenHeight * 2, overlayPaint);

                canvas.drawText(menu.getString(R.string.last_taken),
                  (int) (overlayWidth + margin),
                  scale * 100.0f,
                  textPaint);
                canvas.drawText(lastTakenText, overlayWidth + margin, scale * 100.0f + lineSpacing,
                  textPaint);
                // DecimalFormat adds the minus sign itself, so only a plus is prefixed. For
                // example, 1500 shows (+1.5 km) and -250 shows (-0.25 km).
                canvas.drawText("(" + (StaticWarfare.progressDelta >= 0 ? "+" : "")
                    + new DecimalFormat("#.##").format(StaticWarfare.progressDelta / 1000.0f)
                  + " km)", overlayWidth + margin,
                  scale * 100.0f + lineSpacing * 2.0f, textPaint);

                if (StaticWarfare.hasAffordableUpgrade()) {
                    spinning = true;
                    // Each highlighter is drawn under a rotation about the button centre, which is
                    // undone right after so later drawing is not rotated. angle grows and
                    // highlightAngle shrinks by 2 per frame.
                    canvas.rotate(angle += 2.0f, upgradeButton
                      .getBounds().centerX(), upgradeButton.getBounds().centerY());

                    canvas.drawBitmap(highlightBitmap,
                      upgradeButton.getX() - 0.1f * upgradeButton.getBounds().width(),
                      upgradeButton.getY() - 0.1f * upgradeButton.getBounds().width(),
                      mapPaint);
                    canvas.rotate(-angle, upgradeButton.getBounds().centerX(), upgradeButton.getBounds().centerY());
                    canvas.rotate(highlightAngle -= 2.0f, upgradeButton.getBounds()
                      .centerX(), upgradeButton.getBounds().centerY());
                    canvas.drawBitmap(highlightBitmapLarge,
                      upgradeButton.getX() - 0.12f * upgradeButton.getBounds().width(),
                      upgradeButton.getY() - 0.12f * upgradeButton.getBounds().width(),
                      mapPaint);
                    canvas.rotate(-highlightAngle, upgradeButton.getBounds().centerX(), upgradeButton.getBounds().centerY());

                }

                for (int i = 0; i < menu.buttons.length; i++) {
                    if (menu.buttons[i] != null) menu.buttons[i].draw(canvas);
                }
                googleSignInButton.draw(canvas);
                playButton.draw(canvas);
                upgradeButton.draw(canvas);
                // The text is set after the button is drawn, so the displayed resource count
                // appears one frame later.
                upgradeButton.setText("" + StaticWarfare.resources, false, false);

                canvas.drawLine(0, 0, 100, bottomBarHeight, mapPaint);
                if (lastClickedIndex > 0) {
                    Squad.drawCard(canvas, getResources(), lastClickedIndex);
                }
                getHolder().unlockCanvasAndPost(canvas);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // After spinning turns on, the loop sleeps 20 ms per frame; otherwise it sleeps
                // 100 ms.
                Thread.sleep(spinning ? 20 : 100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
