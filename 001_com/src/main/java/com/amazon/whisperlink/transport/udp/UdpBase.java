package com.amazon.whisperlink.transport.udp;

import com.amazon.whisperlink.util.WhisperLinkLog;

import java.net.DatagramSocket;
import java.net.SocketException;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Basic UDP operations common to {@link UdpReader} and {@link UdpWriter}
 *
 * @see DatagramSocket
 *
 */
public abstract class UdpBase extends TTransport {

    private static final int TOS_LOW_COST = 0x02;
    private static final int TOS_RELIABILITY = 0x04;
    private static final int TOS_THROUGHPUT = 0x08;
    private static final int TOS_LOW_DELAY = 0x10;
    private static final String TAG = "TUdpBase";
    /**
     * Socket used for sending and receiving data over UDP
     */
    protected volatile DatagramSocket socket = null;

    /**
     * Checks if the UDP socket is open.
     *
     * @return True/False value
     */
    @Override
    public boolean isOpen() {
        // A socket closed elsewhere counts as not open, even while the field is non-null.
        if (socket == null || socket.isClosed()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Open a local Datagram socket if there is not already one present
     *
     * @throws TTransportException if the the socket could not be opened for some reason
     */
    @Override
    public void open() throws TTransportException {
        // An existing socket is reused, including one passed to UdpWriter's constructor. A new one
        // binds to an ephemeral local port.
        if (socket == null) {
            try {
                socket = new DatagramSocket();
                // Requests low-delay type of service. The platform may ignore it.
                socket.setTrafficClass(TOS_LOW_DELAY);
            } catch (SocketException ex) {
                throw new TTransportException("Could not open a datagram socket");
            }
        }
    }

    /**
     * Close the socket, if not already closed
     */
    @Override
    public void close() {
        if (socket != null) {
            socket.close();
            // Cleared so a later open() creates a fresh socket.
            socket = null;
            WhisperLinkLog.debug(TAG, "Closing the Datagram socket");
        }
    }

}
