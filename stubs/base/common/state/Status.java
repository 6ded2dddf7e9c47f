package base.common.state;

/**
 * Stand-in for the state enum of an outside library; SaveManager only names UNKNOWN.
 */
public enum Status {
    UNKNOWN
}
