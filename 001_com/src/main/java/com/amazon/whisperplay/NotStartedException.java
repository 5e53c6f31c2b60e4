package com.amazon.whisperplay;

/**
 * Thrown by the public API when it is used before WhisperPlay is ready, or after it is torn down.
 */
public class NotStartedException extends Exception {

    public NotStartedException() {
        super("WhisperPlay is not started");
    }
}
