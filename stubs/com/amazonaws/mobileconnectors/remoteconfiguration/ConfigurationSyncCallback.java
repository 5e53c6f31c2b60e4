/*
 * Stand-in for the remote configuration client's sync callback (a maker's library that no
 * registry serves): the four outcomes of a sync.
 */
package com.amazonaws.mobileconnectors.remoteconfiguration;

public interface ConfigurationSyncCallback {
    void onConfigurationModified(RemoteConfiguration configuration);

    void onConfigurationUnmodified(RemoteConfiguration configuration);

    void onThrottle(long waitPeriodMillis);

    void onFailure(Exception exception);
}
