/*
 * Supplies transports for the in-process cache channel. Each connect or connectSecure call yields
 * a new CacheTransport named after the channel. Both server-channel methods return one lazily
 * created CacheServerTransport that is held statically and shared by all provider instances.
 * Ordering against other transports goes through their TransportFeatures, where this provider
 * reports priority 1.
 */
package com.amazon.whisperlink.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class CacheTransportProvider implements OutboundTransport {
    private static final int PRIORITY = 1;
    public static final String CACHE_NAME = "cache";

    private static CacheServerTransport cacheServerTransport;

    private TransportFeatures priority;

    private static TServerTransport getServerTransport() {
        if (cacheServerTransport == null) {
            cacheServerTransport = new CacheServerTransport();
        }

        return cacheServerTransport;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public String getName() {
        return CACHE_NAME;
    }

    @Override
    public TServerTransport openChannel(String channelName,
            int port) throws TTransportException {
        // The channel name and port are ignored; each call returns the same shared object.
        return getServerTransport();
    }

    @Override
    public TServerTransport openServerChannel(String channelName, int port) throws TTransportException {
        return getServerTransport();
    }

    @Override
    public TTransport connect(String channelName, int timeout)
            throws TTransportException {
        // The timeout is unused because CacheTransport's open does nothing.
        return new CacheTransport(channelName);
    }

    @Override
    public TTransport connectSecure(String channelName, int timeout)
            throws TTransportException {
        // Returns the same kind of transport as connect; there is no separate secure variant.
        return new CacheTransport(channelName);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public int compareTo(Transport t) {
        return this.getFeatures().compareTo(t.getFeatures());
    }

    @Override
    public TransportFeatures getFeatures() {
        // Built on the first call and kept, so later calls and compareTo use the same features
        // object.
        if (priority == null) {
            priority = new TransportFeatures();
            priority.setPriority(PRIORITY);
        }
        return priority;
    }
}
