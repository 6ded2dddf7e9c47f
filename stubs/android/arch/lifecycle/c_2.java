package android.arch.lifecycle;

/**
 * Stand-in for the architecture library's lifecycle owner.
 */
public interface c_2 {
    a_2 a();
}
