/*
 * Measures the screen, then decodes every sprite and icon the game draws and scales them into
 * public static fields that other classes read, then starts a LoadingThread. All of this happens
 * in onResume on the UI thread, so it repeats on every resume: the bitmaps are decoded and
 * reassigned again and a new thread is started. onCreate only records whether the launch intent
 * asked for a restart. Sprite sizes come from the measured screen, so the screen size is stored
 * before any frame is scaled, and the thread starts only once every field is filled.
 */
package at.rensato.staticwarfare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LoadingActivity extends Activity {
    /**
     * Animation frame tables, one bitmap per slot, scaled from the screen-derived frame size in
     * onResume; some French and US slots are left null.
     */
    public static Bitmap[] frenchInfantryFrames, frenchAssaultFrames, frenchMgFrames,
            frenchSniperFrames, germanInfantryFrames, germanMeleeFrames,
            germanSniperFrames, usInfantryFrames, germanMgFrames, germanAssaultFrames, germanTankFrames;
    /**
     * Lock state icons, scaled to the size of one soldier frame.
     */
    public static Bitmap unlockedIcon, lockedIcon;
    /**
     * Icons here keep their decoded resource size, while trench, gasCloud and barbedWire are
     * scaled from the screen dimensions.
     */
    public static Bitmap germanMgIcon, germanSniperIcon, germanAssaultIcon, germanTankIcon,
            germanMeleeIcon, germanInfantryIcon, trench, gasCloud, barbedWire, mortarIcon, gasIcon;
    public static int reserved;
    /**
     * Both screen dimensions are 0 until onResume first measures the display, so any scaling based
     * on them before that yields zero sizes.
     */
    private static int screenHeight;
    private static boolean loaded = false;
    static int screenWidth;
    int marker = 0;
    /**
     * Set in onCreate: true unless the launch intent carries the extra restart set to true.
     */
    boolean freshStart = true;

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before any content view is set; setContentView happens later, in
        // onResume.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        freshStart = true;
        // An intent with restart=true gives freshStart false; no extras, or restart=false, leaves
        // it true.
        if (getIntent().getExtras() != null) {
            freshStart = !(getIntent().getExtras().getBoolean("restart", false));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fullscreen and, on KitKat or later, sticky immersive mode with a hidden navigation bar
        // are reapplied on every resume, before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        setContentView(R.layout.activity_loading);
        System.out.println("Starting app");
        // Created here but started only at the end, after the screen size and every static bitmap
        // have been assigned.
        Thread thread = new LoadingThread(this);
        // This second loader is created but not kept or started here.
        new LoadingThread(this);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize, available from API 17, includes the area behind system bars that immersive
        // mode hides; older versions fall back to getSize, which excludes decorations.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        screenWidth = size.x;
        screenHeight = size.y;
        System.out.println("screenWidth = " + screenWidth);
        // Runs after the screen size is stored, so anything it reads through getScreenWidth or
        // getScreenHeight is already set.
        StaticWarfare.initGameData();
        // A soldier frame is 7.3% of screen height by 3.9% of width, truncated to int; a 1280x720
        // screen gives 49 wide by 52 high.
        int frameHeight = (int) (screenHeight * 0.073);
        int frameWidth = (int) (screenWidth * 0.039);
        System.out.println("initing arrays...");
        // Eight slots: 0 to 5 are six separately decoded copies of the idle sprite, and 6 and 7
        // are the stabbing poses at 1.5 times frame width, 73 pixels when frameWidth is 49.
        LoadingActivity.germanMeleeFrames = new Bitmap[]{
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_melee_idle), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_melee_idle), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_melee_idle), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_melee_idle), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_melee_idle), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_melee_idle), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_melee_stabbing_retracted), (int)(1.5f * frameWidth), frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_melee_stabbing_extended), (int)(1.5f * frameWidth), frameHeight, true)
        };
        // Six slots, each decoded and scaled on its own even where a resource repeats: 0 and 3
        // idle, 1, 4 and 5 shooting, 2 moving.
        germanInfantryFrames = new Bitmap[]{
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_infantry_idle), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_infantry_shooting), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_infantry_moving), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_infantry_idle), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_infantry_shooting), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_infantry_shooting), frameWidth, frameHeight, true)
        };
        // Only slots 0 and 3 hold the idle sprite; reading slot 1, 2, 4 or 5 here, or in the other
        // French and US tables built the same way, yields null.
        LoadingActivity.frenchInfantryFrames = new Bitmap[]{
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_french_infantry_idle), frameWidth, frameHeight, true),
                null,
                null,
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_french_infantry_idle), frameWidth, frameHeight, true),
                null,
                null
        };
        LoadingActivity.usInfantryFrames = new Bitmap[]{
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_us_infantry_idle), frameWidth, frameHeight, true),
                null,
                null,
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_us_infantry_idle), frameWidth, frameHeight, true),
                null,
                null
        };
        // Kept at its decoded resource size, unlike the lock icons just below, which are scaled to
        // one soldier frame.
        LoadingActivity.germanInfantryIcon = BitmapFactory.decodeResource(getResources(), R.drawable.german_infantry_icon);
        LoadingActivity.lockedIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_locked), frameWidth, frameHeight, true);
        LoadingActivity.unlockedIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_unlocked), frameWidth, frameHeight, true);

        // Shooting slots 1 and 4 are twice the frame width, 98 pixels on a 1280x720 screen, while
        // the in-trench shot in slot 3 keeps the normal width.
        LoadingActivity.germanSniperFrames = new Bitmap[]{Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_sniper_idle), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_sniper_shooting), frameWidth * 2, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_sniper_moving), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_sniper_shooting_in_trench), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_sniper_shooting), frameWidth * 2, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_sniper_idle), frameWidth, frameHeight, true)
        };
        LoadingActivity.germanSniperIcon = BitmapFactory.decodeResource(getResources(), R.drawable.german_sniper_icon);
        LoadingActivity.germanMgIcon = BitmapFactory.decodeResource(getResources(), R.drawable.german_mg_icon);
        // Same width layout as the sniper table: shooting slots 1 and 4 are double width, the rest
        // single width.
        LoadingActivity.germanMgFrames = new Bitmap[]{Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_mg_idle), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_mg_shooting), frameWidth * 2, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_mg_moving), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_mg_idle), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_mg_shooting), frameWidth * 2, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_mg_idle), frameWidth, frameHeight, true)
        };
        // All six assault slots share the single frame size; slots 3 and 5 use the in-trench
        // shooting pose.
        LoadingActivity.germanAssaultFrames = new Bitmap[]{
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_assault_idle), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_assault_shooting), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_assault_moving), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_assault_shooting_in_trench), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_assault_shooting), frameWidth, frameHeight, true),
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_german_assault_shooting_in_trench), frameWidth, frameHeight, true)
        };
        LoadingActivity.germanAssaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.german_assault_icon);
        LoadingActivity.frenchAssaultFrames = new Bitmap[]{
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_french_assault_idle), frameWidth, frameHeight, true),
                null,
                null,
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_french_assault_idle), frameWidth, frameHeight, true),
                null,
                null
        };
        LoadingActivity.frenchMgFrames = new Bitmap[]{
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_french_mg_idle), frameWidth, frameHeight, true),
                null,
                null,
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_french_mg_idle), frameWidth, frameHeight, true),
                null,
                null
        };
        LoadingActivity.frenchSniperFrames = new Bitmap[]{
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_french_sniper_idle), frameWidth, frameHeight, true),
                null,
                null,
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soldier_french_sniper_idle), frameWidth, frameHeight, true),
                null,
                null
        };
        // Trench and barbed wire both span 4.1% of screen width by 60% of height, 52 by 432 pixels
        // on a 1280x720 screen.
        LoadingActivity.trench = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.trench), (int) (screenWidth * 0.041f), (int) (screenHeight * 0.6f), true);
        LoadingActivity.barbedWire = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.barbed_wire), (int) (screenWidth * 0.041f), (int) (screenHeight * 0.6f), true);
        LoadingActivity.mortarIcon = BitmapFactory.decodeResource(getResources(), R.drawable.mortar_icon);
        // Both sides come from screen width, so the cloud stays square whatever the aspect ratio;
        // a 1280-wide screen gives 192 by 192.
        LoadingActivity.gasCloud = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gas_cloud), (int) (screenWidth * 0.15f), (int) (screenWidth * 0.15f), true);
        LoadingActivity.gasIcon = BitmapFactory.decodeResource(getResources(), R.drawable.gas_icon);
        LoadingActivity.germanTankIcon = BitmapFactory.decodeResource(getResources(), R.drawable.german_tank_icon);
        // A one-element table holding the tank at 3.2 times frame width and 1.5 times frame
        // height, 156 by 78 when the frame is 49 by 52.
        LoadingActivity.germanTankFrames = new Bitmap[]{
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.german_tank), (int) (frameWidth * 3.2f), (int) (frameHeight * 1.5f), true),
        };
        LoadingActivity.germanMeleeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.german_melee_icon);

        // Set only after every static bitmap above has been assigned.
        loaded = true;
        System.out.println("onResume() finished loading");
        System.out.println("screenWidth = " + screenWidth);
        System.out.println("screenHeight = " + screenHeight);
        // Sleeps 5 ms on the UI thread; an interrupt is only printed, and the method still goes on
        // to start the loader.
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        marker = 0x1BE7A0DF;
        // Started last, so the thread runs only after this method has written the screen size and
        // all bitmap fields.
        thread.start();
    }
}
