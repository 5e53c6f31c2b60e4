package com.amazon.whisperlink.transport;

import org.apache.thrift.transport.TTransportException;

/**
 * An incoming connection whose token did not pass the check.
 */
public class AuthorizationException extends TTransportException {

    public AuthorizationException(String message) {
        super(message);
    }
}
