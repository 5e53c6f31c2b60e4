/*
 * Builds Route objects from a MAC string, an IP string or both, and sorts the IP into the IPv4 or
 * IPv6 field by parsing it with InetAddress. It also tests interface names against the same Wi-Fi
 * and Ethernet pattern that DeviceUtil uses.
 */
package com.amazon.whisperlink.android.util;

import android.util.Log;

import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.util.StringUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

public class RouteUtil {
    private static final String TAG = "WhisperLink - RouteUtil";
    public static final String WLAN_ETH_PATTERN = "(?i)(wlan|eth).*";

    /**
     * Case-insensitive full match, so "Wlan0" passes and "p2p0" or an empty name fails.
     */
    public static boolean isWlanOrEthInterface(String ifaceName) {
        return (!StringUtils.isNullOrEmpty(ifaceName)) && (ifaceName.matches("(?i)(wlan|eth).*"));
    }

    public static Route routeForIp(String ip) {
        return buildRoute(null, ip);
    }

    public static Route routeForMac(String mac) {
        return buildRoute(mac, null);
    }

    /**
     * Returns null when neither a MAC nor a parseable IP is given; otherwise the Route carries the
     * MAC and at most one IP field.
     */
    public static Route buildRoute(String mac, String ip) {
        String ipv4Address = null;
        String ipv6Address = null;
        try {
            InetAddress inetAddress = InetAddress.getByName(ip);
            // getByName(null) resolves to loopback, so this check keeps a missing IP from being
            // filed as an address.
            if (ip != null) {
                if ((inetAddress instanceof Inet4Address)) {
                    ipv4Address = ip;
                } else if ((inetAddress instanceof Inet6Address)) {
                    ipv6Address = ip;
                }
            }
        } catch (Exception e) {
            // A parse failure drops only the IP, so a MAC alone still yields a Route.
            Log.e(TAG, "Exception setting ipv4 or ipv6 address", e);
        }

        if ((StringUtils.isNullOrEmpty(ipv4Address)) && (StringUtils.isNullOrEmpty(ipv6Address)) && (StringUtils.isNullOrEmpty(mac))) {
            return null;
        }
        Route route = new Route();
        route.setHardwareAddr(mac);
        route.setIpv4(ipv4Address);
        route.setIpv6(ipv6Address);
        return route;
    }
}
