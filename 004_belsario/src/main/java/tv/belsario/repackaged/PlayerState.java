package tv.belsario.repackaged;

/**
 * The player states in the status JSON the TV sends ("st"), upper-cased.
 */
public enum PlayerState {
    IDLE,
    LOADING,
    BUFFERING,
    STARTED,
    PLAYING,
    PAUSED_BY_USER,
    PAUSED_BY_AD,
    INTERRUPTED,
    ERROR,
    FINISHED,
    STOPPED_ON_DISCONNECT
}
