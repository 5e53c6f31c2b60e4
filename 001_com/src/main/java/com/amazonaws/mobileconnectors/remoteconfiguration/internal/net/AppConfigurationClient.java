/*
 * Declares one call that fetches an app configuration for an operation, request attributes and
 * application version.
 */
package com.amazonaws.mobileconnectors.remoteconfiguration.internal.net;

import appconfig.AppConfiguration;

import com.amazonaws.mobileconnectors.remoteconfiguration.Attributes;

public interface AppConfigurationClient {

    public AppConfiguration fetchConfiguration(
            String operation,
            Attributes requestParams,
            String applicationVersion);
}
