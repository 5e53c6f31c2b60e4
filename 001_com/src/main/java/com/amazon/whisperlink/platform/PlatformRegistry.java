package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.platform.PlatformDirectory.Platform;

import java.util.Map;

/**
 * Registrations are keyed by UUID. register and unregister also take the platform and report
 * success as a boolean.
 */
public interface PlatformRegistry {
    /**
     * Returns the all registered platforms
     */
    public Map<String, Platform> getAll();

    /**
     * Register a platform under the given UUID.
     */
    public boolean register(String uuid, Platform platform);

    /**
     * Unregister a platform from the given UUID.
     */
    public boolean unregister(String uuid, Platform platform);

    /**
     * Check if a platform is registered under the given UUID.
     */
    public boolean contains(String uuid);

    public void start();

    public void stop();

    public boolean isRunning();
}
