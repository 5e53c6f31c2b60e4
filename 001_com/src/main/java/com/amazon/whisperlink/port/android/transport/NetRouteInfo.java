/*
 * Pairs a route with its URI form, converting in either direction through InetRouteUtil. The
 * route-based constructor adds the current Wi-Fi SSID to the URI; the URI-based constructor parses
 * the route out of it.
 */
package com.amazon.whisperlink.port.android.transport;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.util.InetRouteUtil;

public class NetRouteInfo {
    private final Context context;
    private final Route route;
    private final String uri;

    public NetRouteInfo(Route route, Context context) {
        this.route = route;
        this.context = context;
        this.uri = InetRouteUtil.buildUri(route, getSsid());
    }

    public NetRouteInfo(String uri, Context context) {
        this.uri = uri;
        this.context = context;
        this.route = InetRouteUtil.parseRoute(uri);
    }

    public Route getRoute() {
        return this.route;
    }

    public String getUri() {
        return this.uri;
    }

    /**
     * Reads the SSID from the Wi-Fi service on every call and returns null when there is no
     * connection info. The route constructor calls it, so context must be assigned before uri.
     */
    public String getSsid() {
        WifiInfo info = ((WifiManager) this.context.getSystemService("wifi")).getConnectionInfo();
        return info != null ? info.getSSID() : null;
    }
}
