package com.amazon.whisperplay.discovery;

import com.amazon.whisperplay.hosting.ServiceConfig;

import java.util.List;

/**
 * The device interface.
 * Devices are discovered by {@link Discoverer.DiscoveryListener}.
 *
 */
public interface DiscoveredDevice {

    /**
     * @return The device id.
     */
    String getId();

    /**
     * @return TCP port number
     */
    int getPort();

    /**
     * @return IP address
     */
    String getHost();

    /**
     * @return Discovered device type.
     */
    String getDeviceType();

    /**
     * @return The Friendly name of the device.
     */
    String getFriendlyName();

    /**
     * @return Model name of the device.
     */
    String getModelName();

    /**
     * @return location for the device description.
     */
    String getLocation();

    /**
     * @return Returns a list of the WPT service configs.
     */
    List<ServiceConfig> getServices();
}
