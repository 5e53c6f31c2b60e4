/*
 * Maps a device connection status to a session state: SCREEN_CONNECTED gives 4, the six listed
 * start or selection statuses give 3, and every other status gives 2.
 */
package tv.belsario.api.session;

import tv.belsario.repackaged.ConnectionState;

class SessionStateMapper {

    // 4: connected, 3: connecting, 2: not connected
    static int toSessionState(ConnectionState.Status status) {
        switch (status) {
            case SCREEN_CONNECTED:
                return 4;

            case SCREEN_APP_LAUNCH_STARTED:
            case SCREEN_CONNECTION_STARTED:
            case SCREEN_INSTALL_STARTED:
            case SCREEN_PAIRING_STARTED:
            case SCREEN_POWER_ON_STARTED:
            case SCREEN_SELECTED:
                return 3;

            default:
                return 2;
        }
    }

}
