package com.amazon.whisperlink.transport;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Handles a frame on the inbound transport.
 */
public interface TransportHandler {
    
    /**
     * Called with the inbound transport a frame arrived on.
     */
    public void handle(TTransport originInbound) throws TTransportException;
    
}
