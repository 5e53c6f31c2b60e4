package tv.belsario.repackaged;

import android.content.Context;

import tv.belsario.environment.Environment;

/**
 * Whether a TV that is off can be woken over the network: only from this LAN (Wi-Fi or
 * Ethernet), and only a TV whose controller can be reached to wake it.
 */
public class DevicePowerChecker {

    /** The network is read through the library's environment. */
    public DevicePowerChecker(Context context) {
    }

    public boolean canPowerOn(DeviceInstance device) {
        if (device == null || device.controller == null) {
            return false;
        }
        return Environment.getNetworkInfo().isConnectedToLocalNetwork();
    }
}
