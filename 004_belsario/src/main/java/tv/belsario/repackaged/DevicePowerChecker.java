package tv.belsario.repackaged;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Whether a TV that is off can be woken over the network: only from this LAN (Wi-Fi or
 * Ethernet), and only a TV whose controller can be reached to wake it.
 */
public class DevicePowerChecker {

    private final Context context;

    public DevicePowerChecker(Context context) {
        this.context = context;
    }

    public boolean canPowerOn(DeviceInstance device) {
        if (device == null || device.controller == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivity != null
                ? connectivity.getNetworkCapabilities(connectivity.getActiveNetwork()) : null;
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }
}
