/*
 * Uses Robolectric to check that ReportFragment, once injected into an activity, moves that
 * activity's LifecycleRegistry to the matching state as the activity is paused, stopped and
 * destroyed. Injecting twice must leave just one fragment. The second test uses an activity that
 * implements only LifecycleOwner and checks that a start still reaches its registry.
 */
package android.arch.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The report fragment passes its activity's lifecycle events on to the activity's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    /**
     * Exposes the registry through the LifecycleRegistryOwner form of getLifecycle.
     */
    public static class Owner extends Activity implements LifecycleRegistryOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        @Override public LifecycleRegistry getLifecycle() { return lifecycle; }
    }

    /**
     * Implements only LifecycleOwner, so getLifecycle returns the registry typed as Lifecycle.
     */
    public static class PlainOwner extends Activity implements LifecycleOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        @Override public Lifecycle getLifecycle() { return lifecycle; }
    }

    @Test
    public void eventsReachTheOwnersLifecycle() {
        ActivityController<Owner> controller = Robolectric.buildActivity(Owner.class).setup();
        ReportFragment.injectIfNeededIn(controller.get());
        // The second call must find the fragment already in place, which the count of one below
        // checks.
        ReportFragment.injectIfNeededIn(controller.get());
        assertEquals(1, controller.get().getFragmentManager().getFragments().size());
        // setup() has already run create, start and resume, and RESUMED is expected right after
        // injection.
        assertEquals(Lifecycle.State.RESUMED, controller.get().lifecycle.getCurrentState());
        controller.pause();
        assertEquals(Lifecycle.State.STARTED, controller.get().lifecycle.getCurrentState());
        controller.stop();
        assertEquals(Lifecycle.State.CREATED, controller.get().lifecycle.getCurrentState());
        controller.destroy();
        assertEquals(Lifecycle.State.DESTROYED, controller.get().lifecycle.getCurrentState());
    }

    @Test
    public void anOwnerWhoseLifecycleTakesEventsGetsThemToo() {
        // Only create() runs before injection, so the start below is the step whose effect is
        // checked.
        ActivityController<PlainOwner> controller = Robolectric.buildActivity(PlainOwner.class).create();
        ReportFragment.injectIfNeededIn(controller.get());
        controller.start();
        assertEquals(Lifecycle.State.STARTED, controller.get().lifecycle.getCurrentState());
    }
}
