package com.amazon.whisperlink.transport.memory;

import com.amazon.whisperlink.transport.OutboundTransport;
import com.amazon.whisperlink.transport.Transport;
import com.amazon.whisperlink.transport.TransportFeatures;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;

/**
 * A memory based transport for local intra device communication.
 */
public class MemoryTransportFactory implements OutboundTransport {

    private static final int PRIORITY = 1;
    private static final String SCHEME = "memory";
    /**
     * One manager is shared by every instance of this factory, so a client made by any factory
     * finds a server opened by any other under the same service id.
     */
    private static final ServerTransportManager SERVER_TRANSPORT_MANAGER = new ServerTransportManager();
    /**
     * Used when the caller passes zero or a negative timeout; 10800000 ms is 3 hours.
     */
    static private final int DEFAULT_TIMEOUT_MS = 10800000;

    /**
     * Checks if the Transport is currently open
     *
     * @return True/False value
     */
    @Override
    public boolean isActive() {
        return true;
    }

    /**
     * Gets the name of the Transport.
     *
     * @return Name of the Transport
     */
    @Override
    public String getName() {
        return SCHEME;
    }

    /**
     * Open a connection from the Transport.
     *
     * @param serviceId the service to connect for
     * @param timeout   the timeout in milli seconds
     * @return the resulting transport
     */
    @Override
    public TTransport connect(String serviceId, int timeout) {
        if (timeout <= 0) {
            timeout = DEFAULT_TIMEOUT_MS;
        }

        // Creating the client transport does not connect it; its open() builds the peer end and
        // routes it to the server registered under serviceId.
        return new MemoryTransport(SERVER_TRANSPORT_MANAGER, serviceId, timeout, true);
    }

    @Override
    public TTransport connectSecure(String serviceId, int timeout) {
        // Secure and plain connections are the same for this transport.
        return connect(serviceId, timeout);
    }

    /**
     * Open a server channel on this Transport.
     *
     * @param serviceId the service to open a channel for
     * @param timeout   the timeout in milliseconds
     * @return the server transport
     */
    @Override
    public TServerTransport openServerChannel(String serviceId, int timeout) {
        if (timeout <= 0) {
            timeout = DEFAULT_TIMEOUT_MS;
        }

        // Not reachable by clients until listen() registers it with the shared manager.
        return new MemoryServerTransport(SERVER_TRANSPORT_MANAGER, serviceId, timeout);
    }

    @Override
    public TServerTransport openChannel(String serviceId, int timeout) {
        return openServerChannel(serviceId, timeout);
    }

    /**
     * Initializes the Transport.
     */
    @Override
    public void start() {
    }

    /**
     * Stops the Transport.
     */
    @Override
    public void stop() {
    }

    /**
     * Gets a TransportFeatures object for the Transport.
     *
     * @return TransportFeatures object
     */
    @Override
    public TransportFeatures getFeatures() {
        TransportFeatures features = new TransportFeatures();
        features.setPriority(PRIORITY);
        return features;
    }

    @Override
    public int compareTo(Transport target) {
        // Ordering follows the features, which here carry only priority 1.
        return getFeatures().compareTo(target.getFeatures());
    }
}
