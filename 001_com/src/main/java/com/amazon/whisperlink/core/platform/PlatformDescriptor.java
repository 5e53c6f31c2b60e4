/*
 * A platform's settings plus its key, an Enableable, a map of Explorer instances, and the named
 * system services that SystemServiceManager can host.
 */
package com.amazon.whisperlink.core.platform;

import callbacks.Enableable;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.platform.PlatformSettings;
import com.amazon.whisperlink.platform.WhisperPlatform;

import java.util.Map;

public interface PlatformDescriptor <T extends WhisperPlatform<?>> extends PlatformSettings<T> {
    String getKey();

    Enableable getEnableable();

    Map<String, Explorer> getAttributes();

    Map<String, AbstractPlatformService> getServiceMap();
}
