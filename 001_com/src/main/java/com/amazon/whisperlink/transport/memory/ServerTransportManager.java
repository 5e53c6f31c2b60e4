/*
 * Maps each service name to its listening MemoryServerTransport so client transports can find the
 * server for their service. Every method synchronizes on the manager, so register, unregister and
 * routing never interleave. Routing validates its input, checks that the service names match and
 * passes the transport to the registered server's queue.
 */
package com.amazon.whisperlink.transport.memory;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.apache.thrift.transport.TTransportException;

/**
 * Manages available server transports. This object should be thread safe as
 * it's methods could be called by different threads at different times.
 */
@ThreadSafe
public class ServerTransportManager {

    /**
     * Holds one server per name: registering another server under the same name replaces the
     * earlier one.
     */
    @GuardedBy("this")
    private final Map<String, MemoryServerTransport> servers =
            new HashMap<String, MemoryServerTransport>();

    ServerTransportManager() {

    }

    public synchronized void registerServerTransport(MemoryServerTransport serverTransport) {
        // A null transport or one without a service name is ignored without error.
        if (serverTransport != null && serverTransport.getServiceName() != null) {
            servers.put(serverTransport.getServiceName(), serverTransport);
        }
    }

    public synchronized void unregisterServerTransport(MemoryServerTransport serverTransport) {
        // Removes by name, so it drops whatever server is currently registered under that name.
        if (serverTransport != null && serverTransport.getServiceName() != null) {
            servers.remove(serverTransport.getServiceName());
        }
    }

    public synchronized void routeIncomingConnection(String service, MemoryTransport transport) throws TTransportException {
        if (service == null || transport == null) {
            throw new TTransportException(TTransportException.UNKNOWN, "Invalid input when adding incoming connection");
        } else if (!service.equals(transport.getServiceId())) {
            throw new TTransportException(TTransportException.UNKNOWN, "Service ID's don't match when adding incoming connection");
        }

        if (servers.containsKey(service)) {
            // enqueueConnection can wait up to 1000 ms for queue space while the manager lock is
            // held, delaying other register, unregister and route calls.
            servers.get(service).enqueueConnection(transport);
        } else {
            throw new TTransportException(TTransportException.NOT_OPEN, "Server socket is not running");
        }
    }

}
