/*
 * Stand-in for the remote configuration client's manager (a maker's library that no registry
 * serves). It keeps the configuration the app gives as its default and the attributes that select
 * a remote configuration. A sync asks the configuration service, through the client's
 * AppConfigurationClient, for the app configuration's ARN with those attributes, and keeps what it
 * answers. The service is the one set with setService; with none set there is no service to
 * reach, and a sync fails.
 */
package com.amazonaws.mobileconnectors.remoteconfiguration;

import android.content.Context;
import android.content.pm.PackageManager;

import appconfig.AppConfiguration;
import com.amazonaws.mobileconnectors.remoteconfiguration.internal.net.AppConfigurationClient;

import org.json.JSONObject;

import java.io.IOException;

public class RemoteConfigurationManager {
    /** The configuration service this process can reach, if any. */
    private static volatile AppConfigurationClient service;
    private final String appConfigArn;
    private final String appVersion;
    private final Attributes attributes = new Attributes();
    private volatile RemoteConfiguration configuration;

    private RemoteConfigurationManager(String appConfigArn, String appVersion, JSONObject defaultConfiguration) {
        this.appConfigArn = appConfigArn;
        this.appVersion = appVersion;
        this.configuration = new RemoteConfiguration(defaultConfiguration);
    }

    public static void setService(AppConfigurationClient reachable) {
        service = reachable;
    }

    public static Builder forAppConfig(Context context, String appConfigArn) {
        return new Builder(context, appConfigArn);
    }

    public Attributes openAttributes() {
        return attributes;
    }

    public RemoteConfiguration openRemoteConfiguration() {
        return configuration;
    }

    public void sync(ConfigurationSyncCallback callback) {
        AppConfigurationClient reachable = service;
        if (reachable == null) {
            callback.onFailure(new IOException("No remote configuration service is reachable"));
            return;
        }
        AppConfiguration fetched = reachable.fetchConfiguration(appConfigArn, attributes, appVersion);
        if (fetched.getRemoteConfig().getAsJsonString().equals(configuration.getAsJsonString())) {
            callback.onConfigurationUnmodified(configuration);
        } else {
            configuration = fetched.getRemoteConfig();
            callback.onConfigurationModified(configuration);
        }
    }

    public static class Builder {
        private final String appConfigArn;
        private String appVersion;
        private JSONObject defaultConfiguration = new JSONObject();

        Builder(Context context, String appConfigArn) {
            this.appConfigArn = appConfigArn;
            try {
                this.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                this.appVersion = null;
            }
        }

        public Builder withDefaultConfiguration(JSONObject configuration) {
            this.defaultConfiguration = configuration;
            return this;
        }

        public RemoteConfigurationManager createOrGet() {
            return new RemoteConfigurationManager(appConfigArn, appVersion, defaultConfiguration);
        }
    }
}
