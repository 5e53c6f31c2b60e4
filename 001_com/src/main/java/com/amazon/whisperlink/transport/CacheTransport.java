package com.amazon.whisperlink.transport;

import java.util.Hashtable;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Transport bound to a service name. Services can register their processor by name in a shared
 * registry. The transport itself cannot be read from or written to.
 */
public class CacheTransport extends TTransport {

    /**
     * Static, so all CacheTransport instances share one registry. Hashtable rejects null names and
     * processors with NullPointerException.
     */
    private static final Hashtable<String, Object> registry = new Hashtable<String, Object>();
    private String serviceName;

    /**
     * A second register with the same name replaces the earlier processor.
     */
    public static void register(String name, Object processor) {
        registry.put(name, processor);
    }

    public static void unregister(String name) {
        registry.remove(name);
    }

    /**
     * Returns null when nothing is registered under the name.
     */
    public static Object lookup(String name) {
        return registry.get(name);
    }

    public CacheTransport(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public boolean isOpen() {
        // Always true, even after close, because open and close keep no state.
        return true;
    }

    @Override
    public void open() throws TTransportException {
        // no-op
    }

    @Override
    public void close() {
        // no-op
    }

    /**
     * Always throws; this transport only carries serviceName, and data never passes through it.
     */
    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        throw new TTransportException("Should not be read!!");
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        throw new TTransportException("Should not be written to!!");
    }
}
