package tv.belsario.repackaged;

import tv.belsario.environment.Environment;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * Checks what casting needs, as the app comes to the foreground: a local network, and the TVs
 * discovery holds (logged with whether each is on). Fails with NO_LOCAL_NETWORK off a LAN.
 */
public class DiagnosticsCommand extends Command<Boolean> {

    @Override
    protected void action(ICommandCallback<Boolean> callback) {
        boolean onLan = Environment.getNetworkInfo().isConnectedToLocalNetwork();
        Logger.i(LOG_TAG, "On a local network: " + onLan);
        for (DeviceInstance device : DeviceRegistry.getInstance().getDevices()) {
            Logger.i(LOG_TAG, device + (device.isPoweredOff() ? " is off" : " is on"));
        }
        if (onLan) {
            callback.onSuccess(true);
        } else {
            callback.onFailure(BelsarioError.newError("NO_LOCAL_NETWORK", "Not on a local network"));
        }
    }
}
