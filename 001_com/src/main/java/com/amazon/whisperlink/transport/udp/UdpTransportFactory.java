package com.amazon.whisperlink.transport.udp;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.transport.ClientTransport;
import com.amazon.whisperlink.transport.ConnectionConfig;
import com.amazon.whisperlink.transport.Transport;
import com.amazon.whisperlink.transport.TransportFeatures;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Factory for {@link UdpReader} and {@link UdpWriter}
 */
public class UdpTransportFactory implements ClientTransport {

    private static final String TAG = "TUDPTransportFactory";

    /**
     * Denotes an invalid port
     */
    public static final int UNSET_PORT = -1;

    /**
     * Checks if the Transport is currently open
     *
     * @return True/False value
     */
    @Override
    public boolean isActive() {
        // Always reports the transport as inactive.
        return false;
    }

    /**
     * Gets the name of the Transport.
     *
     * @return Name of the Transport
     */
    @Override
    public String getName() {
        return "udp";
    }

    /**
     * Initializes the Transport.
     */
    @Override
    public void start() {
        WhisperLinkLog.debug(TAG, "UDP Transport factory started");
    }

    /**
     * Stops the Transport.
     */
    @Override
    public void stop() {
        WhisperLinkLog.debug(TAG, "UDP Transport factory stopped");
    }

    /**
     * Gets a TransportFeatures object for the Transport.
     *
     * @return TransportFeatures object
     */
    @Override
    public TransportFeatures getFeatures() {
        // Features describe an unreliable data channel; compareTo ranks transports by comparing
        // these features.
        return new TransportFeatures()
                .withDataChannel(true)
                .withDataChannelReliability(false);
    }

    @Override
    public int compareTo(Transport target) {
        return getFeatures().compareTo(target.getFeatures());
    }

    @Override
    public TServerTransport getInboundTransport() throws TTransportException {
        // No server transport exists for UDP, so callers get null here and from
        // getOutboundTransport.
        return null;
    }

    @Override
    public TServerTransport getOutboundTransport() throws TTransportException {
        return null;
    }

    @Override
    public TTransport openOutbound(ConnectionConfig options) throws TTransportException {
        // Null options or options without connection info give a UdpReader that has no socket
        // until open() is called.
        Route connInfo = null;
        if (options != null) {
            connInfo = options.getConnectionInfo();
        }
        if (connInfo == null) {
            return new UdpReader();
        }
        String ipv4 = connInfo.ipv4;
        String ipv6 = connInfo.ipv6;
        // With neither address set, no transport is created and null is returned rather than an
        // exception.
        if (StringUtils.isNullOrEmpty(ipv4) && StringUtils.isNullOrEmpty(ipv6)) {
            return null;
        }
        // IPv4 wins when both are set; for example, ipv4 empty and ipv6 "::1" yields a writer to
        // ::1 on the route's unsecure port.
        if (!StringUtils.isNullOrEmpty(ipv4)) {
            // The writer has no socket yet; open() from UdpBase must create one before flush can
            // send.
            return new UdpWriter(ipv4, connInfo.getUnsecurePort());
        } else if (!StringUtils.isNullOrEmpty(ipv6)) {
            return new UdpWriter(ipv6, connInfo.getUnsecurePort());
        }
        return null;
    }

    @Override
    public TTransport openTransport(ConnectionConfig options) throws TTransportException {
        // Same behaviour as openOutbound.
        return openOutbound(options);
    }

    @Override
    public void configure(TTransport transport, ConnectionConfig config) {
        //There are no configurable parameters for UDP
    }

    @Override
    public Route getConnectionInfo() throws TTransportException {
        return null;
    }

    @Override
    public void setListener(NetworkStateSnapshot networkStateSnapshot) {
        //No need for Connectivity Updates in UDP
    }

    @Override
    public boolean isConnected() {
        //TODO Add support for connection state in UDP
        return false;
    }

    @Override
    public boolean isClosed() {
        //TODO Add support for connection state in UDP
        return false;
    }

    @Override
    public String describeConnection(Route connInfo) {
        return null;
    }

    @Override
    public Route findConnectionInfo(String connectionMetadata, TTransport transport) {
        return null;
    }

    @Override
    public Route getConnectionInfoFor(String connInfo) throws TTransportException {
        // Null or empty input gives null.
        if (StringUtils.isNullOrEmpty(connInfo)) {
            return null;
        }
        // URI.create throws IllegalArgumentException, not TTransportException, for a string that
        // is not a valid URI.
        URI uri = URI.create(connInfo);
        if (getName().equals(uri.getScheme())) {
            String remoteUuid = uri.getHost();
            Device remoteDevice = WhisperLinkUtil.getDeviceByUuid(remoteUuid);
            Route route = null;
            // The device must be known and carry an "inet" route.
            if (remoteDevice != null && remoteDevice.getRoutes() != null
                    && remoteDevice.getRoutes().containsKey("inet")) {
                route = remoteDevice.getRoutes().get("inet");
                // The returned route is a copy, so setting ports here leaves the device's stored
                // route unchanged.
                Route rval = new Route(route);
                // In the example the unsecure port becomes 5000; a URI without a port gives -1,
                // the same value as UNSET_PORT.
                rval.setUnsecurePort(uri.getPort());
                rval.setSecurePort(UdpTransportFactory.UNSET_PORT);
                return rval;
            }
            // Reached when the device is unknown or has no "inet" route.
            throw new TTransportException("Device :" + remoteUuid + " is not reacheable");
        } else {
            // Any scheme other than "udp", including a missing scheme, is rejected.
            throw new TTransportException("Communication channel id :" + uri.getScheme()
                    + " is not supported by " + this);
        }
    }

    @Override
    public String getEndpoint(TTransport transport) throws TTransportException {
        // Only a UdpReader has a local receiving port to publish.
        if (transport == null || !(transport instanceof UdpReader)) {
            throw new TTransportException("Unsupported class as param");
        }
        try {
            int port = ((UdpReader) transport).getLocalPort();
            // DatagramSocket.getLocalPort returns -1 for a closed socket.
            if (port == -1) {
                throw new TTransportException("Transport doesn't contain a valid port");
            }
            return new URI(getName(), null, WhisperLinkUtil.getLocalUuid(), port,
                    null, null, null).toString();
        } catch (URISyntaxException ex) {
            throw new TTransportException("Could not create a String connection info", ex);
        }
    }

    @Override
    public String getPeerId(TServerTransport tServerTransport, boolean isSecure) throws TTransportException {
        // Always throws, whatever the arguments.
        throw new UnsupportedOperationException("Operation not yet implemented");
    }
}
