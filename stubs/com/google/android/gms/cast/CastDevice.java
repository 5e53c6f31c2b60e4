// Stand-in for Play-services Cast's CastDevice (not served): a Google Cast receiver on the network,
// carried in a media route's extras. Its address is an IP literal; "local network" means a
// site-local, link-local or loopback address.
package com.google.android.gms.cast;

import android.os.Bundle;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stores the device in a media route's bundle as six plain entries under the KEY prefix, not as
 * one Parcelable as Play services' CastDevice does. So getFromBundle can read back only bundles
 * written by this putInBundle, and it gives null when the id entry is missing.
 */
public class CastDevice {
    private static final String KEY = "com.google.android.gms.cast.CastDevice.";

    private final String deviceId;
    private final InetAddress address;
    private final String friendlyName;
    private final String modelName;
    private final String deviceVersion;
    private final int servicePort;

    public CastDevice(String deviceId, String ipAddress, String friendlyName, String modelName,
            String deviceVersion, int servicePort) {
        this.deviceId = deviceId;
        this.address = parseLiteral(ipAddress);
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.deviceVersion = deviceVersion;
        this.servicePort = servicePort;
    }

    /** The device put in the bundle by {@link #putInBundle}, or null. */
    public static CastDevice getFromBundle(Bundle extras) {
        if (extras == null || extras.getString(KEY + "id") == null) {
            return null;
        }
        return new CastDevice(extras.getString(KEY + "id"), extras.getString(KEY + "address"),
                extras.getString(KEY + "name"), extras.getString(KEY + "model"),
                extras.getString(KEY + "version"), extras.getInt(KEY + "port"));
    }

    public void putInBundle(Bundle extras) {
        extras.putString(KEY + "id", deviceId);
        extras.putString(KEY + "address", address == null ? null : address.getHostAddress());
        extras.putString(KEY + "name", friendlyName);
        extras.putString(KEY + "model", modelName);
        extras.putString(KEY + "version", deviceVersion);
        extras.putInt(KEY + "port", servicePort);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public InetAddress getInetAddress() {
        return address;
    }

    public boolean isOnLocalNetwork() {
        return address != null && (address.isSiteLocalAddress() || address.isLinkLocalAddress()
                || address.isLoopbackAddress());
    }

    public boolean hasIPv4Address() {
        return address instanceof Inet4Address;
    }

    public boolean hasIPv6Address() {
        return address instanceof Inet6Address;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public int getServicePort() {
        return servicePort;
    }

    @Override
    public String toString() {
        return String.format("\"%s\" (%s)", friendlyName, deviceId);
    }

    /** Parses an IPv4 or IPv6 literal without any name lookup; anything else gives null. */
    private static InetAddress parseLiteral(String ip) {
        if (ip == null || !ip.matches("[0-9.]+|[0-9a-fA-F:.%]*:[0-9a-fA-F:.%]*")) {
            return null;
        }
        try {
            return InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
