package tv.belsario.api.session;

/**
 * Hears the session state: 1 no devices, 2 not connected, 3 connecting, 4 connected.
 */
public interface SessionStateListener {

    void onSessionStateChanged(int sessionState);
}
