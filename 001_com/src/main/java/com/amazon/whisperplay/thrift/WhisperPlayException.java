package com.amazon.whisperplay.thrift;

import org.apache.thrift.transport.TTransportException;

/**
 * A failure of the platform's public API (connecting, hosting, calling a service). It is a
 * transport exception with a type, because a connection failure (errors.ConnectionException) is
 * thrown both where transports declare TTransportException and where connections declare
 * ServiceException.
 */
public class WhisperPlayException extends TTransportException {
    public WhisperPlayException(String message) {
        super(message);
    }

    public WhisperPlayException(int type) {
        super(type);
    }

    public WhisperPlayException(int type, String message) {
        super(type, message);
    }

    public WhisperPlayException(int type, Throwable cause) {
        super(type, cause);
    }
}
