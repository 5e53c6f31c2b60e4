package com.amazon.whisperlink.platform;

import java.util.Map;

/**
 * The FeatureRegistrar is the interface for registering platform features.
 */
public interface FeatureRegistrar {
    /**
     * Register a set of platform features.
     * 
     * @param features
     *            a map of feature class to instance
     */
    void registerFeatures(
            Map<Class<? extends PlatformFeature>, PlatformFeature> features);
}
