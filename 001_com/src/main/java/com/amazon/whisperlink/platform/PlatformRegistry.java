package com.amazon.whisperlink.platform;

import auth.DeviceAuthenticationRecord;

import java.util.Map;

/**
 * Registrations are keyed by UUID. register and unregister also take the platform and report
 * success as a boolean.
 */
public interface PlatformRegistry {
    /**
     * Returns the all registered platforms
     */
    public Map<String, DeviceAuthenticationRecord> getAll();

    /**
     * Register a platform under the given UUID.
     */
    public boolean register(String uuid, DeviceAuthenticationRecord platform);

    /**
     * Unregister a platform from the given UUID.
     */
    public boolean unregister(String uuid, DeviceAuthenticationRecord platform);

    /**
     * Check if a platform is registered under the given UUID.
     */
    public boolean contains(String uuid);

    public void start();

    public void stop();

    public boolean isRunning();
}
