package com.amazon.whisperlink.port.android.transport;

import android.content.Context;

import com.amazon.whisperlink.android.util.DeviceUtil;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.transport.ClientTransport;
import com.amazon.whisperlink.transport.ConnectionConfig;
import com.amazon.whisperlink.transport.Transport;
import com.amazon.whisperlink.transport.TransportFeatures;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;

import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import refresh.RefreshPolicy;

/**
 * The "inet" channel: TCP on the IPv4 address of the device's Wi-Fi or Ethernet interface. It
 * listens on two ports, the unsecure one that the routers serve and the secure one for secure
 * sessions, and both go into the device's route. A network change that moves the address closes
 * the listeners and opens them on the new address.
 */
public class AndroidTransport implements ClientTransport {
    private static final String TAG = "AndroidTransport";
    public static final String TRANSPORT_NAME = "inet";
    private static final int PRIORITY = 1;

    private final Context context;
    private final RefreshPolicy refreshPolicy;
    private TransportFeatures features;
    private String localAddress;
    private ServerSocket unsecureSocket;
    private ServerSocket secureSocket;
    private int unsecurePort;
    private int securePort;
    private boolean started;
    private boolean networkConnected = true;

    public AndroidTransport(Context context, RefreshPolicy refreshPolicy) {
        this.context = context;
        this.refreshPolicy = refreshPolicy;
    }

    @Override
    public synchronized boolean isActive() {
        return started && networkConnected;
    }

    @Override
    public String getName() {
        return TRANSPORT_NAME;
    }

    /**
     * Does nothing while the network is down or without a Wi-Fi or Ethernet address; the next
     * network change starts it.
     */
    @Override
    public synchronized void start() {
        if (started || !networkConnected) {
            return;
        }
        String address = DeviceUtil.getLocalIpAddress();
        if (address == null) {
            WhisperLinkLog.info(TAG, "No Wi-Fi or Ethernet address, inet channel not started");
            return;
        }
        try {
            localAddress = address;
            unsecureSocket = listen(unsecurePort);
            unsecurePort = unsecureSocket.getLocalPort();
            secureSocket = listen(securePort);
            securePort = secureSocket.getLocalPort();
            started = true;
            WhisperLinkLog.info(TAG, "Listening on " + localAddress + " ports " + unsecurePort + "/" + securePort);
        } catch (IOException e) {
            WhisperLinkLog.error(TAG, "Could not listen on " + address, e);
            closeSockets();
        }
    }

    @Override
    public synchronized void stop() {
        closeSockets();
        started = false;
    }

    /**
     * The channel is inactive while Wi-Fi and Ethernet are down. When the address moved, the
     * sockets close, which ends the routers' accept, and the routers listen again on the new one.
     */
    @Override
    public synchronized void setListener(NetworkStateSnapshot networkState) {
        networkConnected = networkState.getWifiOrEthernetConnected();
        if (networkConnected && !StringUtils.equalsNullSafe(localAddress, DeviceUtil.getLocalIpAddress())) {
            stop();
            start();
        }
    }

    @Override
    public TransportFeatures getFeatures() {
        if (features == null) {
            features = new TransportFeatures().withDataChannel(true).withDataChannelReliability(true);
            features.setPriority(PRIORITY);
        }
        return features;
    }

    @Override
    public int compareTo(Transport other) {
        return getFeatures().compareTo(other.getFeatures());
    }

    @Override
    public synchronized TServerTransport getOutboundTransport() throws TTransportException {
        return new ServerSocketTransport(reopen(false), getReadTimeout());
    }

    @Override
    public synchronized TServerTransport getInboundTransport() throws TTransportException {
        return new ServerSocketTransport(reopen(true), getReadTimeout());
    }

    @Override
    public TTransport openOutbound(ConnectionConfig config) throws TTransportException {
        return open(config, false);
    }

    @Override
    public TTransport openTransport(ConnectionConfig config) throws TTransportException {
        return open(config, true);
    }

    @Override
    public void configure(TTransport transport, ConnectionConfig config) {
        if (transport instanceof TSocket && config != null) {
            ((TSocket) transport).setSocketTimeout(config.getReadTimeout());
        }
    }

    @Override
    public synchronized Route getConnectionInfo() throws TTransportException {
        if (!started) {
            return null;
        }
        Route route = new Route();
        route.setIpv4(localAddress);
        route.setUnsecurePort(unsecurePort);
        route.setSecurePort(securePort);
        return route;
    }

    /**
     * Parses what getEndpoint and getPeerId describe, "inet://address:port", into a route to that
     * port.
     */
    @Override
    public Route getConnectionInfoFor(String endpoint) throws TTransportException {
        if (StringUtils.isNullOrEmpty(endpoint)) {
            return null;
        }
        URI uri = URI.create(endpoint);
        if (!TRANSPORT_NAME.equals(uri.getScheme()) || uri.getHost() == null || uri.getPort() < 0) {
            throw new TTransportException("Not an inet endpoint: " + endpoint);
        }
        Route route = new Route();
        route.setIpv4(uri.getHost());
        route.setUnsecurePort(uri.getPort());
        route.setSecurePort(uri.getPort());
        return route;
    }

    /**
     * The route of the device at the other end of an accepted connection: its address as seen on
     * the socket, its ports from what its describeConnection sent.
     */
    @Override
    public Route findConnectionInfo(String connectionMetadata, TTransport transport) {
        if (StringUtils.isNullOrEmpty(connectionMetadata) || !(transport instanceof TSocket)) {
            return null;
        }
        Socket socket = ((TSocket) transport).getSocket();
        String[] ports = connectionMetadata.split(",");
        if (socket == null || socket.getInetAddress() == null || ports.length != 2) {
            return null;
        }
        try {
            Route route = new Route();
            route.setIpv4(socket.getInetAddress().getHostAddress());
            route.setUnsecurePort(Integer.parseInt(ports[0]));
            route.setSecurePort(Integer.parseInt(ports[1]));
            return route;
        } catch (NumberFormatException e) {
            WhisperLinkLog.warn(TAG, "Malformed connection metadata: " + connectionMetadata);
            return null;
        }
    }

    /**
     * What a client sends of its own route: its unsecure and secure ports.
     */
    @Override
    public String describeConnection(Route route) {
        if (route == null) {
            return null;
        }
        return route.getUnsecurePort() + "," + route.getSecurePort();
    }

    @Override
    public String getEndpoint(TTransport transport) throws TTransportException {
        if (!(transport instanceof TSocket) || ((TSocket) transport).getSocket() == null) {
            throw new TTransportException("Unsupported class as param");
        }
        Socket socket = ((TSocket) transport).getSocket();
        return describe(socket.getLocalAddress().getHostAddress(), socket.getLocalPort());
    }

    /**
     * Where clients reach the given server transport of this channel.
     */
    @Override
    public String getPeerId(TServerTransport transport, boolean secure) throws TTransportException {
        if (!(transport instanceof TServerSocket) || ((TServerSocket) transport).getServerSocket() == null) {
            throw new TTransportException("Unsupported class as param");
        }
        ServerSocket socket = ((TServerSocket) transport).getServerSocket();
        return describe(socket.getInetAddress().getHostAddress(), socket.getLocalPort());
    }

    @Override
    public synchronized boolean isConnected() {
        return started;
    }

    @Override
    public synchronized boolean isClosed() {
        return !started;
    }

    private int getReadTimeout() {
        return refreshPolicy != null ? refreshPolicy.getIntervalMillis() : 0;
    }

    private String describe(String address, int port) {
        return TRANSPORT_NAME + "://" + address + ":" + port;
    }

    private TTransport open(ConnectionConfig config, boolean secure) throws TTransportException {
        if (config == null || config.getConnectionInfo() == null) {
            throw new TTransportException("No connection info specified");
        }
        Route route = config.getConnectionInfo();
        if (StringUtils.isNullOrEmpty(route.getIpv4())) {
            throw new TTransportException("Route has no IPv4 address");
        }
        int port = secure ? route.getSecurePort() : route.getUnsecurePort();
        return new TSocket(route.getIpv4(), port, config.getReadTimeout(), config.getConnectTimeout());
    }

    private ServerSocket listen(int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(localAddress, port));
        return socket;
    }

    /**
     * The routers ask for their server transports before the channel is started, which starts it.
     * A router closes its server transport when it stops; the next one listens on the same port.
     */
    private ServerSocket reopen(boolean secure) throws TTransportException {
        start();
        if (!started) {
            throw new TTransportException("inet channel is not started");
        }
        try {
            if (secure) {
                if (secureSocket == null || secureSocket.isClosed()) {
                    secureSocket = listen(securePort);
                }
                return secureSocket;
            }
            if (unsecureSocket == null || unsecureSocket.isClosed()) {
                unsecureSocket = listen(unsecurePort);
            }
            return unsecureSocket;
        } catch (IOException e) {
            throw new TTransportException("Could not listen on " + localAddress, e);
        }
    }

    private void closeSockets() {
        for (ServerSocket socket : new ServerSocket[] {unsecureSocket, secureSocket}) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    WhisperLinkLog.debug(TAG, "Could not close server socket", e);
                }
            }
        }
        unsecureSocket = null;
        secureSocket = null;
    }

    /**
     * A server socket whose close ends the routers' accept loop: accepting on a closed socket
     * fails with type 6, as the platform's other server transports report it.
     */
    private static class ServerSocketTransport extends TServerSocket {
        ServerSocketTransport(ServerSocket socket, int clientTimeout) throws TTransportException {
            super(socket, clientTimeout);
        }

        @Override
        protected TSocket acceptImpl() throws TTransportException {
            try {
                return super.acceptImpl();
            } catch (TTransportException e) {
                if (getServerSocket() == null || getServerSocket().isClosed()) {
                    throw new TTransportException(6, "Server socket closed", e);
                }
                throw e;
            }
        }
    }
}
