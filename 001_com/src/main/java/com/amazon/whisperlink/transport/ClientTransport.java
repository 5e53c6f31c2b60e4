/*
 * Contract for a transport that opens client connections from a ConnectionConfig and provides
 * inbound and outbound server transports. It also translates between transports, peer ids and
 * Route connection info. It extends Transport, so implementations also carry its start, stop and
 * features.
 */
package com.amazon.whisperlink.transport;

import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.util.NetworkStateSnapshot;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public interface ClientTransport extends Transport {

	public static final int DEFAULT_FLAGS = 0;

	public void configure(TTransport trans, ConnectionConfig config);

	public TTransport openTransport(ConnectionConfig config)
			throws TTransportException;
	
	public TTransport openOutbound(ConnectionConfig config)
			throws TTransportException;

	public TServerTransport getOutboundTransport() throws TTransportException;

	public Route getConnectionInfo() throws TTransportException;
	
	public Route getConnectionInfoFor(String mac) throws TTransportException;

	/**
	 * Unlike getConnectionInfo and getConnectionInfoFor, this lookup declares no
	 * TTransportException, so it cannot report failure as a checked exception.
	 */
	public Route findConnectionInfo(String mac, TTransport transport);

	public TServerTransport getInboundTransport() throws TTransportException;

	public String getEndpoint(TTransport theInTransport)
			throws TTransportException;

	public String getPeerId(TServerTransport trans, boolean returnMac)
			throws TTransportException;
	
	public void setListener(NetworkStateSnapshot listener);

	/**
	 * Check if this transport is currently connected
	 * 
	 * @return boolean true if connected
	 */
	public boolean isConnected();

	public boolean isClosed();
	
	public String describeConnection(Route deviceInfo);

}
