package tv.belsario.environment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import tv.belsario.api.BelsarioContext;

/**
 * What the library needs to know of the phone's surroundings: its network.
 */
public class Environment {

    public static NetworkInfo getNetworkInfo() {
        return new NetworkInfo(BelsarioContext.getInstance().getContext());
    }

    /** The network the phone is on now. */
    public static class NetworkInfo {

        private final NetworkCapabilities capabilities;

        NetworkInfo(Context context) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            capabilities = connectivity != null ? connectivity.getNetworkCapabilities(connectivity.getActiveNetwork()) : null;
        }

        /** On a LAN (Wi-Fi or Ethernet), where TVs can be found. */
        public boolean isConnectedToLocalNetwork() {
            return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
        }
    }
}
