package android.arch.lifecycle;

/**
 * Stand-in for the architecture library's lifecycle that takes events and keeps the state they
 * lead to.
 */
public class e extends a_2 {

    /** The states, in the order a lifecycle goes through them. */
    public enum State {
        INITIALIZED, CREATED, STARTED, RESUMED, DESTROYED
    }

    private State state = State.INITIALIZED;

    /** Takes an event and moves to the state it leads to. */
    public void b(a_2.a_3 event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                state = State.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                state = State.STARTED;
                break;
            case ON_RESUME:
                state = State.RESUMED;
                break;
            case ON_DESTROY:
                state = State.DESTROYED;
                break;
        }
    }

    /** The current state. */
    public State a() {
        return state;
    }
}
