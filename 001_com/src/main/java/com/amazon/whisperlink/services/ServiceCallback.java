package com.amazon.whisperlink.services;

/**
 * A service endpoint that also holds a named device callback, set and read through the methods
 * below.
 */
public interface ServiceCallback extends ServiceEndpoint {
    /**
     * Return the name of the callback
     */
    String getName();

    /**
     * Sets the device callback of the service.
     */
    void setCallback(com.amazon.whisperlink.service.DeviceCallback deviceCallback);

    /**
     * Gets the device callback of the service.
     *
     * @return The device callback of the service.
     */
    com.amazon.whisperlink.service.DeviceCallback getCallback();
}
