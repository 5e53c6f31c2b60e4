/*
 * Adapts an RFCOMM socket to Thrift's byte-stream transport: reads, writes and flushes go straight
 * to the socket's streams, which are fetched once at construction and kept. Every stream or socket
 * error becomes a TTransportException. A failure to get the streams or to connect closes the
 * socket before the exception is thrown.
 */
package com.amazon.whisperlink.port.android.transport;

import android.bluetooth.BluetoothSocket;

import com.amazon.whisperlink.util.WhisperLinkLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * A Thrift transport over an RFCOMM socket. The streams are taken from the socket when wrapped;
 * open() connects a socket made for a remote device (BluetoothSocketFactory.connectToDevice), while
 * BluetoothSocketTransport wraps a socket that a server socket accepted, already connected.
 */
public class BluetoothStreamTransport extends TTransport {
    private static final String LOG_TAG = "BluetoothStreamTransport";
    protected final BluetoothSocket socket;
    protected InputStream inputStream;
    protected OutputStream outputStream;

    public BluetoothStreamTransport(BluetoothSocket socket) throws TTransportException {
        this.socket = socket;
        // The streams are fetched before open(), so a socket that is not yet connected must still
        // hand them out here. If it cannot, the socket is left closed and the constructor throws.
        initStreams();
    }

    protected void initStreams() throws TTransportException {
        try {
            this.inputStream = this.socket.getInputStream();
            this.outputStream = this.socket.getOutputStream();
        } catch (IOException ioe) {
            close();
            throw new TTransportException(TTransportException.NOT_OPEN, ioe);
        }
    }

    @Override
    public boolean isOpen() {
        // Mirrors the socket's own connected state; no separate flag is kept here.
        return this.socket.isConnected();
    }

    @Override
    public void open() throws TTransportException {
        try {
            this.socket.connect();
        } catch (IOException ioe) {
            close();
            throw new TTransportException(TTransportException.NOT_OPEN, ioe);
        }
    }

    @Override
    public void close() {
        try {
            this.socket.close();
        } catch (IOException ioe) {
            // A failing close is only logged, so close() can run on the error paths above without
            // hiding the exception they throw.
            WhisperLinkLog.warn(LOG_TAG, "Failed to close Bluetooth socket", ioe);
        }
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        int read;
        try {
            read = this.inputStream.read(buf, off, len);
        } catch (IOException ioe) {
            throw new TTransportException(TTransportException.UNKNOWN, ioe);
        }
        // The stream returns -1 at end of stream, and that becomes END_OF_FILE, so callers never
        // see a negative count. Otherwise the count may be less than len, so a caller that needs
        // len bytes must loop.
        if (read < 0) {
            throw new TTransportException(TTransportException.END_OF_FILE);
        }
        return read;
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        try {
            this.outputStream.write(buf, off, len);
        } catch (IOException ioe) {
            throw new TTransportException(TTransportException.UNKNOWN, ioe);
        }
    }

    @Override
    public void flush() throws TTransportException {
        try {
            this.outputStream.flush();
        } catch (IOException ioe) {
            throw new TTransportException(TTransportException.UNKNOWN, ioe);
        }
    }
}
