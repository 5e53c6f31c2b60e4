package com.amazon.whisperlink.transport;

/**
 * A checked failure of a transport operation, such as hashing or decoding connection data.
 */
public class TransportException extends Exception {

    public TransportException(String message) {
        super(message);
    }

    public TransportException(Throwable cause) {
        super(cause);
    }
}
