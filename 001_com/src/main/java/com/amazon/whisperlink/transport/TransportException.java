package com.amazon.whisperlink.transport;

/** A failure of a transport-level operation, such as hashing or encoding a token. */
public class TransportException extends Exception {
    public TransportException(String message) {
        super(message);
    }

    public TransportException(Throwable cause) {
        super(cause);
    }
}
