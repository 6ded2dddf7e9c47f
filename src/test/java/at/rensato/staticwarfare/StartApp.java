/*
 * Launches the app as a device would. A launcher intent builds LoadingActivity, and the run polls
 * the main looper until that activity asks for the next screen. MainMenu is then built, and its
 * surface callbacks are fired by hand so its render loop starts drawing. The first posted frame is
 * written to a PNG. FrameShadow replaces the SurfaceView holder so every frame lands in one bitmap
 * and its drawn strings are recorded. MenuTest and UpgradeShopTest also use FrameShadow through
 * their shadow config, and read its posted frame or text list.
 */
package at.rensato.staticwarfare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts the app as a device does, with Robolectric as its host: the launcher intent opens
 * LoadingActivity, which hands over to MainMenu; the menu's first frame goes to
 * target/screens/main-menu.png. Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = StartApp.FrameShadow.class)
public class StartApp {

    /** The host's display part: a SurfaceView surface that draws into a bitmap. */
    @Implements(SurfaceView.class)
    public static class FrameShadow extends ShadowSurfaceView {
        /**
         * Both fields are written from the render thread and read from the test thread, so they
         * are volatile. Each frame replaces them whole instead of changing them in place.
         */
        static volatile Bitmap posted;
        static volatile List<String> texts = new ArrayList<>();
        /**
         * Reports itself valid so that drawing code checking the surface goes ahead.
         */
        private final Surface surface = new Surface() {
            @Override public boolean isValid() { return true; } };
        private final ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            // One 1280×720 bitmap, the size set by the qualifier, is reused for every frame.
            final Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
            List<String> drawn;
            @Override public Surface getSurface() { return surface; }
            @Override public Canvas lockCanvas() {
                // Each frame starts a fresh list, so the text published for a frame is only what
                // that frame drew.
                drawn = new ArrayList<>();
                return new Canvas(frame) {
                    @Override public void drawText(String text, float x, float y, Paint paint) {
                        drawn.add(text);
                        super.drawText(text, x, y, paint);
                    }
                };
            }
            @Override public void unlockCanvasAndPost(Canvas c) {
                // Keeps an immutable copy, so that later frames drawn into the shared bitmap do
                // not change the frame already published.
                posted = frame.copy(Bitmap.Config.ARGB_8888, false);
                texts = drawn;
            }
        };
        /**
         * Returning the fake holder lets the test cast menuView.getHolder() to FakeSurfaceHolder
         * and reach its callbacks.
         */
        @Implementation protected SurfaceHolder getHolder() { return holder; }
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("at.rensato.staticwarfare").setClassName("at.rensato.staticwarfare", LoadingActivity.class.getName());
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        System.out.println("started " + loading.getClass().getSimpleName());

        Intent next = null;
        // Polls up to 200 times, 25 ms apart (about 5 seconds), idling the main looper so
        // LoadingActivity's posted work can start the next activity.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(loading).getNextStartedActivity();
            Thread.sleep(25);
        }
        System.out.println(loading.getClass().getSimpleName() + " asked for " + next.getComponent().getShortClassName());

        MainMenu menu = Robolectric.buildActivity(MainMenu.class, next).setup().get();
        System.out.println("started " + menu.getClass().getSimpleName());
        SurfaceHolder holder = menu.menuView.getHolder();
        // Robolectric does not create the surface by itself, so each registered callback is told
        // it exists. This starts the menu's drawing.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Waits up to about 5 seconds for the first posted frame, then tells the callbacks the
        // surface is gone so drawing stops.
        for (int i = 0; i < 200 && FrameShadow.posted == null; i++) {
            Thread.sleep(25);
        }
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        // The path is relative to the working directory, and mkdirs creates target/screens if it
        // is missing.
        File png = new File("target/screens/main-menu.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            FrameShadow.posted.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main menu frame: " + png.getAbsolutePath());
    }
}
