package com.amazon.whisperlink.platform;

/**
 * Marks an optional capability that the platform, its settings or a plugin offers, looked up by
 * its interface with PlatformManager.supportsFeature and getFeature.
 */
public interface PlatformFeature {
}
