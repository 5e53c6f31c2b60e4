package com.amazon.whisperlink.platform;

/**
 * Holder of the listener type that PlatformManager.addListener takes.
 */
public class PlatformCallbacks {

    /**
     * Base of the platform event listeners; PlatformEvents.Handler hands each event to the
     * listeners of the matching type.
     */
    public interface Listener {
    }
}
