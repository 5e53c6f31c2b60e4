package com.amazon.whisperlink.platform.feature;

import com.amazon.whisperlink.platform.PlatformFeature;

/**
 * Interface for checking whether an application key is allowed.
 *
 */
public interface AppKeyChecker extends PlatformFeature {

    /**
     * Check if the given application key is allowed for this device.
     *
     * @param key the {@link String} representation of the application key.
     * @return true if app key is allowed otherwise false.
     */
    boolean isAppKeyAllowed(String key);
}
