package com.amazon.whisperlink.platform.feature;

import com.amazon.whisperlink.platform.PlatformFeature;

/**
 * A related account handler interface
 *
 */
public interface DeviceAccountHolder extends PlatformFeature {

    /**
     * Gets the {@link AccountFieldsHandler}
     * @return {@code AccountFieldsHandler}
     */
    AccountFieldsHandler getAccountHandler();

    /**
     * set friendly name for device
     * @param friendlyName - friendly name
     * @throws IllegalArgumentException if the friendly name is not accepted
     */
    void setFriendlyName(String friendlyName) throws IllegalArgumentException;
}
