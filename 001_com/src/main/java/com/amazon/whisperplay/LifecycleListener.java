package com.amazon.whisperplay;

/**
 * Told of WhisperPlay's lifecycle: created once per start, ready and not ready as the platform
 * connects and disconnects, destroyed (with the error, if any) when it is torn down.
 */
public interface LifecycleListener {
    void onCreate();

    void onReady();

    void onNotReady();

    void onDestroy(Exception cause);
}
