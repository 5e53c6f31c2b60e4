/*
 * Transport that reaches a device by id and port in two ways: as a client connection via connect
 * or connectSecure, or as a server transport via openChannel or openServerChannel.
 */
package com.amazon.whisperlink.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public interface OutboundTransport extends Transport {
	
	public static final int DEFAULT_MODE = 0;
	
	public TServerTransport openChannel(String deviceId, int port) throws TTransportException;
	
	public TTransport connect(String deviceId, int port) throws TTransportException;
	
    public TServerTransport openServerChannel(String deviceId, int port) throws TTransportException;
    
    public TTransport connectSecure(String deviceId, int port) throws TTransportException;


}
