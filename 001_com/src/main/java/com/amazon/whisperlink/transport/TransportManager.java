package com.amazon.whisperlink.transport;

import com.amazon.whisperlink.platform.PlatformFeature;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import org.apache.thrift.TException;

import java.util.Map;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * This is the TransportManager interface, which describes, ranks, connects,
 *  authenticates and creates sessions and servers for a kind of transport.
 */
public interface TransportManager extends PlatformFeature {

	/**
	 * 
	 * @param transport
	 * @return String representation of the given transport
	 */
    public String describe(Object transport);

    /**
     * Computes the score of the given device for communication using this TransportManager.
     * @param deviceDesc the peer device.
     * @return integer quality score for communication with the given device
     * using this TransportManager
     */
    public int computeRank(Device deviceDesc);

    /**
     * Returns Object, like createFromParams and createFromFilter. The kind of object returned
     * depends on the implementing manager, so callers must know which manager they hold.
     */
    public Object connectTo(Device deviceDesc, Description serviceDesc, TTransport sampleTransport) throws TTransportException;
    
    /**
     * Factory method.
     * @param params Properties to use to do the creation
     * @return created instance
     */
    public Object createFromParams(Map<String, String> params);
    
    /**
     * Factory method.
     * @param deviceDescriptor Description to use to do the creation
     * @return created instance
     * @throws TTransportException 
     */
    public Object createFromFilter(Description deviceDescriptor) throws TTransportException;

    /**
     * Performs authentication on the given transport.
     * @param originInbound transport from which the client will be trying to authenticate
     * @param authInfo
     * @param deviceApplicationId
     * @param optionalConfig Optional params
     * @return Authorizer.AuthResult
     * @throws TException 
     */
    public Authorizer.AuthResult authenticate(TTransport originInbound, Object authInfo, String deviceApplicationId, Map<String, String> optionalConfig) throws TException;
    
    /**
     * Creates a new WhisperLinkTransport over the given transport.
     * @return WhisperLinkTransport
     * @throws TTransportException 
     */
    public WhisperLinkTransport createSession(TTransport trans, String linkedDeviceID, Description localDeviceDesc, 
            Device localDevice, Device remoteDevice, String localName, String localAppName, 
            String remoteName, int localPort, String remoteAppName, String remotePort, String deviceApplicationId) throws TTransportException;

    /**
     * Creates a new WhisperLinkServerTransport over the given server transport.
     * @return WhisperLinkServerTransport
     */
    public WhisperLinkServerTransport createServer(TServerTransport sampleTransport,
                                                   Selector clientSelector,
                                                   String deviceApplicationId,
                                                   boolean peerClient,
                                                   boolean localServer);

    /**
     * Throws TTransportException if the name cannot be bound.
     */
    public void bindName(String name) throws TTransportException;
}
