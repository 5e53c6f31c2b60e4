package com.amazon.whisperplay.thrift;

import org.apache.thrift.TException;

/** A failure of the platform's public API (connecting, hosting, calling a service). */
public class WhisperPlayException extends TException {
    public WhisperPlayException(String message) {
        super(message);
    }
}
