/*
 * Provides Bluetooth RFCOMM transports to the Thrift-based connection layer: server transports
 * that accept connections on a service record, and client sockets opened to a remote device's
 * hardware address. There are two channels, one on SECURE_UUID using the authenticated socket
 * calls and one on INSECURE_UUID using the insecure calls; the UUID alone decides which socket API
 * is used. All adapter access goes through a shared BluetoothManager, whose monitor is locked
 * around listening, route lookup and start/stop. start() and stop(), driven by setListener from
 * network state snapshots, register or unregister the manager's broadcast receiver and set the
 * static started flag that isConnected() reports.
 */
package com.amazon.whisperlink.port.android.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.content.Context;

import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.transport.ConnectionConfig;
import com.amazon.whisperlink.transport.ClientTransport;
import com.amazon.whisperlink.transport.Transport;
import com.amazon.whisperlink.transport.TransportFeatures;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.WhisperLinkException;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.StringUtils;

import java.io.IOException;
import java.util.UUID;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class BluetoothSocketFactory implements ClientTransport {
    /**
     * With this false, only SECURE_UUID gets an authenticated socket. Any other UUID falls through
     * to the insecure call in both listenOn and openDeviceSocket.
     */
    private static final boolean ALLOW_INSECURE = false;
    private static final UUID INSECURE_UUID = UUID.fromString("8ce255c0-211a-12e0-ac64-0800200c9a66");
    private static final String LOG_TAG = "TBluetoothSocketFactory";
    private static final String SECURE_SERVICE_NAME = "Amazon WhisperPlay (Secure)";
    private static final UUID SECURE_UUID = UUID.fromString("fa86d04e-afac-2dde-8a39-0800200c9a66");
    private static final String SERVICE_NAME = "Amazon WhisperPlay";
    private static final int DEFAULT_LEVEL = 3;
    public static final String TRANSPORT_NAME = "bt";
    /**
     * Static, so it is shared by every factory instance: stop() on one clears isConnected() for
     * all of them.
     */
    private static boolean started = false;
    private BluetoothManager btManager;
    private TransportFeatures config;

    /**
     * Serves one service record at a time. After each accepted client it closes the listening
     * socket and opens a new one with the same name and UUID.
     */
    public static class BluetoothServerTransport extends TServerTransport {
        private final BluetoothManager btManager;
        private final String serviceName;
        private final UUID serviceUuid;
        private static String LOG_TAG = "SimpleBtServerSocket";
        private BluetoothServerSocket serverSocket;

        public BluetoothServerTransport(BluetoothManager btManager, String serviceName, UUID uuid, int backlog) throws TTransportException {
            this.btManager = btManager;
            btManager.getAdapter();
            try {
                if (this.serverSocket == null) {
                    synchronized (btManager) {
                        // The listening socket is opened here rather than in listen(), so
                        // constructing this object already publishes the service record. The lock
                        // on the shared manager keeps socket creation from interleaving with
                        // start(), stop() or another transport's listenOn.
                        this.serverSocket = listenOn(btManager.getAdapter(), serviceName, uuid);
                    }
                }
                this.serviceName = serviceName;
                this.serviceUuid = uuid;
            } catch (IOException ioe) {
                throw new TTransportException("Failed to create BT service discovery socket", ioe);
            }
        }

        private static BluetoothServerSocket listenOn(BluetoothAdapter adapter, String name, UUID uuid) throws IOException {
            // Example: SECURE_UUID gets listenUsingRfcommWithServiceRecord; INSECURE_UUID, or any
            // other UUID, gets the insecure variant.
            if (!ALLOW_INSECURE && SECURE_UUID.equals(uuid)) {
                return adapter.listenUsingRfcommWithServiceRecord(name, uuid);
            }
            return adapter.listenUsingInsecureRfcommWithServiceRecord(name, uuid);
        }

        @Override
        public void listen() throws TTransportException {
        }

        @Override
        public void close() {
            // The field is cleared before closing, so an acceptImpl that fails on the closed
            // socket sees null and throws with code 1. A second close() does nothing.
            if (this.serverSocket != null) {
                try {
                    BluetoothServerSocket s = this.serverSocket;
                    this.serverSocket = null;
                    s.close();
                } catch (IOException ioe) {
                    WhisperLinkLog.warn(LOG_TAG, "Failed to close Bluetooth server socket", ioe);
                }
            }
        }

        @Override
        protected TTransport acceptImpl() throws TTransportException {
            if (this.serverSocket != null) {
                try {
                    // accept() blocks until a client connects. The accepted socket goes to the new
                    // transport, and the listening socket is closed and replaced, so each
                    // listening socket yields exactly one connection.
                    TTransport newTransport = new BluetoothSocketTransport(this.serverSocket.accept());
                    this.serverSocket.close();
                    // Open a fresh listening socket for the next client
                    synchronized (this.btManager) {
                        this.serverSocket = listenOn(this.btManager.getAdapter(), this.serviceName, this.serviceUuid);
                    }
                    return newTransport;
                } catch (NullPointerException npe) {
                    if (this.serverSocket != null) {
                        throw new TTransportException(npe);
                    }
                    throw new TTransportException(1, npe);
                } catch (IOException ioe) {
                    if (this.serverSocket != null) {
                        throw new TTransportException(ioe);
                    }
                    throw new TTransportException(1, ioe);
                }
            }
            // Reached after close(), when no listening socket is left.
            throw new TTransportException(1, "No underlying server socket.");
        }

        @Override
        public void interrupt() {
            // Closing the server socket makes a blocked accept() throw, and acceptImpl then
            // reports code 1.
            close();
        }
    }

    public BluetoothSocketFactory(Context context) throws InstantiationException {
        try {
            // The application context is used because the manager later registers its broadcast
            // receiver on it. A missing adapter surfaces as InstantiationException.
            this.btManager = new BluetoothManager(context.getApplicationContext());
        } catch (WhisperLinkException e) {
            WhisperLinkLog.warn(LOG_TAG, "Failed to load BT Manager", e);
            throw new InstantiationException("Failed to load BT manager");
        }
    }

    public static BluetoothStreamTransport connectToDevice(BluetoothDevice device, UUID uuid, int backlog) throws TTransportException {
        // The cast holds because openDeviceSocket returns a BluetoothStreamTransport on every path
        // that does not throw.
        return (BluetoothStreamTransport) openDeviceSocket(device, uuid, backlog);
    }

    private static TTransport openRouteSocket(BluetoothAdapter adapter, Route su, UUID inUuid, int backlog) throws TTransportException {
        // There are three outcomes: a null route throws, a route without a hardware address
        // returns null, and otherwise a socket is opened to the device with that MAC.
        if (su != null) {
            String mac = su.hardwareAddr;
            if (!StringUtils.isNullOrEmpty(mac)) {
                return openDeviceSocket(adapter.getRemoteDevice(mac), inUuid, backlog);
            }
            return null;
        }
        throw new TTransportException("Route not supported for this device");
    }

    private static TTransport openDeviceSocket(BluetoothDevice device, UUID inUuid, int backlog) throws TTransportException {
        try {
            // The same UUID rule as listenOn applies, so a client and a server using the same UUID
            // use matching socket kinds. An IOException is wrapped without a code.
            if (!ALLOW_INSECURE && SECURE_UUID.equals(inUuid)) {
                return new BluetoothStreamTransport(device.createRfcommSocketToServiceRecord(inUuid));
            }
            return new BluetoothStreamTransport(device.createInsecureRfcommSocketToServiceRecord(inUuid));
        } catch (IOException ioe) {
            throw new TTransportException(ioe);
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public String getName() {
        return TRANSPORT_NAME;
    }

    @Override
    public TServerTransport getInboundTransport() throws TTransportException {
        // Inbound connections use the secure service name and SECURE_UUID, which pairs them with
        // openTransport on the remote side.
        return new BluetoothServerTransport(this.btManager, SECURE_SERVICE_NAME, SECURE_UUID, 0);
    }

    @Override
    public TServerTransport getOutboundTransport() throws TTransportException {
        // Uses INSECURE_UUID, which pairs with openOutbound on the remote side.
        return new BluetoothServerTransport(this.btManager, SERVICE_NAME, INSECURE_UUID, 0);
    }

    @Override
    public TTransport openOutbound(ConnectionConfig connectionConfig) throws TTransportException {
        // The config is checked before the adapter is touched. A nonzero connect timeout is only
        // logged and ignored, and the call goes on.
        if (connectionConfig == null) {
            throw new TTransportException("No transport options specified");
        } else if (connectionConfig.getConnectionInfo() == null) {
            throw new TTransportException("No connection info specified");
        } else {
            if (connectionConfig.getConnectTimeout() != 0) {
                WhisperLinkLog.warn(LOG_TAG, "Attempting to set timeout on Bluetooth socket, ignored");
            }
            // Uses INSECURE_UUID and the route's unsecure port, matching getOutboundTransport.
            return openRouteSocket(this.btManager.getAdapter(), connectionConfig.getConnectionInfo(), INSECURE_UUID, connectionConfig.getConnectionInfo().getUnsecurePort());
        }
    }

    @Override
    public TTransport openTransport(ConnectionConfig connectionConfig) throws TTransportException {
        if (connectionConfig == null) {
            throw new TTransportException("No transport options specified");
        } else if (connectionConfig.getConnectionInfo() == null) {
            throw new TTransportException("No connection info specified");
        } else {
            if (connectionConfig.getConnectTimeout() != 0) {
                WhisperLinkLog.warn(LOG_TAG, "Attempting to set timeout on Bluetooth socket, ignored");
            }
            // Uses SECURE_UUID and the route's secure port, matching getInboundTransport.
            return openRouteSocket(this.btManager.getAdapter(), connectionConfig.getConnectionInfo(), SECURE_UUID, connectionConfig.getConnectionInfo().getSecurePort());
        }
    }

    @Override
    public void configure(TTransport transport, ConnectionConfig connectionConfig) {
    }

    @Override
    public Route getConnectionInfo() throws TTransportException {
        // Builds a route carrying only this adapter's hardware address, the field openRouteSocket
        // reads on the connecting side. A disabled adapter or missing address throws instead of
        // returning an empty route.
        Route su;
        synchronized (this.btManager) {
            BluetoothAdapter adapter = this.btManager.getAdapter();
            if (adapter == null || !adapter.isEnabled() || adapter.getAddress() == null) {
                throw new TTransportException("Route not available via this interface");
            }
            su = new Route();
            su.setHardwareAddr(adapter.getAddress());
        }
        return su;
    }

    @Override
    public void start() {
        WhisperLinkLog.debug(LOG_TAG, "starting bluetooth factory");
        // register() runs even when the adapter is off, so later STATE_CHANGED broadcasts still
        // arrive. started becomes true only if the adapter is on and has an address at this
        // moment; this method is the only place that sets it true.
        synchronized (this.btManager) {
            this.btManager.register();
            BluetoothAdapter adapter = this.btManager.getAdapter();
            if (adapter != null && adapter.isEnabled() && adapter.getAddress() != null) {
                started = true;
            }
        }
    }

    @Override
    public void stop() {
        WhisperLinkLog.debug(LOG_TAG, "stopping bluetooth factory");
        // Runs unconditionally, so started is cleared even when start() never set it.
        synchronized (this.btManager) {
            this.btManager.unregister();
            started = false;
        }
    }

    public BluetoothManager getBluetoothManager() {
        BluetoothManager bluetoothManager;
        synchronized (this.btManager) {
            bluetoothManager = this.btManager;
        }
        return bluetoothManager;
    }

    @Override
    public void setListener(NetworkStateSnapshot stateSnapshot) {
        // Acts on the snapshot's Bluetooth-connected flag straight away: true calls start() and
        // false calls stop(). Repeated calls with the same value are harmless because register()
        // and unregister() check the receiver field.
        if (stateSnapshot.getBluetoothConnected()) {
            start();
        } else {
            stop();
        }
    }

    @Override
    public boolean isConnected() {
        // Reports the static started flag, not BluetoothManager's cached connection state.
        return started;
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public String describeConnection(Route conInfo) {
        return null;
    }

    @Override
    public Route findConnectionInfo(String metaData, TTransport transport) {
        return null;
    }

    @Override
    public TransportFeatures getFeatures() {
        // Built once on first use, with priority 3 (the value of DEFAULT_LEVEL), and then cached.
        // compareTo orders transports by these features.
        if (this.config == null) {
            this.config = new TransportFeatures();
            this.config.setPriority(3);
        }
        return this.config;
    }

    @Override
    public int compareTo(Transport o) {
        return getFeatures().compareTo(o.getFeatures());
    }

    @Override
    public Route getConnectionInfoFor(String metaData) throws TTransportException {
        throw new TTransportException("Operation not yet implemented");
    }

    @Override
    public String getEndpoint(TTransport transport) throws TTransportException {
        throw new TTransportException("Operation not yet implemented");
    }

    @Override
    public String getPeerId(TServerTransport serverTransport, boolean enableAuth) throws TTransportException {
        throw new UnsupportedOperationException("Operation not yet implemented");
    }
}
