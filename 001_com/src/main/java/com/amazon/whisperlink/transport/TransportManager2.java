/*
 * Chooses and builds Thrift transports for WhisperLink services, on both the client and the server
 * side. getTransport and getTransportAtLevel first settle a ConnectionInfo: from the registrar for
 * a remote device, or a local source and destination pair. They then either wrap an internal
 * transport in a BridgeTransport for bridge services, or call createTransport. createTransport
 * uses an internal channel for a local destination and an external channel chosen from the
 * destination's routes for a remote one, then wraps plain transports in a WhisperLinkTransport or
 * a secure session. Every channel list and lookup goes through the current PlatformManager; the
 * class keeps no mutable state of its own and is reached through a holder-based singleton.
 */
package com.amazon.whisperlink.transport;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.service.ConnectionFlags;
import com.amazon.whisperlink.service.ConnectionInfo;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.util.BitFlags;
import com.amazon.whisperlink.util.ConnectionOptions;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import org.apache.thrift.TException;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class TransportManager2 {
    private static final String logTag = "TTransportManager";
    public static final String BINDER = "binder";
    public static final String MEMORY = "memory";
    public static final String HTTP = "http";
    public static final String INET = "inet";
    public static final String BLUETOOTH = "bt";
    public static final String PROXY = "prox";
    public static final String CLOUD = "cloud";
    public static final String WFD = "wfd";
    public static final String UDP = "udp";
    public static final String DIAL = "dial";
    public static final String SSDP = "ssdp";
    public static final String MDNS = "mdns";
    /**
     * Has the same value as BLUETOOTH, just as DIAL_ALT matches DIAL and SSDP_ALT matches SSDP, so
     * a comparison by value cannot tell such a pair apart.
     */
    public static final String BLUETOOTH_ALT = "bt";
    public static final String TCOMM = "tcomm";
    public static final String TCLOCAL = "tclocal";
    public static final String DIAL_ALT = "dial";
    public static final String ICINET = "icinet";
    public static final String ICTCOMM = "ictcomm";
    public static final String SSDP_ALT = "ssdp";

    /**
     * The JVM initializes INSTANCE when this holder class is first used, which is the first call
     * to getInstance; class initialization rules make that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final TransportManager2 INSTANCE = new TransportManager2();

        public static TransportManager2 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Pairs an opened transport with the name of the channel it came from. connInfo is set only by
     * createConnectionInfo. createTransport and getTransportForDevice also build results whose
     * transport is null to signal that no channel was found, so callers must check transport and
     * not just the result.
     */
    public static class TransportResult {
        public final TTransport transport;
        public final String channelId;
        public final String connInfo;

        public TransportResult(@Nonnull TTransport transport, @Nullable String channelId, @Nullable String connInfo) {
            this.transport = transport;
            this.channelId = channelId;
            this.connInfo = connInfo;
        }
        public TransportResult(@Nonnull TTransport transport, @Nullable String channelId) {
            this(transport, channelId, null);
        }

        public String getChannelId() {
            return channelId;
        }
    }

    /**
     * Decides which registrar call getTransportAtLevel makes: API_LEVEL1 uses getConnectionInfo
     * and API_LEVEL2 uses getConnectionInfo2.
     */
    public enum ApiLevel {
        API_LEVEL1,
        API_LEVEL2
    }

    public static TransportManager2 getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Package-private, so code outside this package has to go through getInstance.
     */
    TransportManager2() {
    }

    /**
     * Keeps only the entries whose isActive() is true, in iteration order, and casts each element
     * to Transport. An empty input returns null rather than an empty list, while a non-empty input
     * with no active entries returns an empty list; the public channel getters pass that
     * difference on to their callers.
     */
    private ArrayList<Transport> getAvailableFactories(Collection<?> availableCommFactories) {
        ArrayList<Transport> result = new ArrayList(availableCommFactories.size());
        if (availableCommFactories.size() > 0) {
            Iterator iterator = availableCommFactories.iterator();

            while(iterator.hasNext()) {
                Transport commFactory = (Transport)iterator.next();
                if (commFactory.isActive()) {
                    result.add(commFactory);
                }
            }

            return result;
        } else {
            return null;
        }
    }
    /**
     * Both bit tests must pass: the flags must include REQUIRE_DEVICE and the access level must
     * include LOCAL.
     */
    private boolean isBridgeService(@Nonnull Description serviceDescriptions) {
        return BitFlags.isSet(serviceDescriptions.getFlags(), ConnectionFlags.REQUIRE_DEVICE) && BitFlags.isSet(serviceDescriptions.getAccessLevel(), Visibility.LOCAL);
    }

    /**
     * Connects to the service over an internal channel, passing a null device name so that
     * resolveInternalChannel falls back to the platform's device name. The transport is then
     * wrapped in a BridgeTransport aimed at bridgeDevice, keeping the internal channel's name.
     * When no internal channel is found, the result has a null transport and a null channel id
     * instead of being null itself.
     */
    private TransportManager2.TransportResult getTransportForDevice(Device bridgeDevice, Description serviceDescription, int connectTimeoutMillis, Set<String> excludedTransports) throws TTransportException {
        TransportManager2.TransportResult internalResult = this.getInternalTransport(serviceDescription, null, connectTimeoutMillis, excludedTransports);
        return internalResult != null ? new TransportManager2.TransportResult(new BridgeTransport(internalResult.transport, bridgeDevice), internalResult.channelId) : new TransportManager2.TransportResult(null, null);
    }

    /**
     * A null or local destination takes the internal path; a remote destination takes an external
     * channel from its routes, and that path also uses the read timeout and the service's
     * external-encryption setting. When neither path yields a channel, the result keeps the
     * requested channelId with a null transport. Otherwise the transport is wrapped unless it is
     * already a forwarding or cache transport.
     */
    @Nullable
    private TransportResult createTransport(@Nullable ConnectionInfo connectionInfo, @Nonnull Description serviceDescription, @Nullable String channelId, @Nullable String version, int connectTimeoutMillis, int readTimeoutMillis, @Nullable ConnectionOptions connectionOptions, @Nullable Set<String> excludedTransports) throws TTransportException {
        String associatedId = null;
        boolean serviceSecure = false;
        // A null destination counts as local through isLocalDevice, so it is routed to an internal
        // channel.
        Device targetDevice = connectionInfo.getDestination();
        TransportManager2.TransportResult transportResult;
        if (this.isLocalDevice(targetDevice)) {
            WhisperLinkLog.debug("TTransportManager", String.format("Get transport for local device %s", serviceDescription.getSid()));
            transportResult = this.getInternalTransport(serviceDescription, channelId, connectTimeoutMillis, excludedTransports);
        } else {
            WhisperLinkLog.debug("TTransportManager", String.format("Get transport for remote device %s", serviceDescription.getSid() + "; channel:" + channelId));
            // Security is checked only on the remote path, so on the local path serviceSecure
            // stays false and a plain internal transport always gets the non-secure
            // WhisperLinkTransport wrapper.
            serviceSecure = WhisperLinkUtil.hasExternalEncryption(serviceDescription.getSecurity());
            transportResult = this.getExternalTransport(targetDevice, channelId, connectTimeoutMillis, readTimeoutMillis, serviceSecure, excludedTransports);
            if (transportResult != null) {
                // An associated id is looked up only for remote connections that actually got a
                // transport, and it is non-null only when the options mark a data channel.
                associatedId = this.getAssociatedId(connectionOptions);
            }
        }

        if (transportResult == null) {
            return new TransportResult(null, channelId);
        } else {
            // On the local path this looks up the internal channel's name among the external
            // channels; when nothing matches, endPoint stays null.
            ClientTransport externalChannel = this.getPlatform().getExternalChannel(transportResult.channelId);
            Device sourceDevice = connectionInfo.getSource();
            String endPoint = null;
            // Example: if the chosen channel is "inet" and the source device has an "inet" route,
            // that route is passed to the channel to describe the connection; without such a route
            // the endpoint passed on is null.
            if (externalChannel != null && sourceDevice != null && sourceDevice.getRoutesSize() > 0 && sourceDevice.getRoutes().containsKey(transportResult.channelId)) {
                Route route = (Route) sourceDevice.getRoutes().get(transportResult.channelId);
                endPoint = externalChannel.describeConnection(route);
            }

            TTransport tx = transportResult.transport;
            // Transports that are already ForwardingTransport or CacheTransport are returned as
            // they are, with no session wrapper and no high-bandwidth flag.
            if (this.isPlainTransport(tx)) {
                // If the platform lacks the secure feature, a service that asks for security throws
                // here, as on the server side.
                if (!serviceSecure) {
                    // The non-secure wrapper receives the same identity, channel, version,
                    // services-hash and endpoint arguments as the secure session created below.
                    tx = new WhisperLinkTransport(tx, associatedId, serviceDescription, sourceDevice, targetDevice, transportResult.channelId, version, connectionInfo.getSourceServicesHash(), connectionInfo.getConnectionInfoVersion(), endPoint, sourceDevice.getAccountHint(), WhisperLinkUtil.getDeviceType(sourceDevice));
                } else if (!PlatformManager.getCurrentInstance().supportsFeature(TransportManager.class)) {
                    throw new TTransportException("Secure Transport not supported");
                } else {
                    tx = PlatformManager.getCurrentInstance().getFeature(TransportManager.class).createSession(tx, associatedId, serviceDescription, sourceDevice, targetDevice, transportResult.channelId, version, connectionInfo.getSourceServicesHash(), connectionInfo.getConnectionInfoVersion(), endPoint, sourceDevice.getAccountHint(), WhisperLinkUtil.getDeviceType(sourceDevice));
                }

                // The direct-app flag is applied after either kind of wrapping, with the result
                // cast to WhisperLinkTransport in both cases.
                if (connectionOptions != null && connectionOptions.isHighBandwidth()) {
                    ((WhisperLinkTransport) tx).setDirectAppConnection(true);
                }
            }

            // The channel id returned is the one actually used, which can differ from the
            // requested channelId when that was empty and a channel was chosen automatically.
            return new TransportResult(tx, transportResult.channelId);
        }
    }

    /**
     * True only when the transport implements Authorizer and reports itself available.
     */
    protected static boolean isAuthenticationTransport(TTransport transport) {
        WhisperLinkLog.debug("TTransportManager", "isAuthenticationFeatureTransport - transport:" + transport);
        return transport instanceof Authorizer && ((Authorizer) transport).isAvailable();
    }

    /**
     * A null device counts as local.
     */
    private boolean isLocalDevice(@Nullable Device device) {
        return device == null || WhisperLinkUtil.isLocalDevice(device);
    }

    @Nullable
    private String getAssociatedId(@Nullable ConnectionOptions connectionOptions) {
        String associatedId = null;
        if (connectionOptions != null && connectionOptions.isDataChannel()) {
            Transport associatedChannelFactory = this.findChannel(connectionOptions.toTransportOptions());
            WhisperLinkLog.debug("TTransportManager", "AssociatedFactory obtained :" + associatedChannelFactory);
            if (associatedChannelFactory != null) {
                associatedId = associatedChannelFactory.getName();
            }

            WhisperLinkLog.debug("TTransportManager", "Associated Id obtained :" + associatedId);
        }
        return associatedId;
    }

    private boolean isPlainTransport(@Nonnull TTransport transport) {
        return !(transport instanceof ForwardingTransport) && !(transport instanceof CacheTransport);
    }

    private String getDeviceId() {
        return PlatformManager.getCurrentInstance().getDeviceName();
    }

    /**
     * False for a null device or a device with no routes, which avoids looking into an empty route
     * map.
     */
    private boolean hasChannel(Device device, String channelId) {
        return !(device == null) && device.getRoutesSize() != 0 && device.getRoutes().containsKey(channelId);
    }

    private boolean isInternalChannelUsable(OutboundTransport internalChannel, Set<String> excludedTransports) {
        return internalChannel != null && internalChannel.isActive() && !isChannelExcluded(internalChannel, excludedTransports);
    }

    /**
     * A channel counts as usable only if it is connected, its name is not excluded, and the device
     * has a non-null route under that name. deviceHasChannel reads the route map directly, so
     * callers must already know that the device has routes.
     */
    private boolean isExternalChannelUsable(Device device, ClientTransport externalChannel, Set<String> excludedTransports) {
        return externalChannel != null && externalChannel.isConnected() && !isChannelExcluded(externalChannel, excludedTransports) && this.deviceHasChannel(device, externalChannel);
    }

    /**
     * Exclusion matches on channel name only; a null set excludes nothing.
     */
    private static boolean isChannelExcluded(Transport channel, Set<String> excludedTransports) {
        return excludedTransports != null && excludedTransports.contains(channel.getName());
    }

    private boolean deviceHasChannel(Device device, ClientTransport externalChannel) {
        return externalChannel != null && device.getRoutes().get(externalChannel.getName()) != null;
    }

    /**
     * Matching channels are collected in a TreeSet, so the one returned is the lowest by the
     * channels' natural ordering rather than the first one listed by the platform. Channels that
     * compare as equal collapse into one entry. A null filter returns null without looking at any
     * channel.
     */
    private ClientTransport findChannel(TransportFeatures.FeatureFilter filter) {
        if (filter == null) {
            WhisperLinkLog.info("TTransportManager", "Filter is null");
            return null;
        }
        Set<ClientTransport> associatedChannels = new TreeSet<ClientTransport>();
        for (ClientTransport eachChannel : PlatformManager.getCurrentInstance().getExternalChannels()) {
            final Transport channel = eachChannel;
            WhisperLinkLog.info("TTransportManager", "Looking at channel :" + ((channel != null) ? channel.getName() : "No id"));
            if (channel != null && channel.getFeatures() != null && channel.getFeatures().matches(filter)) {
                associatedChannels.add(eachChannel);
            }
        }
        WhisperLinkLog.debug("TTransportManager", "Associated channels size=" + associatedChannels.size());
        if (associatedChannels.size() > 0) {
            return associatedChannels.iterator().next();
        }
        return null;
    }

    /**
     * Returns only the active internal channels, or null when the platform lists none at all.
     */
    public OutboundTransport[] getInternalChannels() {
        ArrayList<Transport> processedResult = this.getAvailableFactories(PlatformManager.getCurrentInstance().getInternalChannels());
        if (processedResult == null) {
            return null;
        } else {
            OutboundTransport[] result = new OutboundTransport[processedResult.size()];
            processedResult.toArray(result);
            return result;
        }
    }

    /**
     * Same as getInternalChannels but for external channels: only active ones are kept, and the
     * result is null when the platform lists none.
     */
    public ClientTransport[] getExternalChannels() {
        ArrayList<Transport> processedResult = this.getAvailableFactories(PlatformManager.getCurrentInstance().getExternalChannels());
        if (processedResult == null) {
            return null;
        } else {
            ClientTransport[] result = new ClientTransport[processedResult.size()];
            processedResult.toArray(result);
            return result;
        }
    }

    /**
     * Passes no service description, so the lookup relies on the name alone.
     */
    public OutboundTransport getInternalChannel(String name) {
        return PlatformManager.getCurrentInstance().getInternalChannelFor(null, name);
    }

    public ClientTransport getExternalChannel(String name) {
        return PlatformManager.getCurrentInstance().getExternalChannel(name);
    }


    /**
     * Same as getTransportAtLevel with API_LEVEL1, which means the registrar's getConnectionInfo
     * is used for remote devices.
     */
    public TransportManager2.TransportResult getTransport(
            @Nullable Device device,
            @Nonnull Description serviceDescription,
            @Nullable String channelId,
            @Nullable String version,
            int socketTimeout,
            @Nullable ConnectionOptions options,
            @Nullable Set<String> excludedTransports) throws TTransportException
    {
        return getTransportAtLevel(device, serviceDescription, channelId, version, socketTimeout, options, excludedTransports, ApiLevel.API_LEVEL1);
    }


    /**
     * The registrar is consulted only for a non-null remote device; its destination replaces the
     * device passed in only if it has routes and, when a channelId is given, a route for that
     * channel. Bridge services then go through getTransportForDevice, and everything else goes
     * through createTransport.
     */
    public TransportManager2.TransportResult getTransportAtLevel(
            @Nullable Device device,
            @Nonnull Description serviceDescription,
            @Nullable String channelId,
            @Nullable String version,
            int socketTimeout,
            @Nullable ConnectionOptions options,
            @Nullable Set<String> excludedTransports,
            TransportManager2.ApiLevel apiLevel) throws TTransportException
    {
        ConnectionInfo connectionInfo;
        if (device != null && !WhisperLinkUtil.isLocalDevice(device)) {
            // Ask the registrar for the connection info; on failure fall back to the device passed in
            ServiceConnection registrar = null;
            try {
                registrar = WhisperLinkUtil.connectRegistrar();
                // The registrar's current client is cast to WhisperLinkService.Iface to make the
                // connection-info call.
                final WhisperLinkService.Iface executor = (WhisperLinkService.Iface) registrar.getCurrentClient();
                if (apiLevel == ApiLevel.API_LEVEL1) {
                    connectionInfo = executor.getConnectionInfo(device.getUuid());
                } else if (apiLevel == ApiLevel.API_LEVEL2) {
                    connectionInfo = executor.getConnectionInfo2(device.getUuid());
                } else {
                    connectionInfo = null;
                }
            } catch (TException e) {
                WhisperLinkLog.error("TTransportManager", "Exception when trying to get ConnectionInfo from Registrar. Using the default device passed in. Exception :" + e.getMessage());
                connectionInfo = new ConnectionInfo();
                connectionInfo.setSource(WhisperLinkUtil.getLocalDevice(true));
                connectionInfo.setDestination(device);
            } finally {
                // The registrar is closed on every path; it stays null if connectRegistrar itself
                // threw, and then there is nothing to close.
                if (registrar != null) {
                    registrar.close();
                }
            }
            final Device targetDevice = connectionInfo.getDestination();
            // Example: if the registrar returns a destination with only an "inet" route and
            // channelId is "bt", the destination is reset to the caller's device. If channelId is
            // empty, any destination with at least one route is kept and also replaces device for
            // the bridge path below.
            if (targetDevice == null || targetDevice.getRoutesSize() == 0 || (!StringUtils.isNullOrEmpty(channelId) && !targetDevice.getRoutes().containsKey(channelId))) {
                connectionInfo.setDestination(device);
            } else {
                device = targetDevice;
            }

            // A route from the options is written under channelId into the destination's own route
            // map, which may be the caller's Device object, so the caller sees that change
            // afterwards.
            if (options != null && options.getRoute() != null) {
                final Device destination = connectionInfo.getDestination();
                final Route crtRoute = options.getRoute();
                destination.getRoutes().put(channelId, crtRoute);
            }
        } else {
            // For a null or local device, source and destination are the same local device, so
            // createTransport takes the internal path.
            connectionInfo = new ConnectionInfo();
            connectionInfo.setSource(WhisperLinkUtil.getLocalDevice(true));
            connectionInfo.setDestination(connectionInfo.getSource());
        }
        if (this.isBridgeService(serviceDescription)) {
            WhisperLinkLog.debug("TTransportManager", String.format("Get transport for bridge service %s", serviceDescription.getSid()));
            return this.getTransportForDevice(device, serviceDescription, socketTimeout, excludedTransports);
        } else {
            // Without options, socketTimeout serves as both the connect timeout and the read
            // timeout.
            if (options == null) {
                return this.createTransport(connectionInfo, serviceDescription, channelId, version, socketTimeout, socketTimeout, options, excludedTransports);
            } else {
                return this.createTransport(connectionInfo, serviceDescription, channelId, version, socketTimeout, options.getConnectTimeout(), options, excludedTransports);
            }
        }
    }

    /**
     * With security requested, the platform's TransportManager feature builds a secure server
     * around the channel's transport, and the call fails if that feature is missing; otherwise the
     * transport is wrapped in a WhisperLinkServerTransport. A null transport from the channel is
     * also reported as an exception.
     */
    public final TServerTransport getServerTransport(String channelId, boolean secureTransportRequested) throws TTransportException {
        final TServerTransport externalServerTransport = this.getChannelTransport(channelId, secureTransportRequested);
        if (externalServerTransport != null) {
            if (secureTransportRequested) {
                if (PlatformManager.getCurrentInstance().supportsFeature(TransportManager.class)) {
                    return PlatformManager.getCurrentInstance().getFeature(TransportManager.class).createServer(externalServerTransport, null, channelId, false, false);
                } else {
                    throw new TTransportException("Failed to get the external server transport");
                }
            } else {
                return new WhisperLinkServerTransport(externalServerTransport, channelId);
            }
        } else {
            throw new TTransportException("Failed to get delegate external server transport for channel: " + channelId);
        }
    }

    private TServerTransport getChannelTransport(final String channelId, final boolean secureTransportRequested) throws TTransportException {
        final ClientTransport externalChannel = this.getExternalChannel(channelId);
        if (externalChannel != null) {
            // The secure flag picks the channel's inbound transport; without it the outbound
            // transport is used.
            return secureTransportRequested ? externalChannel.getInboundTransport() : externalChannel.getOutboundTransport();
        } else {
            throw new TTransportException("Failed to get external communication factory for channel: " + channelId);
        }
    }

    /**
     * Services with internal encryption open through openChannel; all others open through
     * openServerChannel, and bridge services among them are wrapped in a ServerBridgeTransport. A
     * negative timeout is clamped to 0, so -1 becomes 0. Unless the result is already a
     * DelegatingTransport or CacheServerTransport, it is then wrapped in a secure server when
     * external encryption is required, or in a WhisperLinkServerTransport otherwise.
     */
    public TServerTransport openServerTransport(final Description serviceDescription, final OutboundTransport internalChannel, final int serverTimeoutMillis) throws TTransportException {
        TServerTransport transport;
        if (WhisperLinkUtil.hasInternalEncryption(serviceDescription.security)) {
            transport = internalChannel.openChannel(serviceDescription.sid, (serverTimeoutMillis >= 0) ? serverTimeoutMillis : 0);
        } else {
            transport = internalChannel.openServerChannel(serviceDescription.sid, (serverTimeoutMillis >= 0) ? serverTimeoutMillis : 0);
            if (this.isBridgeService(serviceDescription)) {
                transport = new ServerBridgeTransport(transport);
            }
        }
        if (!(transport instanceof DelegatingTransport) && !(transport instanceof CacheServerTransport)) {
            if (WhisperLinkUtil.hasExternalEncryption(serviceDescription.getSecurity())) {
                // External encryption without the platform's TransportManager feature fails here
                // rather than opening a non-secure server.
                if (!PlatformManager.getCurrentInstance().supportsFeature(TransportManager.class)) {
                    throw new TTransportException("Secure Transport not supported");
                }
                transport = PlatformManager.getCurrentInstance().getFeature(TransportManager.class).createServer(transport, null, internalChannel.getName(), true, true);
            } else {
                transport = new WhisperLinkServerTransport(transport, internalChannel.getName(), true, true);
            }
        }
        return transport;
    }

    /**
     * Opens an outbound transport with no route and zero timeouts, opens it, and asks the channel
     * for its endpoint string. The result carries that open transport, the channel name and the
     * endpoint, and the caller takes over the open transport. Each missing piece (channel,
     * transport, endpoint) raises its own TTransportException.
     */
    public TransportResult createConnectionInfo(String transportName) throws TTransportException {
        final ClientTransport factory = PlatformManager.getCurrentInstance().getExternalChannel(transportName);
        if (factory != null) {
            final TTransport configTransport = factory.openOutbound(new ConnectionConfig.ConnectionConfigBuilder().withConnectTimeout(0).withReadTimeout(0).build());
            if (configTransport != null) {
                configTransport.open();
                final String connInfo = factory.getEndpoint(configTransport);
                if (connInfo != null) {
                    return new TransportResult(configTransport, transportName, connInfo);
                } else {
                    throw new TTransportException("Could not create connection info for channel :" + transportName);
                }
            } else {
                throw new TTransportException("Could not create transport for channel :" + transportName);
            }
        } else {
            throw new TTransportException("Could not find factory for channel :" + transportName);
        }
    }

    /**
     * The channel turns routeInfo into a Route, and an outbound transport is built with zero
     * timeouts; unlike createConnectionInfo, open() is not called, so the caller must open it.
     */
    public TTransport getRouteTransport(String transportName, String routeInfo) throws TTransportException {
        final ClientTransport factory = PlatformManager.getCurrentInstance().getExternalChannel(transportName);
        if (factory != null) {
            final Route connectionInfo = factory.getConnectionInfoFor(routeInfo);
            WhisperLinkLog.debug("TTransportManager", "Route obtained from channel :" + transportName + " is :" + connectionInfo);
            final TTransport routeTransport = factory.openOutbound(new ConnectionConfig.ConnectionConfigBuilder().withConnectionInfo(connectionInfo).withConnectTimeout(0).withReadTimeout(0).build());
            if (routeTransport != null) {
                return routeTransport;
            } else {
                throw new TTransportException("Could not create transport for channel :" + transportName);
            }
        } else {
            throw new TTransportException("Could not find factory for channel :" + transportName);
        }
    }

    /**
     * Returns null when the device has no routes, when no external channel is selected, or when
     * the device has no route under the selected channel's name. Secure connections use
     * openTransport and all others use openOutbound; negative timeouts are clamped to 0.
     */
    protected TransportResult getExternalTransport(Device device, String externalChannelId, int connectTimeout, int readTimeout, boolean secure, Set<String> excludedTransports) throws TTransportException {
        if (device != null && device.getRoutesSize() != 0) {
            ClientTransport externalChannel = this.findExternalChannel(device, externalChannelId, excludedTransports);
            if (externalChannel == null) {
                WhisperLinkLog.error("TTransportManager", "Unable to get external transport, channel factory is null, channel=" + externalChannelId);
                return null;
            } else {
                // Routes are keyed by channel name, so the selected channel's name picks its
                // route.
                Route routeInfo = (Route) device.getRoutes().get(externalChannel.getName());
                if (routeInfo == null) {
                    WhisperLinkLog.error("TTransportManager", "Unable to get external transport, route info null, channel=" + externalChannelId);
                    return null;
                } else {
                    TTransport transport;
                    if (secure) {
                        transport = externalChannel.openTransport((new ConnectionConfig.ConnectionConfigBuilder()).withConnectionInfo(routeInfo).withConnectTimeout((connectTimeout >= 0) ? connectTimeout : 0).withReadTimeout((readTimeout >= 0) ? readTimeout : 0).build());
                    } else {
                        transport = externalChannel.openOutbound((new ConnectionConfig.ConnectionConfigBuilder()).withConnectionInfo(routeInfo).withConnectTimeout((connectTimeout >= 0) ? connectTimeout : 0).withReadTimeout((readTimeout >= 0) ? readTimeout : 0).build());
                    }
                    return new TransportResult(transport, externalChannel.getName());
                }
            }
        } else {
            WhisperLinkLog.error("TTransportManager", "Unable to get external transport, device or routes is null, channel=" + externalChannelId);
            return null;
        }
    }

    /**
     * Returns null when findInternalChannel finds no channel. Services with internal encryption
     * connect through connectSecure and all others through connect, with a negative timeout
     * clamped to 0.
     */
    protected TransportResult getInternalTransport(Description serviceDescription, String deviceName, int connectTimeoutMillis, Set<String> excludedTransports) throws TTransportException {
        OutboundTransport internalChannel = this.findInternalChannel(serviceDescription, deviceName, excludedTransports);
        if (internalChannel == null) {
            WhisperLinkLog.error("TTransportManager", "Unable to get internal transport, channel factory is null");
            return null;
        } else {
            TTransport transport;
            if (WhisperLinkUtil.hasInternalEncryption(serviceDescription.getSecurity())) {
                transport = internalChannel.connectSecure(serviceDescription.getSid(), (connectTimeoutMillis >= 0) ? connectTimeoutMillis : 0);
            } else {
                transport = internalChannel.connect(serviceDescription.getSid(), (connectTimeoutMillis >= 0) ? connectTimeoutMillis : 0);
            }

            return new TransportResult(transport, internalChannel.getName());
        }
    }

    /**
     * A ForwardingTransport is unwrapped by one level so that the named external channel
     * configures the underlying transport rather than the wrapper.
     */
    public void sendOnChannel(TTransport tx, String transport, ConnectionConfig connectionConfig) {
        if (tx instanceof ForwardingTransport) {
            ForwardingTransport ftx = (ForwardingTransport) tx;
            this.getExternalChannel(transport).configure(ftx.getDelegate(), connectionConfig);
        } else {
            this.getExternalChannel(transport).configure(tx, connectionConfig);
        }

    }

    /**
     * A channel that the platform maps to this description and device comes first and is returned
     * without the active or exclusion checks. Only when there is none does the first usable
     * channel, by TreeSet order, get picked.
     */
    OutboundTransport findInternalChannel(Description description, String deviceName, Set<String> excludedTransports) {
        OutboundTransport mappedChannel = this.resolveInternalChannel(description, deviceName);
        if (mappedChannel != null) {
            return mappedChannel;
        } else {
            Iterator iterator = this.getUsableInternalChannels(excludedTransports).iterator();
            return iterator.hasNext() ? (OutboundTransport) iterator.next() : null;
        }
    }

    /**
     * An empty or null deviceName falls back to the platform's device name before the lookup.
     */
    OutboundTransport resolveInternalChannel(Description description, String deviceName) {
        PlatformManager platform = this.getPlatform();
        if (StringUtils.isNullOrEmpty(deviceName)) {
            deviceName = this.getDeviceId();
        }

        return platform.getInternalChannelFor(description, deviceName);
    }

    /**
     * Usable means non-null, active and not excluded. The TreeSet's natural ordering decides which
     * channel findInternalChannel treats as first.
     */
    Set<OutboundTransport> getUsableInternalChannels(Set<String> excludedTransports) {
        Set<OutboundTransport> channels = new TreeSet();
        Iterator iterator = this.getPlatform().getInternalChannels().iterator();

        while (iterator.hasNext()) {
            OutboundTransport candidate = (OutboundTransport) iterator.next();
            if (this.isInternalChannelUsable(candidate, excludedTransports)) {
                channels.add(candidate);
            }
        }

        return channels;
    }

    /**
     * A non-empty id selects only that channel, provided the device has a route for it; exclusions
     * and connection state are not checked on that branch. Without an id, the first usable channel
     * by TreeSet order is returned, or null when none is usable.
     */
    ClientTransport findExternalChannel(Device device, String externalChannelId, Set<String> excludedTransports) {
        if (device == null) {
            return null;
        } else if (!StringUtils.isNullOrEmpty(externalChannelId)) {
            return this.findExternalChannelById(device, externalChannelId);
        } else {
            Iterator iterator = this.getUsableExternalChannels(device, excludedTransports).iterator();
            return iterator.hasNext() ? (ClientTransport) iterator.next() : null;
        }
    }

    /**
     * Returns null when the id is empty or the device lacks a route for it; otherwise it returns
     * whatever the platform maps to that name.
     */
    ClientTransport findExternalChannelById(Device device, String externalChannelId) {
        if (!StringUtils.isNullOrEmpty(externalChannelId) && this.hasChannel(device, externalChannelId)) {
            WhisperLinkLog.debug("TTransportManager", "Getting external transport for channel:" + externalChannelId);
            return this.getPlatform().getExternalChannel(externalChannelId);
        }
        return null;
    }

    /**
     * Walks the device's route names, looks each one up as a platform external channel, and keeps
     * those that pass isExternalChannelUsable; a null device or one with no routes yields an empty
     * set.
     */
    Set<ClientTransport> getUsableExternalChannels(Device device, Set<String> excludedTransports) {
        Set<ClientTransport> channels = new TreeSet();
        if (device == null) {
            return channels;
        } else if (device.getRoutesSize() == 0) {
            return channels;
        } else {
            Iterator iterator = device.getRoutes().keySet().iterator();

            while (iterator.hasNext()) {
                String deviceChannelId = (String) iterator.next();
                ClientTransport candidate = this.getPlatform().getExternalChannel(deviceChannelId);
                WhisperLinkLog.debug("TTransportManager", "Getting external transport for channel:" + deviceChannelId + ": Channel connected? :" + (candidate == null ? false : candidate.isConnected()) + ": ext channel :" + candidate);
                if (this.isExternalChannelUsable(device, candidate, excludedTransports)) {
                    channels.add(candidate);
                }
            }

            return channels;
        }
    }

    /**
     * The platform instance is fetched on every call and never cached.
     */
    PlatformManager getPlatform() {
        return PlatformManager.getCurrentInstance();
    }
}
