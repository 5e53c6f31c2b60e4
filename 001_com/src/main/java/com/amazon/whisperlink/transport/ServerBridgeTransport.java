/*
 * Accepts connections from underlying and wraps each in a server-mode BridgeTransport. Each is
 * opened before it is returned, so the client's target Device has already been read.
 */
package com.amazon.whisperlink.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class ServerBridgeTransport extends DelegatingTransport {

    public ServerBridgeTransport(TServerTransport underlying) {
        super(underlying);
    }

    @Override
    protected TTransport acceptImpl() throws TTransportException {
        BridgeTransport bridge = new BridgeTransport(underlying.accept());
        bridge.open();
        return (bridge);
    }

}
