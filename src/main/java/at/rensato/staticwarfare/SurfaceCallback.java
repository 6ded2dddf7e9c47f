/*
 * Ties the menu's render thread to the surface lifecycle. Creating the surface starts the thread,
 * destroying it stops and joins the thread, and size changes are only logged.
 */
package at.rensato.staticwarfare;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final MainMenuView view;

    SurfaceCallback(MainMenuView view) {
        this.view = view;
    }

    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {
        System.out.println("surface changed");
    }

    public void surfaceCreated(SurfaceHolder holder) {
        System.out.println("surface created");
        view.start();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        System.out.println("surface destroyed");
        view.stop();
    }
}
