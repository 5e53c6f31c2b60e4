package com.amazon.whisperlink.util;

/**
 * A checked failure of the platform, such as an explorer that cannot start.
 */
public class WhisperLinkException extends Exception {

    public WhisperLinkException(String message) {
        super(message);
    }
}
