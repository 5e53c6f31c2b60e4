/*
 * Server-transport wrapper that forwards listen, close, interrupt and accept to underlying.
 * Subclasses override only the parts they change, such as acceptImpl.
 */
package com.amazon.whisperlink.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Server transport that delegates all calls to an underlying server transport.
 */
public class DelegatingTransport extends TServerTransport {
    /**
     * Protected so subclasses can use it directly, as ServerBridgeTransport does in acceptImpl.
     */
    protected TServerTransport underlying;
    
    public DelegatingTransport(TServerTransport underlying) {
        super();
        this.underlying = underlying;
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TServerTransport#listen()
     */
    @Override
    public void listen() throws TTransportException {
        underlying.listen();
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TServerTransport#close()
     */
    @Override
    public void close() {
        underlying.close();
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TServerTransport#acceptImpl()
     */
    @Override
    protected TTransport acceptImpl() throws TTransportException {
        // The underlying acceptImpl is protected in another class, so the public accept is called,
        // running the underlying transport's full accept path.
        return underlying.accept();
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TServerTransport#interrupt()
     */
    @Override
    public void interrupt() {
        underlying.interrupt();
    }

    public TServerTransport getUnderlying() {
        return underlying;
    }

}
