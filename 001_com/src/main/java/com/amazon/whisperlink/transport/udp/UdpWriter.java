package com.amazon.whisperlink.transport.udp;

import com.amazon.whisperlink.util.StringUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

import org.apache.thrift.transport.TTransportException;

/**
 * {@link TTransport} implementation for writing thrift objects over UDP
 *
 * @see UdpReader
 */
public class UdpWriter extends UdpBase {

    private static final String TAG = "TUdpWriter";
    /**
     * Max size of a message that can be sent over the UDP transport.
     */
    private static final int MAX_MESSAGE_SIZE = 65536;
    private final Object lock = new Object();

    /**
     * The internal ByteBuffer that data is put into when write is called.
     * This does not get written onto the socket until a flush is called
     */
    private ByteBuffer buffer;

    protected InetSocketAddress remoteAddress;

    /**
     * Creates a UDP Writer
     *
     * @param hostname Remote host where the data needs to be sent
     * @param port     Remote port where the data needs to be sent
     */
    public UdpWriter(String hostname, int port) {
        this(hostname, port, null);
    }

    UdpWriter(String hostname, int port, DatagramSocket socket) {
        if (StringUtils.isNullOrEmpty(hostname)) {
            throw new IllegalArgumentException("Remote host cannot be null");
        }
        // The host name is resolved here, once for the life of this writer.
        remoteAddress = new InetSocketAddress(hostname, port);
        // Null, from the public constructor, leaves open() to create the socket. A supplied socket
        // is used as it is.
        this.socket = socket;
        synchronized (lock) {
            buffer = ByteBuffer.wrap(new byte[MAX_MESSAGE_SIZE]);
        }
    }

    ByteBuffer duplicateBuffer() {
        synchronized (lock) {
            return buffer.duplicate();
        }
    }

    /**
     * Read is not supported on an UDP Client
     *
     * @param buf
     * @param off
     * @param len
     * @return
     * @throws TTransportException
     */
    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        throw new UnsupportedOperationException("Read is not supported on an UDP Client");
    }

    /**
     * Writes data into an internal ByteBuffer which later gets flushed using flush().
     *
     * @param buf Byte buffer that contains the data to be written
     * @param off The offset from where the values are to be written
     * @param len Length of the data to be written
     * @throws TTransportException
     */
    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        synchronized (lock) {
            try {
                // Writes accumulate until flush, and all writes between two flushes go out as one
                // datagram of at most 65536 bytes. A write that does not fit adds nothing.
                buffer.put(buf, off, len);
            } catch (BufferOverflowException ex) {
                throw new TTransportException("Messages more than 65536 are not supported. Failed" +
                        " message size :" + len);
            }
        }
    }

    /**
     * Writes the buffered data onto the socket and clears the buffer.
     *
     * @throws TTransportException
     */
    @Override
    public void flush() throws TTransportException {
        synchronized (lock) {
            try {
                // flip makes the limit equal to the number of bytes written, which is the datagram
                // length.
                buffer.flip();
                byte[] data = new byte[buffer.limit()];
                buffer.get(data, 0, buffer.limit());
                DatagramPacket datagramPacket = new DatagramPacket(data, 0,
                        data.length, remoteAddress);
                // Requires open() or a supplied socket. Each flush sends exactly one datagram, a
                // zero-length one if nothing was written.
                socket.send(datagramPacket);
            } catch (IOException ex) {
                throw new TTransportException("Exception when writing data from UDP Socket", ex);
            } finally {
                //Reset the write buffer
                buffer.clear();
            }
        }
    }
}
