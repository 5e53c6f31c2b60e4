/*
 * Joins two Thrift transports inside one process through a pair of piped streams. The factory
 * creates the client side; its open() builds a non-client peer, cross-connects each side's input
 * pipe to the other's output pipe, and hands the peer to the ServerTransportManager, which queues
 * it for the server's accept. Every read and write runs on this object's own two-thread pool so
 * the caller can wait at most timeout milliseconds for it. The volatile open flag gates read and
 * write, and close() flushes, closes both streams and shuts the pool down.
 */
package com.amazon.whisperlink.transport.memory;

import com.amazon.whisperlink.util.WhisperLinkLog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TTransportException;

public class MemoryTransport extends TIOStreamTransport {

    private static final String TAG = "TWpMemoryTransport";

    private final ServerTransportManager serverTransportManager;

    private final String serviceId;
    /**
     * Two threads let one read and one write run at the same time on the same transport.
     */
    private final int poolSize = 2;
    private final ExecutorService executor;
    private int timeout;
    /**
     * Decides whether open() routes a new connection; peers and the server's sentinel are created
     * with false.
     */
    private boolean client = true;
    private volatile boolean open = false;

    /**
     * Only the output pipe is made here; the input pipe is attached later by connectPipe during
     * pairing, and the pool's threads are created with the object.
     */
    MemoryTransport(ServerTransportManager serverTransportManager, String service, int timeout, boolean isClient) {
        this.serverTransportManager = serverTransportManager;
        this.outputStream_ = new PipedOutputStream();
        this.timeout = timeout;
        this.serviceId = service;
        this.client = isClient;
        executor = Executors.newFixedThreadPool(poolSize);
    }

    private void registerWithManager() throws TTransportException {
        // If the manager rejects the peer (no server for the service, server closed or busy), the
        // exception leaves open() and the transport stays closed.
        serverTransportManager.routeIncomingConnection(serviceId, createPeerTransport());
    }

    /**
     * After the two connectPipe calls, bytes written by this side arrive on the peer's input and
     * bytes written by the peer arrive on this side's input.
     */
    private MemoryTransport createPeerTransport() throws TTransportException {
        MemoryTransport memoryTransport = new MemoryTransport(serverTransportManager, serviceId, timeout, false);

        try {
            memoryTransport.connectPipe(this.outputStream_);
            this.connectPipe(memoryTransport.outputStream_);

            return memoryTransport;
        } catch (IOException ex) {
            throw new TTransportException(TTransportException.UNKNOWN, "Error paring transport streams", ex);
        }
    }

    private void connectPipe(OutputStream outputStream) throws IOException {
        // The cast holds because the constructor always sets outputStream_ to a PipedOutputStream;
        // the PipedInputStream constructor throws IOException if that pipe is already connected.
        PipedOutputStream pipedOutputStream = (PipedOutputStream) outputStream;
        inputStream_ = new PipedInputStream(pipedOutputStream);
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public void open() throws TTransportException {
        if (open) {
            return;
        }

        super.open();

        // Only the client side routes itself; the server-side peer is opened by
        // MemoryServerTransport.acceptImpl and just becomes open.
        if (client) {
            registerWithManager();
        }
        // Set only after routing succeeds, so a failed route leaves read and write rejecting
        // calls.
        open = true;
    }

    @Override
    public int read(final byte[] buf, final int off, final int len) throws TTransportException {
        if (!open) {
            throw new TTransportException(TTransportException.NOT_OPEN, "Transport is not open");
        }
        Future<Integer> future = null;
        try {
            Callable<Integer> reader = new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    // PipedInputStream.read blocks until data arrives and returns -1 once the
                    // writing side is closed and the pipe is empty; that value is passed straight
                    // back to the caller.
                    return inputStream_.read(buf, off, len);
                }
            };

            // On timeout the submitted read is cancelled as well as the wait for its result.
            future = executor.submit(reader);
            // With the factory's default of 10800000 ms, a read may wait 10800000 / 3600000 = 3
            // hours before timing out.
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            throw new TTransportException(TTransportException .UNKNOWN, "Interrupted when reading", ex);
        } catch (ExecutionException ex) {
            throw new TTransportException(TTransportException .UNKNOWN, "Execution exception when reading", ex);
        } catch (TimeoutException ex) {
            // future is non-null here because only get() throws TimeoutException.
            future.cancel(true);
            throw new TTransportException(TTransportException.TIMED_OUT, "Timed out when reading", ex);
        } catch (Exception ex) {
            // Covers exceptions from submit itself, such as RejectedExecutionException once
            // close() has shut the pool down.
            throw new TTransportException(4, "Exception when reading", ex);

        }
    }

    @Override
    public void write(final byte[] buf, final int off, final int len) throws TTransportException {
        if (!open) {
            throw new TTransportException(TTransportException.NOT_OPEN, "Transport is not open");
        }

        Future<Integer> future = null;
        try {
            Callable<Integer> writer = new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    outputStream_.write(buf, off, len);

                    // The result is ignored; a Callable lets writes share the same timed get() as
                    // reads.
                    return 0;
                }
            };

            future = executor.submit(writer);
            // PipedOutputStream.write blocks while the peer's pipe buffer is full, so a write can
            // time out if the other side stops reading.
            future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            throw new TTransportException(TTransportException .UNKNOWN, "Interrupted when writing", ex);
        } catch (ExecutionException ex) {
            throw new TTransportException(TTransportException .UNKNOWN, "Execution exception when writing", ex);
        } catch (TimeoutException ex) {
            future.cancel(true);
            throw new TTransportException(TTransportException.TIMED_OUT, "Timed out when writing", ex);
        } catch (Exception ex) {
            throw new TTransportException(4, "Exception when writing", ex);

        }
    }

    @Override
    public void close() {
        // Closing twice does nothing.
        if (!open) {
            return;
        }

        // Close the transport regardless of any errors that come out of flush.
        try {
            super.flush();
        } catch (TTransportException ex) {
            WhisperLinkLog.debug(TAG, "Error when flushing");
        }

        // TIOStreamTransport.close closes both streams; closing this side's output lets the peer's
        // reads reach end of stream.
        super.close();

        open = false;
        // shutdown lets running tasks finish but accepts no new ones.
        executor.shutdown();
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Used by the server on an accepted transport before it is opened.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
