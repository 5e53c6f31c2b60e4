package com.amazon.whisperlink.core.platform;

import com.amazon.whisperlink.service.WhisperLinkService;

/**
 * Factory for a SystemServiceManager that provides extra system services.
 */
public interface PlatformServiceFactory {

    /**
     * Creates the underlying manager responsible for handling the factory
     * services.
     * 
     * @param target The registrar service
     * @return the manager, or null if none
     */
    SystemServiceManager createManager(WhisperLinkService.Iface target);

}
