/*
 * Forwards a device command and optional callback to the current session's controller, and does
 * nothing when either the session or its controller is null.
 */
package tv.belsario.repackaged;

import androidx.annotation.Nullable;

import tv.belsario.utils.ICommandCallback;

public class CommandRouter {

    public DeviceInstance session;

    public void sendCommand(DeviceCommand command, @Nullable ICommandCallback<Boolean> callback) {
        if (session != null) {
            if (session.controller != null) {
                session.controller.sendKey(command, callback);
            }
        }
    }
}
