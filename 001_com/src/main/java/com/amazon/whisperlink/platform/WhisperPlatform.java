package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.service.Device;

/**
 * A platform made of a collection of platform components that offer features.
 */
public interface WhisperPlatform<T extends PlatformComponent> {
    /**
     * Lookups take a PlatformFeature class rather than T, so callers ask for a feature and not for
     * a concrete component type.
     */
    public void start();

    public void stop();

    /**
     * Gives you the configuration description of this platform.
     */
    public Device getConfiguration(boolean full);

    public String getIdentifier();

    public String getName();

    public String getDescription();

    public String getVersion();

    public String getStatus();

    /**
     * Indicates whether a given device is compatible with the platform.
     */
    public boolean isCompatible(Device device);

    /**
     * Determines if the platform has the indicated component.
     */
    public <F extends PlatformFeature> boolean hasComponent(Class<F> index);

    /**
     * Get a component implementing the indicated interface from the platform.
     */
    public <F extends PlatformFeature> F getComponent(Class<F> index);

    /**
     * Initializes the platform from the component it is built from.
     */
    public void initialize(T component);

    public void refresh();
}
