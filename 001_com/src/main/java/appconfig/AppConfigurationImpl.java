/*
 * Immutable holder for one application configuration. The constructor validates its arguments
 * once, and every getter returns its stored field unchanged.
 */
package appconfig;

import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfiguration;

/**
 * Implementation of AppConfiguration
 */
public class AppConfigurationImpl implements AppConfiguration {
    private final RemoteConfiguration remoteConfig;
    private final String id;
    private final String name;
    private final int origin;
    private final boolean enabled;

    public AppConfigurationImpl(RemoteConfiguration remoteConfig, String id, int origin,
                                String name, boolean enabled) {
        // Only id is null-checked; remoteConfig and name may be null.
        if (id == null) {
            throw new NullPointerException("The Application Configuration ID may not be null");
        }
        // origin must be one of the three interface constants 1, 2 or 3. Any other value, such as
        // 0 or 4, throws before a field is set.
        if (origin != AppConfiguration.ORIGIN_SYSTEM &&
                origin != AppConfiguration.ORIGIN_USER &&
                origin != AppConfiguration.ORIGIN_REMOTE) {
            throw new IllegalArgumentException("Invalid configuration origin.");
        }

        this.remoteConfig = remoteConfig;
        this.id = id;
        this.origin = origin;
        this.name = name;
        this.enabled = enabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RemoteConfiguration getRemoteConfig() {
        return remoteConfig;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getOrigin() {
        return origin;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
