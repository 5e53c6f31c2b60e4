/*
 * Adds a one-time handshake in front of an ordinary Thrift connection that tells the server which
 * Device the client is aiming at. The client writes a boolean presence flag and, if it is true,
 * the Device struct, using the binary protocol. The server reads the same pair and keeps the
 * Device for getTarget. The opened flags make later open calls skip the handshake once it has
 * succeeded.
 */
package com.amazon.whisperlink.transport;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.WhisperLinkLog;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class BridgeTransport extends ForwardingTransport {

    private final static String TAG = "TBridgeTransport";

    /**
     * Null on the server until openServer runs, and it stays null if the client sent false.
     */
    private Device target;
    private boolean serverOpened;
    private boolean clientOpened;
    private boolean isServer;

    public BridgeTransport(TTransport delegate, Device target, boolean isServer) {
        super(delegate);
        this.target = target;
        this.isServer = isServer;
    }

    public BridgeTransport(TTransport delegate, Device target) {
        this(delegate, target, false);
    }
    
    /**
     * Server mode: no target yet, and the delegate is expected to be connected already, as with an
     * accepted connection.
     */
    public BridgeTransport(TTransport delegate) {
        this(delegate, null, true);
    }
    
    private void openServer() throws TTransportException {
        if (!serverOpened) {
            try {
                TBinaryProtocol proto = new TBinaryProtocol(this.delegate);
                boolean hasTarget = proto.readBool();
                if (hasTarget) {
                    target = new Device();
                    target.read(proto);
                }
                serverOpened = true;
            } catch (TException tpe) {
                WhisperLinkLog.error(TAG, "Open Server Error:", tpe);
                throw new TTransportException("Bad read of Device", tpe);
            }
        }
    }
    
    private void openClient() throws TTransportException {
        if (!clientOpened) {
            try {
                TProtocol proto = new TBinaryProtocol(this.delegate);
                boolean hasTarget = target != null;
                proto.writeBool(hasTarget);
                if (hasTarget) {
                    target.write(proto);
                }
                clientOpened = true;
            } catch (TException tpe) {
                WhisperLinkLog.error(TAG, "Open Client Error:", tpe);
                throw new TTransportException("Bad write of Device", tpe);
            }
        }
    }
    
    public Device getTarget() {
        return target;
    }
    
    @Override
    public void open() throws TTransportException {
        // Only the client side opens the delegate; the handshake then runs on whichever side this
        // is.
        if (!delegate.isOpen() && !isServer) {
            delegate.open();
        }
        if (isServer) {
            openServer();
        } else {
            openClient();
        }
    }
    
}
