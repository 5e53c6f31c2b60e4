package appconfig;

import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfiguration;

/**
 * A representation of a single Remote Configuration.
 */
public interface AppConfiguration {
    /**
     * Interface fields are implicitly public static final. AppConfigurationImpl accepts only these
     * three origins and rejects any other, such as 0.
     */
    int ORIGIN_SYSTEM = 1;
    int ORIGIN_USER = 2;
    int ORIGIN_REMOTE = 3;

    /**
     * Get the Remote Configuration
     *
     * @return The Remote Configuration
     */
    public RemoteConfiguration getRemoteConfig();

    /**
     * Get the id of the Application
     *
     * @return The ID
     */
    public String getId();

    /**
     * Get the name of the Application
     *
     * @return The name
     */
    public String getName();

    /**
     * Get the origin of this Application Configuration
     *
     * @return The Origin. Will be one of {@link AppConfiguration#ORIGIN_SYSTEM},
     * {@link AppConfiguration#ORIGIN_REMOTE}, and {@link AppConfiguration#ORIGIN_USER}
     */
    public int getOrigin();

    /**
     * Is this config enabled?
     *
     * @return If this config is enabled or not
     */
    public boolean isEnabled();
}
