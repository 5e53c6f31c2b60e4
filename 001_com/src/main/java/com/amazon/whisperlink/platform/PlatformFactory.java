/*
 * Factory contract that produces a ServiceHolder from PlatformInfo parameters, or an Identified
 * object from an Android Context and a string property map.
 */
package com.amazon.whisperlink.platform;

import android.content.Context;

import com.amazon.whisperlink.internal.Identified;
import com.amazon.whisperlink.internal.ServiceHolder;

import java.util.Map;

public interface PlatformFactory {

    /**
     * Create a service holder from the given parameters.
     */
    ServiceHolder createPlatform(PlatformInfo param);

    Identified createPlatformWithProperties(Context context, Map<String, String> props);
}
