package com.amazon.whisperplay.thrift;

/** A failure to connect to or call a remote service. */
public class ServiceException extends WhisperPlayException {
    public ServiceException(String message) {
        super(message);
    }
}
