/*
 * Declares a DIAL server platform feature: string key constants for configuration entries,
 * accessors for a details action and category, and a factory that builds a LazyStartable
 * application description from an Android Context and a string config map.
 */
package com.amazon.whisperplay.platform.feature;

import android.content.Context;

import com.amazon.whisperlink.internal.LazyStartable;
import com.amazon.whisperlink.platform.PlatformFeature;

import java.util.Map;

public interface DialServer extends PlatformFeature {
    public String TARGET_PACKAGE = "TargetPackage";

    public String DIAL_ID = "DialId";
    public String START_ACTION = "StartAction";
    public String STOP_ACTION = "StopAction";

    public String AUTHORIZED_DOMAIN = "AuthorizedDomain";

    public String getDialServerDetailsAction();

    public String getDialServerDetailsCategory();

    public LazyStartable createLazyStartableApplicationDescription(
            Context ctx, Map<String, String> config);
}
