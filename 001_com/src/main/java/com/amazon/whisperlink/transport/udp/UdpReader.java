package com.amazon.whisperlink.transport.udp;

import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

import org.apache.thrift.transport.TTransportException;

/**
 * {@link TTransport} implementation for reading thrift objects over UDP
 *
 * @see UdpWriter
 */
public class UdpReader extends UdpBase {

    private static final String TAG = "TUdpReader";

    /**
     * Priority of the receiving thread
     */
    private static final int READER_PRIORITY = 1;
    /**
     * Maximum duration for which the current thread will wait for the receive thread to finish
     */
    private static final long THREAD_JOIN_MS = 2000;
    /**
     * Time elapsed after which a receive thread is forced to stop
     */
    private static final long THREAD_STOP_MS = 5000;
    /**
     * Maximum allowed packet size in UDP
     */
    private static final int MAX_PACKET_SIZE = 65536;
    /**
     * Used to guard access to the {@link #buffer}
     */
    private final Object lock = new Object();
    /**
     * Executor service used to receive the data from the socket.
     */
    private TaskExecutor receiver;
    /**
     * Holds the data received from the socket until it is read.
     */
    private ByteBuffer buffer;
    /**
     * Index of the next unread byte. Bytes from readPosition up to buffer.position() have been
     * received but not yet read. Written only under lock.
     */
    private int readPosition;

    public UdpReader() {
        receiver = new TaskExecutor(TAG);
        synchronized (lock) {
            // 65536 bytes, enough for one datagram of the largest size once unread data is
            // compacted away.
            buffer = ByteBuffer.wrap(new byte[MAX_PACKET_SIZE]);
            readPosition = buffer.position();
        }
    }

    /**
     * The duplicate shares content with buffer but has its own position and limit.
     */
    ByteBuffer duplicateBuffer() {
        synchronized (lock) {
            return buffer.duplicate();
        }
    }

    DatagramSocket getSocket() {
        return socket;
    }

    /**
     * The next index to be read from
     *
     * @return index that can be read
     */
    int getReadPosition() {
        return readPosition;
    }

    /**
     * Gets the number of bytes available to be read
     *
     * @return number of bytes available to read
     */
    int getAvailableBytes() {
        synchronized (lock) {
            // For example, position 300 and readPosition 100 leave 200 bytes to read.
            return buffer.position() - readPosition;
        }
    }

    /**
     * Opens the reading socket and receive thread.
     *
     * @throws TTransportException
     */
    @Override
    public void open() throws TTransportException {
        super.open();
        // The socket must exist before the receive task starts, because the task calls receive()
        // on it at once.
        receiver.initialize(READER_PRIORITY);
        receiver.submitTask(new ReceiveThread());
    }

    int getLocalPort() {
        return socket.getLocalPort();
    }

    /**
     * Closes the socket and stops the receive thread
     */
    @Override
    public void close() {
        super.close();
        // Closing the socket first unblocks receive(), so the thread can end within the join time.
        receiver.shutdown(THREAD_JOIN_MS, THREAD_STOP_MS);
    }

    /**
     * Reads from the buffer into the given byte buffer starting at the given offset for the length
     * bytes
     *
     * @param buf Byte buffer to read data into
     * @param off The offset from where the values are to be read
     * @param len Length of the data to be read
     * @return Number of bytes read
     * @throws TTransportException
     */
    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        synchronized (lock) {
            // Waits once, with no timeout, until woken by new data or by the receive thread
            // ending. If there is still nothing, read returns 0 rather than waiting again.
            if (getAvailableBytes() <= 0) {
                try {
                    //wait for new data to arrive
                    lock.wait();
                } catch (InterruptedException ex) {
                    WhisperLinkLog.debug(TAG, "Exception when waiting for the data to become available");
                }
                if (getAvailableBytes() <= 0) {
                    return 0;
                }
            }
            int maxRead = getAvailableBytes();
            // position() is the write mark. It moves to readPosition only to copy bytes out, then
            // is restored so that receiving keeps appending.
            int originalPosition = buffer.position();
            buffer.position(readPosition);
            int bytesRead = maxRead;
            // For example, with 200 bytes available, len 50 reads 50 and len 500 reads 200.
            if (len <= maxRead) {
                bytesRead = len;
            }
            buffer.get(buf, off, bytesRead);
            readPosition = buffer.position();
            buffer.position(originalPosition);
            return bytesRead;
        }
    }

    /**
     * Write is not supported on UDP Server Sockets.
     *
     * @param buf
     * @param off
     * @param len
     * @throws TTransportException
     */
    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        throw new UnsupportedOperationException("Write operation is not supported" +
                " on an UDP Server Socket");
    }

    /**
     * Flush is not supported on UDP Server Sockets
     *
     * @throws TTransportException
     */
    @Override
    public void flush() throws TTransportException {
    }

    /**
     * Used to continuously try and read from the socket. The data received is stored internally.
     */
    private class ReceiveThread extends TaskExecutor.Task {

        private volatile boolean stopped = false;

        public ReceiveThread() {
            super(TAG + "-Receive");
        }

        /**
         * Keeps reading from the socket until the reading task is stopped by calling cancel();
         */
        @Override
        protected void runRunnable() {
            // One array is reused for every packet; its bytes are copied into buffer before the
            // next receive.
            byte[] message = new byte[MAX_PACKET_SIZE];
            while (!stopped) {
                DatagramPacket packet = new DatagramPacket(message, message.length);
                try {
                    socket.receive(packet);
                    // Empty datagrams add nothing and wake no reader.
                    if (packet.getLength() <= 0) {
                        continue;
                    }
                    synchronized (lock) {
                        int origPos = buffer.position();
                        // When the tail has no room, unread bytes move to the front. For example,
                        // readPosition 60000, position 65000 and a 2000-byte packet: 536 bytes are
                        // free, so 5000 unread bytes move to 0..5000 and 60536 become free.
                        if (packet.getLength() > buffer.remaining()) {
                            // The limit is set to the write mark so compact copies only the unread
                            // range.
                            buffer.limit(buffer.position());
                            buffer.position(readPosition);
                            buffer.compact();
                            readPosition = 0;
                        }
                        // Only when unread bytes plus the packet exceed 65536. The put below then
                        // throws and the packet is dropped whole.
                        if (packet.getLength() > buffer.remaining()) {
                            WhisperLinkLog.error(TAG, "Discarding UDP packet as the size is larger than buffer. Buffer Size :"
                                    + MAX_PACKET_SIZE + ". Received Packet Size :"
                                    + packet.getLength());
                        }
                        try {
                            buffer.put(packet.getData(), 0, packet.getLength());
                        } catch (BufferOverflowException ex) {
                            WhisperLinkLog.error(TAG, "BufferOverflow: Discarding UDP packet as the size is larger than buffer. Buffer Size :"
                                    + MAX_PACKET_SIZE + ". Received Packet Size :"
                                    + packet.getLength());
                        }
                        // Readers are woken only when bytes were added.
                        if (origPos != buffer.position()) {
                            lock.notifyAll();
                        }
                    }
                } catch (Exception e) {
                    // Closing the socket makes receive() throw, which ends the loop quietly
                    // instead of logging an error.
                    if (!isOpen()) {
                        stopped = true;
                        WhisperLinkLog.debug(TAG, "Socket closed already. Stopping continuous receive thread");
                    } else {
                        WhisperLinkLog.error(TAG, "Exception when reading data from UDP Socket", e);
                    }
                }
            }
            // A final wake-up so a reader blocked in read() returns 0 once receiving stops.
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        /**
         * Stops reading from the socket.
         */
        @Override
        public void cancel() {
            stopped = true;
            // Closing the socket unblocks a receive() in progress.
            socket.close();
        }
    }
}
