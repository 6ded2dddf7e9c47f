package android.arch.lifecycle;

/**
 * Stand-in for the architecture library's lifecycle, with its events.
 */
public abstract class a_2 {

    /** Lifecycle events. */
    public enum a_3 {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
    }
}
