package android.arch.lifecycle;

/**
 * Stand-in for the architecture library's owner of a lifecycle that takes events.
 */
public interface f {
    e a();
}
