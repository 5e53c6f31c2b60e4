package com.amazon.whisperlink.platform;

/**
 * Unchecked exception raised by the platform.
 */
public class PlatformException extends RuntimeException {
    /**
     * Declared explicitly because RuntimeException makes this class Serializable.
     */
    private static final long serialVersionUID = 1L;

}
