package tv.belsario.api;

/**
 * What the cast icon shows.
 */
public enum CastingState {
    DEACTIVATED,
    UNAVAILABLE,
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
