package tv.belsario.environment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Collections;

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
        private final LinkProperties link;

        NetworkInfo(Context context) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            capabilities = connectivity != null ? connectivity.getNetworkCapabilities(connectivity.getActiveNetwork()) : null;
            link = connectivity != null ? connectivity.getLinkProperties(connectivity.getActiveNetwork()) : null;
        }

        /** The phone's IPv4 address on that network (where TVs are searched), or null off any. */
        public InetAddress getLocalAddress() {
            for (LinkAddress address : (link != null) ? link.getLinkAddresses() : Collections.<LinkAddress>emptyList()) {
                if (address.getAddress() instanceof Inet4Address) {
                    return address.getAddress();
                }
            }
            return null;
        }

        /** On a LAN (Wi-Fi or Ethernet), where TVs can be found. */
        public boolean isConnectedToLocalNetwork() {
            return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
        }
    }
}
