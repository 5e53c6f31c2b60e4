package com.amazon.whisperlink.service.securekeyexchange;

/** A secure key exchange that could not start or complete. */
public class SecureKeyExchangeException extends Exception {
    public SecureKeyExchangeException(String message) {
        super(message);
    }

    public SecureKeyExchangeException(String message, Throwable cause) {
        super(message, cause);
    }
}
