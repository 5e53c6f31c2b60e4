package tv.belsario.repackaged;

/**
 * The state of an app on a TV, as DIAL and MSF report it.
 */
public enum DialState {
    INVALID,
    RUNNING,
    STOPPED,
    INSTALLABLE,
    NOT_AVAILABLE
}
