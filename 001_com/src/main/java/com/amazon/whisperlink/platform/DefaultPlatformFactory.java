/*
 * Supplies the ConfigParser with platform objects: createPlatform wraps the given PlatformInfo in
 * a ServiceLauncher, and the context-and-parameters variant returns null.
 */
package com.amazon.whisperlink.platform;

import android.content.Context;

import com.amazon.whisperlink.internal.Identified;
import com.amazon.whisperlink.internal.ServiceHolder;

import app.platform.ServiceLauncher;

import java.util.Map;

class DefaultPlatformFactory implements PlatformFactory {
    DefaultPlatformFactory() {
    }

    @Override
    public ServiceHolder createPlatform(PlatformInfo platformInfo) {
        return new ServiceLauncher(platformInfo);
    }

    @Override
    public Identified createPlatformWithProperties(Context context, Map<String, String> parameters) {
        return null;
    }
}
