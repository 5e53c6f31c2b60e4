/*
 * Stand-in for the remote configuration client's manager (a maker's library that no registry
 * serves). It keeps the configuration the app gives as its default and the attributes that select
 * a remote configuration; with no configuration service to reach, a sync fails.
 */
package com.amazonaws.mobileconnectors.remoteconfiguration;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;

public class RemoteConfigurationManager {
    private final Attributes attributes = new Attributes();
    private final RemoteConfiguration configuration;

    private RemoteConfigurationManager(JSONObject defaultConfiguration) {
        this.configuration = new RemoteConfiguration(defaultConfiguration);
    }

    public static Builder forAppConfig(Context context, String appConfigArn) {
        return new Builder();
    }

    public Attributes openAttributes() {
        return attributes;
    }

    public RemoteConfiguration openRemoteConfiguration() {
        return configuration;
    }

    public void sync(ConfigurationSyncCallback callback) {
        callback.onFailure(new IOException("No remote configuration service is reachable"));
    }

    public static class Builder {
        private JSONObject defaultConfiguration = new JSONObject();

        public Builder withDefaultConfiguration(JSONObject configuration) {
            this.defaultConfiguration = configuration;
            return this;
        }

        public RemoteConfigurationManager createOrGet() {
            return new RemoteConfigurationManager(defaultConfiguration);
        }
    }
}
