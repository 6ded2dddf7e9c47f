package android.arch.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The fragment h passes its activity's lifecycle events on to the activity's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleFragmentTest {

    public static class Owner extends Activity implements f {
        final e lifecycle = new e();
        @Override public e a() { return lifecycle; }
    }

    public static class PlainOwner extends Activity implements c_2 {
        final e lifecycle = new e();
        @Override public a_2 a() { return lifecycle; }
    }

    @Test
    public void eventsReachTheOwnersLifecycle() {
        ActivityController<Owner> controller = Robolectric.buildActivity(Owner.class).setup();
        h.a(controller.get());
        h.a(controller.get());
        assertEquals(1, controller.get().getFragmentManager().getFragments().size());
        assertEquals(e.State.RESUMED, controller.get().lifecycle.a());
        controller.pause();
        assertEquals(e.State.STARTED, controller.get().lifecycle.a());
        controller.stop();
        assertEquals(e.State.CREATED, controller.get().lifecycle.a());
        controller.destroy();
        assertEquals(e.State.DESTROYED, controller.get().lifecycle.a());
    }

    @Test
    public void anOwnerWhoseLifecycleTakesEventsGetsThemToo() {
        ActivityController<PlainOwner> controller = Robolectric.buildActivity(PlainOwner.class).create();
        h.a(controller.get());
        controller.start();
        assertEquals(e.State.STARTED, controller.get().lifecycle.a());
    }
}
