/*
 * Base TTransport wrapper that hands each call to delegate and adds three behaviors. A null
 * delegate counts as closed for isOpen, close and flush. Close flushes before closing and ignores
 * a failed flush. Read and readAll return -1 at end of file instead of throwing. Subclasses such
 * as BridgeTransport build on it by overriding open.
 */
package com.amazon.whisperlink.transport;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Simple implementation of TTransport that forwards all 
 * follow on functions to the underlying one. 
 */
public class ForwardingTransport extends TTransport {

    
    protected TTransport delegate;
    
    /**
     * Protected, so instances only come from subclasses; delegate may be null, but only isOpen,
     * close and flush check for that.
     */
    protected ForwardingTransport(TTransport delegate) {
        this.delegate = delegate;
    }

    /**
     * @return the delegate
     */
    public TTransport getDelegate() {
        return (delegate);
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TTransport#isOpen()
     */
    public boolean isOpen() {
        if (delegate == null) {
            return (false);
        }
        return (delegate.isOpen());
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TTransport#open()
     */
    public void open() throws TTransportException {
        delegate.open();
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TTransport#close()
     */
    public void close() {
        if (delegate == null) {
            return;
        }
        try 
        {
        	// Flushing first sends any buffered writes before the delegate closes; if it fails,
        	// the close still happens.
        	delegate.flush();
        }
        catch(Exception e)
        {
        	//swallow
        }
        delegate.close();
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TTransport#read(byte[], int, int)
     */
	public int read(byte[] buf, int off, int len) throws TTransportException {
        try {
            return delegate.read(buf, off, len);
        } catch (TTransportException tte) {
            // Only END_OF_FILE is turned into -1, so callers must check for a negative count;
            // every other transport error is rethrown unchanged.
            if (tte.getType() == TTransportException.END_OF_FILE) {
                return -1;
            }
            throw tte;
        }
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TTransport#write(byte[], int, int)
     */
    public void write(byte[] buf, int off, int len) throws TTransportException {
        delegate.write(buf, off, len);
    }
    
	public int readAll(byte[] buf, int off, int len) throws TTransportException {
        try {
            return delegate.readAll(buf, off, len);
        } catch (TTransportException tte) {
            // Same end-of-file rule as read: -1 is returned instead of an exception.
            if (tte.getType() == TTransportException.END_OF_FILE) {
                return -1;
            }
            throw tte;
        }
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TTransport#flush()
     */
    public void flush() throws TTransportException {
        if (delegate == null) {
            return;
        }
        delegate.flush();
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TTransport#getBuffer()
     */
    public byte[] getBuffer() {
        // Buffer methods pass straight through, so their results depend entirely on the delegate.
        return delegate.getBuffer();
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TTransport#getBufferPosition()
     */
    public int getBufferPosition() {
        return delegate.getBufferPosition();
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TTransport#getBytesRemainingInBuffer()
     */
    public int getBytesRemainingInBuffer() {
        return delegate.getBytesRemainingInBuffer();
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TTransport#consumeBuffer(int)
     */
    public void consumeBuffer(int len) {
        delegate.consumeBuffer(len);
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.transport.TTransport#peek()
     */
    public boolean peek() {
        return delegate.peek();
    }

}
