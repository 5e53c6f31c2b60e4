package com.amazon.whisperplay;

/**
 * This class tracks the start, stop, ready and not-ready state of the
 * WhisperPlay orchestrator.
 */
public abstract class WhisperPlayLifecycleListener {

    /**
     * An error code defining that an error occurred while starting the Whisperplay
     * libraries.
     */
    public static int START_FAILED = 1;
    /**
     * This is called when the SDK is just starting up.
     */
    public void onCreate() {}

    /**
     * This will be called when shutdown request is made.
     */
    public void onDestroy() {}

    /**
     * This is called when the SDK is considered ready.
     */
    public void onReady() {}

    /**
     * This is called when the SDK is not ready.
     */
    public void onNotReady() {}

    /**
     * This is used to indicate that an error occurred and that the SDK can't be started.
     * @param errorCode the error code, such as START_FAILED
     */
    public void onError(int errorCode) {}

}
