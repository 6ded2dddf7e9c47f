/*
 * Draws the army upgrade screen on a background thread. Each frame fills the background, draws the
 * activity's buttons and the row labels 1 to 3, and, while the activity's selectedIndex is zero or
 * more, draws a dimmed detail panel for that upgrade with its preview, name, price or level and
 * the accept and refuse buttons. The activity owns the selection and the buttons; this view reads
 * them every frame and switches the two buttons' visibility and enabled state. start launches the
 * loop and stop ends it by clearing running and joining the thread.
 */
package at.rensato.staticwarfare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.SurfaceView;

class ArmyUpgradeView extends SurfaceView implements Runnable {

    private ArmyUpgradeActivity activity;

	private Thread renderThread;
	private volatile boolean running = false;
	
	private Paint blackPaint = new Paint();
	private Paint smallTextPaint = new Paint();
	private Paint backgroundPaint = new Paint();
	private Paint largeTextPaint = new Paint();

	private Bitmap emptyButtonBitmap;
	private TextPaint textPaint;
	public Upgrade currentUpgrade;

	private int screenWidth = LoadingActivity.getScreenWidth(), screenHeight = LoadingActivity.getScreenHeight();
	private float scale;
	private float offsetY = 0;
	private Bitmap previewBitmap = null;
	private String upgradeName;

	public ArmyUpgradeView(ArmyUpgradeActivity activity) {
		super(activity);

		this.activity = activity;

		// Layout is sized against a 720 px tall screen, so a 1080 px screen gives scale 1.5 and
		// offsetY 150.
		scale = screenHeight / 720f;

		offsetY = 100 * scale;
		
		loadButtonBitmap();
		initPaints();
	}

	public void loadButtonBitmap() {
		Bitmap buffer = BitmapFactory.decodeResource(getResources(), R.drawable.btn_empty);
		// The button image is square at 17% of the screen width on each side, so a 1280 px wide
		// screen gives 217x217.
		emptyButtonBitmap = Bitmap.createScaledBitmap(buffer, (int) (screenWidth * 0.17f), (int) (screenWidth * 0.17f), true);
	}

	public void initPaints() {
		blackPaint.setDither(true);
		blackPaint.setAntiAlias(true);		
		blackPaint.setColor(Color.BLACK);
		
		backgroundPaint.setDither(true);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(0xff444544);
		
		smallTextPaint.setAntiAlias(true);
		smallTextPaint.setColor(0xfffefefe);
		smallTextPaint.setTextSize(screenHeight * 0.04f);
		
		largeTextPaint.setAntiAlias(true);
		largeTextPaint.setColor(0xfffefefe);
		largeTextPaint.setTextSize(screenHeight * 0.07f);
		
		textPaint = new TextPaint();
		textPaint.setTextSize(screenHeight * 0.05f);
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xfffefefe);
	}

	/**
	 * Setting -1 makes the next frame hide and disable both buttons and drop the cached preview
	 * and name.
	 */
	public void clearSelection() {
		activity.selectedIndex = -1;
	}

	/**
	 * Does nothing unless running; otherwise it clears the flag and waits for the loop to finish
	 * its current frame before releasing the thread.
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
	 * Each call creates a fresh thread; running is volatile, so the loop sees the write that stop
	 * makes.
	 */
	public void start() {
		running = true;
		renderThread = new Thread(this);
		renderThread.start();
	}
	
	public void run() {
		while (running) {
			// Frames are skipped while the surface is invalid or cannot be locked.
			if(!getHolder().getSurface().isValid()) continue;
			Canvas canvas = getHolder().lockCanvas();
			if(canvas == null) continue;
			canvas.drawRect(0, 0, screenWidth, screenHeight, backgroundPaint);
			
			for (int index = 0; index < activity.buttons.size(); index++) {
				activity.buttons.get(index).draw(canvas);
			}
			
			canvas.drawText("1", 40 * scale, 180 * scale, largeTextPaint);
			canvas.drawText("2", 40 * scale, 395 * scale, largeTextPaint);
			canvas.drawText("3", 40 * scale, 600 * scale, largeTextPaint);
			
			if(activity.selectedIndex >= 0) {
				currentUpgrade = StaticWarfare.getUpgrade(activity.selectedIndex);
				
				// Preview, name and button states are computed once and then cached; the else
				// branch below clears the cache when nothing is selected.
				if(previewBitmap == null || upgradeName == null) {
					previewBitmap = BitmapFactory.decodeResource(getResources(), currentUpgrade.imgIndex);
					previewBitmap = Bitmap.createScaledBitmap(previewBitmap, (int) (300 * scale), (int) (300 * scale), true);
					
					upgradeName = getResources().getString(currentUpgrade.textIndex);
					
					activity.acceptButton.setVisible(true);
					activity.acceptButton.setEnabled(true);
					
					activity.refuseButton.setVisible(true);
					activity.refuseButton.setEnabled(true);
					
					// Accept is disabled when the upgrade can't be afforded or is already at max
					// level; for example, 40 resources against a price of 50 shows the disabled
					// image.
					if(StaticWarfare.resources < currentUpgrade.price || currentUpgrade.level >= currentUpgrade.maxLevel) {
						activity.acceptButton.setEnabled(false);
						activity.acceptButton.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_accept_disabled));
					} else {
						activity.acceptButton.setEnabled(true);
						activity.acceptButton.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_accept));
					}
				}
				
				// Translucent alpha for the dim overlay. The preview is then drawn with full
				// alpha, so the alpha is reset right after the overlay and set again each frame.
				blackPaint.setAlpha(0xab);
				canvas.drawRect(40 * scale, 40 * scale, screenWidth - 40 * scale, screenHeight - 40 * scale, blackPaint);
				blackPaint.setAlpha(255);
				canvas.drawBitmap(previewBitmap, 80 * scale, 80 * scale, blackPaint);
				
				// The text is the name, a blank line, then either the max level message or the
				// price and level, wrapped at 60% of the canvas width.
				StaticLayout textLayout = new StaticLayout(new StringBuilder(upgradeName)
					.append("\n\n")
					.append(currentUpgrade.isMaxed() ? activity.getString(R.string.max_lvl_reached) : activity.getString(R.string.price) + " " + currentUpgrade.price + "      " + activity.getString(R.string.level) + " " + currentUpgrade.level + "/" + currentUpgrade.maxLevel).toString(), textPaint,
					(int) (canvas.getWidth() * 0.6f), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
				canvas.save();
				
				// The preview starts at 80*scale and is 300*scale wide, so this puts the text
				// 40*scale to its right; save and restore undo the shift.
				canvas.translate(120 * scale + previewBitmap.getWidth(), 100 * scale);
				textLayout.draw(canvas);
				canvas.restore();
				
				activity.refuseButton.draw(canvas);
				activity.acceptButton.draw(canvas);
			} else {
				
				previewBitmap = null;
				upgradeName = null;
				activity.acceptButton.setVisible(false);
				activity.acceptButton.setEnabled(false);
				activity.refuseButton.setVisible(false);
				activity.refuseButton.setEnabled(false);
			}
			
			// The plural suffix is used only above 1, so 5 resources end with "s." while 0 and 1
			// end with ".".
			String resourceString = new StringBuilder().append(StaticWarfare.resources).append(" ").append(activity.getString(R.string.points)).append((StaticWarfare.resources > 1) ? "s." : ".").toString();
			canvas.drawText(resourceString, screenWidth - (200 * scale), screenHeight - (scale * 70), largeTextPaint);
			
			getHolder().unlockCanvasAndPost(canvas);
			
			try {
				// About 60 ms passes between frames, on top of drawing time.
				Thread.sleep(60);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
