package com.amazonaws.mobileconnectors.remoteconfiguration.internal.net;

import appconfig.AppConfiguration;

import com.amazonaws.mobileconnectors.remoteconfiguration.a_2;

public interface b_2 {

    /**
     * Implementations return an AppConfiguration built from the operation, the request parameters
     * and the application version.
     */
    public AppConfiguration a(
            String operation,
            a_2 requestParams,
            String applicationVersion);
}
