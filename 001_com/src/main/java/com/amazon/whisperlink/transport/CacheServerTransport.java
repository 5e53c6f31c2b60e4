/*
 * A server transport with no resources: listen and close do nothing, and accepting always fails
 * with a TTransportException.
 */
package com.amazon.whisperlink.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * ServerTransport for the CacheTransport
 */
public class CacheServerTransport extends TServerTransport {
    @Override
    public void listen() throws TTransportException {
        // no-op
    }

    @Override
    public void close() {
        // no-op
    }

    @Override
    protected TTransport acceptImpl() throws TTransportException {
        throw new TTransportException("Can't accept connections with this transport.");
    }
}
