package com.amazon.whisperlink.port.android.feature;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Device info pushed by updateDeviceInfo stays cached for the given timeOut. Call clearLocalCache
 * when the data is known to have changed. forceUpdate depends on the callable passed to
 * setForceUpdateFunction.
 */
public interface CloudStoreDeviceTracker {

    /**
     * Update Device status
     */
    enum DeviceStatus {
        /**
         * Status reported together with each updateDeviceInfo call.
         */
        ONLINE, OFFLINE, IDLE
    }

    /**
     * This method will return the information that need to be cached in case of
     * update for a device.
     *
     * @return String representation of the device information
     */
    String getDataForCloudCache();

    /**
     * Update this devices information on the cloud
     *
     * @param deviceInfo new device information.
     * @param status     update device status
     * @param timeOut    How long does it make sense to cache this items.
     */
    void updateDeviceInfo(String deviceInfo,
                          String userAuthenticationToken,
                          DeviceStatus status,
                          long timeOut);

    /**
     * Get the cached value for a device public key.
     */
    String getValidCachedDataFor(String key);

    /**
     * Updated device info keeps cached for some time. Need to force update when
     * we know something has changed or an API is called!
     */
    void clearLocalCache();

    /**
     * Set-up callback function to use to get fresh information for the devices
     * on the availableDevices or discoveredDevices list
     */
    void setForceUpdateFunction(Callable<Boolean> forceUpdateFunc);

    /**
     * Returns the Future<Boolean> from the callback function to get fresh
     * information for the devices
     */
    Future<Boolean> forceUpdate();
}
