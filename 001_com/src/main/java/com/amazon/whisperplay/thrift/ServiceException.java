package com.amazon.whisperplay.thrift;

/** A failure to connect to or call a remote service; the type says why. */
public class ServiceException extends WhisperPlayException {
    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(int type) {
        super(type);
    }

    public ServiceException(int type, String message) {
        super(type, message);
    }

    public ServiceException(int type, Throwable cause) {
        super(type, cause);
    }
}
