/*
 * Stream transport over a BluetoothSocket handed out by the server's accept(). open() therefore
 * does nothing, and the transport counts as open from construction. It keeps its own open flag,
 * cleared by close(), and wraps the socket streams in 1024-byte buffers.
 */
package com.amazon.whisperlink.port.android.transport;

import android.bluetooth.BluetoothSocket;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

import org.apache.thrift.transport.TTransportException;

public class BluetoothSocketTransport extends BluetoothStreamTransport {
    private boolean open;

    public BluetoothSocketTransport(BluetoothSocket socket) throws TTransportException {
        super(socket);
        this.open = true;
    }

    @Override
    public void open() throws TTransportException {
    }

    @Override
    protected void initStreams() throws TTransportException {
        try {
            this.inputStream = new BufferedInputStream(this.socket.getInputStream(), 1024);
            this.outputStream = new BufferedOutputStream(this.socket.getOutputStream(), 1024);
        } catch (IOException ioe) {
            // The socket is closed before throwing so a stream failure does not leave it open, and
            // the error carries code 1.
            close();
            throw new TTransportException(1, ioe);
        }
    }

    @Override
    public synchronized boolean isOpen() {
        return this.open;
    }

    @Override
    public synchronized void close() {
        super.close();
        this.open = false;
    }
}
