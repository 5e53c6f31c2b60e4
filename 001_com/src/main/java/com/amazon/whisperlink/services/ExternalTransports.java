package com.amazon.whisperlink.services;

import com.amazon.whisperlink.platform.PlatformCallbacks;

/**
 * Holder of the listener that owns external server transports, such as those a server opens for
 * direct application connections.
 */
public class ExternalTransports {

    /**
     * Told to stop its external transports when the network changes or the platform sleeps, since
     * they are bound to the old address.
     */
    public interface Listener extends PlatformCallbacks.Listener {
        void stopExternalTransports();
    }
}
