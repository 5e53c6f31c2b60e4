package tv.belsario.repackaged;

/**
 * The state of a sync channel's connection; Status is the state of the selected screen.
 */
public enum ConnectionState {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED;

    public enum Status {
        DISCONNECTED,
        SCREEN_SELECTED,
        SCREEN_POWER_ON_STARTED,
        SCREEN_PAIRING_STARTED,
        SCREEN_INSTALL_STARTED,
        SCREEN_APP_LAUNCH_STARTED,
        SCREEN_CONNECTION_STARTED,
        SCREEN_CONNECTED,
        PHONE_CONNECTED
    }
}
