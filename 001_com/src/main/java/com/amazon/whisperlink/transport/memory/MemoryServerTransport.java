/*
 * Connects in-process clients to a named service by queueing their paired transports until a
 * server thread accepts them. listen() marks the server running and registers it under its service
 * name with the shared ServerTransportManager. A client's MemoryTransport.open() then routes its
 * peer through the manager into enqueueConnection, which adds it to a bounded queue. acceptImpl()
 * blocks on that queue, gives each taken transport this server's read/write timeout and opens it.
 * close() unregisters, clears the volatile running flag and queues a sentinel so a blocked accept
 * wakes up and returns null.
 */
package com.amazon.whisperlink.transport.memory;

import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class MemoryServerTransport extends TServerTransport {

    private static final String TAG = "TWpMemoryServerTransport";

    /**
     * Bounds how many routed connections can wait for accept; when 200 are queued,
     * enqueueConnection waits for space for up to ACCEPT_TIMEOUT_MS.
     */
    private static final int QUEUE_CAPACITY = 200;
    private static final long ACCEPT_TIMEOUT_MS = 1000l;
    /**
     * Sentinel that is compared by identity and never opened; it has no manager and is not a
     * client, so it never routes anywhere.
     */
    private static final MemoryTransport POISON_PILL = new MemoryTransport(null, "poison", 0, false);

    private final ServerTransportManager serverTransportManager;
    private final String serviceName;
    private BlockingQueue<MemoryTransport> pendingConnections =
            new LinkedBlockingQueue<MemoryTransport>(QUEUE_CAPACITY);
    private volatile boolean running = false;
    /**
     * Read/write timeout in milliseconds applied to every transport handed out by acceptImpl.
     */
    private int timeout;

    MemoryServerTransport(ServerTransportManager serverTransportManager, String service,
                          int readWriteTimeout) {
        this.serverTransportManager = serverTransportManager;
        this.serviceName = service;
        this.timeout = readWriteTimeout;
    }

    @Override
    public void listen() {
        // Set before registering, so a connection routed as soon as the server is in the manager's
        // map passes the running check in enqueueConnection.
        running = true;
        serverTransportManager.registerServerTransport(this);
    }

    @Override
    public void close() {
        // Makes close idempotent: a second call neither unregisters again nor queues a second
        // sentinel.
        if (running) {
            WhisperLinkLog.debug(TAG, "Closing server transport " + serviceName);
            serverTransportManager.unregisterServerTransport(this);
            running = false;
            // offer does not block, so close never waits on a full queue; a thread blocked in
            // take() receives the sentinel.
            pendingConnections.offer(POISON_PILL);
        }
    }

    @Override
    public void interrupt() {
        this.close();
    }

    @Override
    protected TTransport acceptImpl() throws TTransportException {
        if (!running) {
            throw new TTransportException(6,
                    "Can't accept while " + TAG + " closed! ");
        }
        try {
            MemoryTransport transport = pendingConnections.take();

            // Running is checked as well as the sentinel, so a real connection taken after close
            // is not returned; clearing discards any connections still queued.
            if (!running || transport == POISON_PILL) {
                pendingConnections.clear();
                return null;
            }

            // The queued transport is the server-side peer (not a client), so open() only marks it
            // open and does not route again.
            transport.setTimeout(timeout);
            transport.open();

            return transport;
        } catch (InterruptedException ex) {
            WhisperLinkLog.info(TAG, "Server socket interrupted");
        }

        // An interrupted wait yields null rather than an exception.
        return null;
    }

    public void enqueueConnection(MemoryTransport transport) throws TTransportException {
        if (!running) {
            throw new TTransportException(TTransportException.NOT_OPEN,
                    "Server socket is not running");
        }

        try {
            // Waits at most 1000 ms for queue space, then fails the connection.
            if (!pendingConnections.offer(transport, ACCEPT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                throw new TTransportException(
                        "Connection failed. Server transport is busy.");
            }
        } catch (InterruptedException ex) {
            throw new TTransportException(
                    "Interrupted when making connection");
        } catch (NullPointerException ex) {
            // don't expose NullPointerException
            throw new TTransportException("Transport is null");
        }
    }

    public String getServiceName() {
        return serviceName;
    }

}
