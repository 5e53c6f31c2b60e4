package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.annotation.NotNull;
import com.amazon.whisperlink.annotation.Nullable;
import com.amazon.whisperlink.core.platform.DefaultSystemService;
import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.platform.feature.AmazonAccessLevel;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.ConnectionInfo;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.service.DiscoveryService;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.service.ServiceUpdateService;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.transport.TInternalCommunicationChannelFactory;
import com.amazon.whisperlink.transport.TTransportManager;
import com.amazon.whisperlink.transport.TWhisperLinkTransport;
import com.amazon.whisperlink.transport.TWpObjectCacheTransport;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.SimpleFilter;
import com.amazon.whisperlink.util.StringUtil;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.ThriftEnumBitFieldUtil;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * This class is the implementation of the WhisperLinkService service used to register
 * and discover service within and across devices.
 */
public class RegistrarService extends DefaultSystemService implements
        WhisperLinkService.Iface, DescriptionProvider {
    private static final String TAG = "RegistrarService";

    private static Description WHISPERLINK_REGISTRAR_SERVICE_DESCRIPTION;
    private static Description DEVICE_CB_SERVICE_DESCRIPTION;

    private static final String AIV_SERVICE_NAME = "amzn.aiv";
    private static final String CDS_PACKAGE_NAME = "com.amazon.whisperplay.cds.settings";
    private static final Set<String> CDS_SUPPORTED_TRANSPORTS = new HashSet<String>();
    private static final Set<String> DAC_SUPPORTED_TRANSPORTS = new HashSet<String>();
    private static DiscoveryService.Client.ClientFactory whisperLinkListenerFactory = new DiscoveryService.Client.ClientFactory();

    private DiscoveryManager discoveryManager;
    private DiscoveryStore discoveryStore;
    private CachedServiceUpdates announcementCache;
    // System services are the services that are registered by the system
    // through registerSystemService.
    Map<String, Description> systemServices;
    // Startable services are the services that can be launched on demand.
    // When the service gets launched, it gets registered as a running service.
    Map<String, LazyStartableServiceDescription> startableServices;
    private Map<String, LazyStartableDialApplicationDescription> startableDialServices;
    private Set<String> launchingServices;
    // Registered services is the list of services that have been started and
    // registered as running on the system. The registered services can be
    // system services / startable services / callbacks / runtime services
    Map<String, ConnectionRoute> registeredServices;
    // This list contains all the callbacks registered.
    private CallbackConnectionCache callbackConnectionCache;
    private ExecutorService executor;

    private static volatile long sGlobalCallbackId = 0;

    // Initialize all the static objects
    static {
        setUpRegistrarServiceDescription();
        setUpDACSupportedTransports();
        setUpCDSSupportedTransports();
    }

    /**
     * Flag to indicate if the current registrar is running or not
     */
    private boolean started;
    private int sequenceNumber;
    private Device lastKnownLocalDevice;

    private EndpointDiscoveryService endpointDiscoveryService;

    public RegistrarService() {
        this.announcementCache = new CachedServiceUpdates();
        this.discoveryStore = new DiscoveryStore();
        discoveryManager = new DiscoveryManager(this, this);
        init(discoveryStore, discoveryManager, announcementCache);
        sequenceNumber = 0;
        lastKnownLocalDevice = null;
    }

    RegistrarService(DiscoveryStore store, DiscoveryManager manager,
                     CachedServiceUpdates cache) {
        init(store, manager, cache);
    }

    private void init(DiscoveryStore store, DiscoveryManager manager,
                      CachedServiceUpdates cache) {
        startableServices = new ConcurrentHashMap<String, LazyStartableServiceDescription>();
        startableDialServices = new ConcurrentHashMap<String, LazyStartableDialApplicationDescription>();
        systemServices = new ConcurrentHashMap<String, Description>();
        registeredServices = new ConcurrentHashMap<String, ConnectionRoute>();
        launchingServices = new HashSet<String>();
        callbackConnectionCache = new CallbackConnectionCache(
                getCallbackInterfaces());
        endpointDiscoveryService = new EndpointDiscoveryService(this,
                callbackConnectionCache);
        executor = Executors.newSingleThreadExecutor();
        started = false;
        this.discoveryStore = store;
        this.discoveryManager = manager;
        this.announcementCache = cache;
    }

    public DiscoveryManager getDiscoveryManager() {
        return discoveryManager;
    }

    /**
     * Access point for EndpointDiscoveryService
     *
     * @return the endpoint discovery service
     */
    public EndpointDiscoveryService getEndpointDiscovery() {
        return endpointDiscoveryService;
    }

    /**
     * Returns DiscoveryService.class and ServiceUpdateService.class
     */
    @Override
    protected Class<?>[] getCallbackInterfaces() {
        return new Class[] { DiscoveryService.class, ServiceUpdateService.class };
    }

    /**
     * Initializes the service.
     */
    @Override
    public synchronized void initialize() {
        // All the initialization is done in constructor
    }

    @Override
    public synchronized void onServerStart() {
        started = true;
        discoveryManager.start();
    }

    @Override
    public synchronized void onServerStop() {
        Log.info(TAG, "Stopping Register Service");
        started = false;
        registeredServices.clear();
        announcementCache.clear();
        callbackConnectionCache.clear();
    }

    @Override
    public TProcessor createProcessor() {
        return new WhisperLinkService.Processor<RegistrarService>(this);
    }

    @Override
    public Object getProcessorImpl() {
        return this;
    }

    @Override
    public Description getSystemServiceDescription() {
        return WHISPERLINK_REGISTRAR_SERVICE_DESCRIPTION;
    }

    /**
     * This method is used to find the internal channel routes for the given
     * service name.
     *
     * @param serviceIdentifier
     *            sid of the Service into a transport.
     * @return the internal transport transport used by the registrar for the
     *         given service identifier.
     */
    public TTransport getInternalRoute(String serviceIdentifier, int connectTimeout)
            throws TTransportException {
        ConnectionRoute desc = registeredServices.get(serviceIdentifier);
        TInternalCommunicationChannelFactory channel = null;
        if (desc == null) {
            Log.error(TAG, "Service Id is not registered :" + serviceIdentifier);
            return null;
        }

        if (desc.usesDefaultInternalChannel) {
            String defaultChannel = PlatformManager.getPlatformManager()
                    .getDefaultInternalChannel();
            TInternalCommunicationChannelFactory defInternal = TTransportManager
                    .getTransportManager().getInternalChannel(defaultChannel);
            if (defInternal != null)
                channel = defInternal;
        }

        if (channel == null) {
            for (String trans : desc.transports) {
                channel = TTransportManager.getTransportManager()
                        .getInternalChannel(trans);
                if (channel != null)
                    break;
            }
        }
        Log.debug(TAG, "Obtained internal channel :"
                + (channel == null ? null : channel.getCommunicationChannelId()));

        TTransport internalTrans = null;
        boolean requiresEncryption = WhisperLinkUtil
                .serviceRequiresInternalEncryption(desc.description.security);
        if (null != channel) {
            if (requiresEncryption)
                internalTrans = channel.getSecureTransport(serviceIdentifier, 0);
            else
                internalTrans = channel.getTransport(serviceIdentifier, 0);
        }

        if (internalTrans != null && !(internalTrans instanceof TWpObjectCacheTransport)) {
            internalTrans = new TWhisperLinkTransport(
                    internalTrans, null,
                    serviceIdentifier, desc.description.friendlyName,
                    desc.description.version, null, null,
                    null, null, true, null, null, null, null, true,
                    requiresEncryption, null, 0, null, null, null
            );
        }

        return internalTrans;
    }

    /**
     * this method checks if an internal transport channel passed as an argument
     * is the default channel.
     *
     * @param transports
     *            Transports to check if it includes the default.
     * @return true if the default transport is the same as the passed transport
     */
    private boolean searchForDefault(List<String> transports) {
        String defaultChannel = PlatformManager.getPlatformManager()
                .getDefaultInternalChannel();
        for (String trans : transports) {
            if (trans.equals(defaultChannel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param otherDeviceUuid
     *            : The uuid of the remote device.
     * @return a {@link ConnectionInfo} to the remote object including the uuid
     *         / connection info etc.
     */
    @Override
    public ConnectionInfo getConnectionInfo(String otherDeviceUuid)
            throws TException {
        ConnectionInfo connectionInfo = new ConnectionInfo();

        Device currentLocalDevice = WhisperLinkUtil.getLocalDevice(true);
        if (lastKnownLocalDevice != null
                && !lastKnownLocalDevice.equals(currentLocalDevice)) {
            sequenceNumber++;
        }
        lastKnownLocalDevice = currentLocalDevice;
        connectionInfo.setConnectionInfoVersion(sequenceNumber);
        connectionInfo.setSource(currentLocalDevice);
        connectionInfo.setDestination(getDevice(otherDeviceUuid));
        connectionInfo
                .setSourceServicesHash(discoveryStore.getLocalSnapshotHash());
        return connectionInfo;
    }

    /**
     * This method is used to get the application id for a service.
     *
     * @param sid
     *            sid of the service to check
     * @return a string containing the application identifier of the given
     *         service
     */
    @Override
    public String getAppId(String sid) throws TException {
        LazyStartableServiceDescription lazyDescription = startableServices
                .get(sid);
        if (lazyDescription != null)
            return lazyDescription.getApplicationId();
        else {
            ConnectionRoute route = registeredServices.get(sid);
            if (route != null)
                return route.applicationIdentifier;
        }
        throw new TException("Unable to get AppId for service: " + sid);
    }

    /**
     * This method is used by the service to register its service description to
     * the registrar. Service description cannot be null and the service name
     * cannot be a duplicate of any system service name or callback service.
     *
     * @param description
     *            the Description object of the service
     * @return the Description Object
     */
    @Override
    public Description registerService(Description description,
                                       List<String> transports) throws TException {
        validateServiceDescription(description);

        if (isStartableService(description)) {
            /*
             * the service was parsed from whisperplay.xml file, and already
             * added to the startable services
             */
            LazyStartableServiceDescription lazyDescription = startableServices
                    .get(description.getSid());

            if (!doesCallerOwnStartableService(lazyDescription)) {
                throw new TException(
                        "Can't register service, caller registering the service "
                                + "is different from the service parsed from whisperplay.xml");
            }

            description = lazyDescription.getDescription();
            registerServiceInternal(transports, description, lazyDescription.getApplicationId());

            synchronized (lazyDescription) {
                // Notify threads waiting to process a remote whisperlink
                // connection that service has launched
                lazyDescription.notifyAll();
            }
        } else {
            /* service registered at runtime */
            truncateAppData(description);
            registerServiceInternal(transports, description, getCallerAppId());
        }
        return description;
    }

    private void validateServiceDescription(@Nullable Description description)
            throws TException {
        if (description == null) {
            throw new TException("Cannot register null service description");
        }
        if (isSystemService(description)) {
            throw new TException("Cannot register taken system service names."
                    + " Service name :" + description.getSid());
        }
        if (WhisperLinkUtil.isCallback(description)) {
            throw new TException(
                    "Cannot register service with callback name. Service name :"
                            + description.getSid());
        }
    }

    private void truncateAppData(@NotNull Description description) {
        description.appData = WhisperLinkUtil.truncateAppData(description.appData, TAG);
    }

    private boolean isSystemService(@NotNull Description description) {
        return systemServices.containsKey(description.getSid());
    }

    private boolean isStartableService(@NotNull Description description) {
        return startableServices.containsKey(description.getSid());
    }

    private boolean doesCallerOwnStartableService(@NotNull LazyStartableServiceDescription lazyDescription) {
        String callerAppId = getCallerAppId();
        return callerAppId != null && callerAppId.equals(lazyDescription.getApplicationId());
    }

    @Nullable
    private String getCallerAppId() {
        TTransport currentTransport = WPServer.getCurrentTransport();
        if (currentTransport != null) {
            return currentTransport.getPeerAppId();
        } else {
            return PlatformCoreManager.getPlatformManager().getAppId();
        }
    }

    private void registerServiceInternal(@NotNull List<String> transports,
                                         @NotNull Description description,
                                         @NotNull String packageIdentifer) {
        Log.info(TAG, String.format("Registering service %s from package %s", description.getSid(),
                packageIdentifer));
        registeredServices.put(
                description.getSid(),
                new ConnectionRoute(description, transports,
                        searchForDefault(transports), packageIdentifer));
    }

    /**
     * This method is used to re-announce the entire set of published services
     * to the currently discoverable explorers
     *
     * @param force
     *            passed on to the discovery manager's re-announcement.
     */
    private void handleServiceAnnouncement(final boolean force) {
        executor.execute(new TaskExecutor.Task() {
            @Override
            protected void doRun() {
                reAnnounceDiscoveryRecords(force);
            }
        });
    }

    /**
     * This method is used by the service to de-register its service description
     * from the registrar.
     *
     * @param description
     *            the Description object of the service
     */
    @Override
    public void deregisterService(final Description description)
            throws TException {
        final Device localDevice = WhisperLinkUtil.getLocalDevice(true);
        if (localDevice == null || description == null) {
            Log.error(
                    TAG,
                    "Invalid service input for registerServiceInternal. "
                            + "localDevice: "
                            + (localDevice == null ? "nullDevice"
                            : localDevice.uuid) + ", description : "
                            + (description == null ? "nullDescription"
                            : description.sid));
            return;
        }
        final String sid = description.sid;
        Log.info(TAG, "Trying to deRegister " + sid);
        // Don't allow the deregister of internally managed system service.
        if (systemServices.containsKey(sid)) {
            Log.debug(TAG, "Don't deregister system service=" + sid);
            return;
        }
        synchronized (launchingServices) {
            launchingServices.remove(sid);
        }

        final ConnectionRoute route = registeredServices.remove(sid);
        Log.debug(TAG, "remove service from discovery manager, sid=" + sid);
        if (route != null) {
            Connection.ConnectCompleteHandler<DiscoveryService.DiscoveryListener> connectCompleteHandler = new Connection.ConnectCompleteHandler<DiscoveryService.DiscoveryListener>() {

                @Override
                public void connectFail(int id) throws TException {
                    Log.error(TAG, "Failed to connect to callback: " + id);
                }

                @Override
                public void connectSuccess(final DiscoveryService.DiscoveryListener client)
                        throws TException {
                    client.serviceRemoved(localDevice, route.description, null);
                }
            };
            invokeCallback(DiscoveryService.class, whisperLinkListenerFactory,
                    connectCompleteHandler);
        }
    }

    /**
     * This method is used to initiate the search for particular explorers. For
     * async search all, call searchAll API.
     *
     * @param descriptionFilter
     *            the description of the service to search for.
     * @param explorerIdentifiers
     *            list of explorer identifiers to start the search on.
     */
    @Override
    public void search(final Description descriptionFilter,
                       final List<String> explorerIdentifiers) throws TException {
        // A PERF event to measure Round Trip time.
        if (explorerIdentifiers != null) {
            for (String explorerId : explorerIdentifiers) {
                Log.perf(TAG, "End2EndDiscovery_"
                                + explorerId,
                        "Perf Logging", Log.LogHandler.PerfIndicator.START);
            }
        }
        searchAll(descriptionFilter, explorerIdentifiers, true);
    }

    /**
     * This API is used to cancel a search on the given explorers.
     *
     * @param explorerIdentifiers
     *            : A list of explorer identifiers to stop the search.
     */
    @Override
    public void cancelSearch(List<String> explorerIdentifiers) throws TException {

        try {
            discoveryManager.stopSearch(explorerIdentifiers);
        } catch (IllegalStateException ise) {
            throw new TException("Fail to cancel search on explorers", ise);
        }
    }

    /**
     * @return a list of all available explorers on the system.
     */
    @Override
    public List<String> getAvailableExplorers() throws TException {
        return discoveryManager.getAvailableExplorers();
    }

    /**
     * This method is to be used to add a callback that is invoked on service
     * added/removed.
     *
     * @param listener
     */
    @Override
    public void addRegistrarListener(DeviceCallback listener) throws TException {
        addListener(DiscoveryService.class, listener);
    }

    /**
     * This method is used to remove a callback that was registered to get
     * service added/removed callbacks.
     *
     * @param listener
     */
    @Override
    public void removeRegistrarListener(DeviceCallback listener)
            throws TException {
        removeListener(DiscoveryService.class, listener);
    }

    @Override
    protected void addListener(@Nullable Class<?> callbackInterface,
                               @Nullable DeviceCallback listener) {
        try {
            callbackConnectionCache.addCallbackConnection(listener,
                    whisperLinkListenerFactory, callbackInterface);
        } catch (IllegalArgumentException iae) {
            Log.warning(TAG,
                    "Illegal add listener argument: "
                            + WhisperLinkUtil.getFormattedDeviceCallback(listener)
                            + " Reason:" + iae.getMessage());
        }
    }

    @Override
    protected void removeListener(@Nullable Class<?> callbackInterface,
                                  @Nullable DeviceCallback listener) {
        try {
            callbackConnectionCache.removeCallbackConnection(listener);
        } catch (IllegalArgumentException iae) {
            Log.warning(TAG,
                    "Illegal remove listener argument: "
                            + WhisperLinkUtil.getFormattedDeviceCallback(listener)
                            + " Reason:" + iae.getMessage());
        }
    }

    /**
     * Remove all listeners that the consumer with the given appId has added.
     */
    @Override
    protected void removeListeners(String appId) {
        Log.info(TAG, "Removing all callbacks for app=" + appId);
        callbackConnectionCache.removeDeviceCallbacksByApp(appId);
    }

    /**
     * @return a list of registered services on the local device.
     */
    @Override
    public List<Description> getLocalRegisteredServices() throws TException {
        return discoveryStore.getPublicServicesOnLocalDevice();
    }

    /**
     * This method is used by the client/service to find devices. Users may
     * limit search results to return only devices with services with the SID.
     *
     * @param filter
     *            The service to return search results for
     * @return the List of devices exposing the service.
     */
    @Override
    public List<Device> getKnownDevices(DescriptionFilter filter)
            throws TException {
        boolean onlyEnabled = true;
        if (filter == null) {
            filter = new SimpleFilter.ServiceIdFilter(null);
        }
        if (filter.isSetUnavailable() && filter.isUnavailable()) {
            onlyEnabled = false;
        }
        return discoveryStore.getDevicesWithExposedService(filter.sid,
                onlyEnabled);
    }

    /**
     * Get a list of all the services exposed by the devices present in the
     * store.
     *
     * @return a list of the service descriptions exposed by the devices present
     *         in the store.
     */
    @Override
    public List<DeviceServices> getAllServices() {
        return discoveryStore.getAllExposedDeviceServices();
    }

    /**
     * Get a list of all the device services for the cached(discovered) devices.
     *
     * @return a list of the service descriptions for the cached(discovered)
     *         devices.
     */
    public List<DeviceServices> getAllTrackedServices() {
        return discoveryStore.getAllDeviceServices();
    }

    /**
     * This method returns the list of all {@link Description} for a
     * {@link Device}.
     *
     * @param device
     * @return List of {@link Description}
     */
    @Override
    public List<Description> getServicesByDevice(Device device) {
        List<Description> allServices = discoveryStore.getServices(device
                .getUuid());
        return DiscoveryStore.getExposedServices(allServices, device);
    }

    /**
     * Clear the cache for all devices which have been found through previous
     * search requests
     */
    @Override
    public void clearDiscoveredCache() throws TException {
        discoveryManager.clearExternalDevices();
    }

    /**
     * Maintains a list of network routes supported for a service.
     */
    static class ConnectionRoute {
        /**
         * The service description that is being maintained. This description
         * object contains all the service information to connect to this
         * service.
         */
        Description description;
        /**
         * The list of transports that can be used to establish a connection.
         */
        List<String> transports;
        /**
         * Flag to indicate if the default internal channel can be used by this
         * service description.
         */
        boolean usesDefaultInternalChannel;
        /**
         * Application id of the service.
         */
        String applicationIdentifier;

        public ConnectionRoute(Description description,
                               List<String> transports, boolean usesDefaultInternalChannel,
                               String applicationIdentifier) {
            this.description = description;
            this.transports = transports;
            this.usesDefaultInternalChannel = usesDefaultInternalChannel;
            this.applicationIdentifier = applicationIdentifier;
        }
    }

    /**
     * Gets whether a service registered by this device is local or not
     *
     * @param sid
     *            identifier of the service to check
     * @return if the description has the LOCAL access level flag set, return
     *         true
     */
    public boolean isServiceLocal(String sid) {
        ConnectionRoute route = registeredServices.get(sid);

        if (route == null || route.description == null) {
            Log.error(TAG,
                    "Route information null while comparing local access level.");
        } else if (ThriftEnumBitFieldUtil.contains(route.description.accessLevel, Visibility.LOCAL)) {
            return true;
        }

        return false;
    }

    public Description getServiceDescription(String sid) throws TException {
        final String localDeviceUUID = WhisperLinkUtil.getLocalDeviceUUID();
        Description desc = discoveryStore.getEnabledService(localDeviceUUID,
                sid);
        if (desc == null) {
            desc = new Description();
            desc.sid = "SERVICE_UNKNOWN";
        }
        return desc;
    }

    /**
     * This method is used to notify the registrar that discoverability on the
     * given explorer is complete.
     *
     * @param explorer
     *            The explorer object on which discoverability has been
     *            completed.
     */
    @Override
    public void discoverableComplete(final Explorer explorer) {
        Connection.ConnectCompleteHandler<DiscoveryService.DiscoveryListener> connectionCompleteHandler = new Connection.ConnectCompleteHandler<DiscoveryService.DiscoveryListener>() {
            @Override
            public void connectSuccess(final DiscoveryService.DiscoveryListener client)
                    throws TException {
                client.discoveryComplete(explorer.getExplorerIdentifier());
            }

            @Override
            public void connectFail(int reason) throws TException {
                Log.error(TAG, "Failed to connect to discoverable complete " + "callback: " + reason);
            }
        };

        invokeCallback(DiscoveryService.class, whisperLinkListenerFactory, connectionCompleteHandler);
    }

    /**
     * This method is used to notify the registrar that the search on the given
     * explorer is complete.
     *
     * @param explorer
     *            The explorer object on which the search has been completed.
     */
    @Override
    public void searchComplete(final Explorer explorer) {
        endpointDiscoveryService.searchComplete(explorer.getExplorerIdentifier());
        Connection.ConnectCompleteHandler<DiscoveryService.DiscoveryListener> connectionCompleteHandler = new Connection.ConnectCompleteHandler<DiscoveryService.DiscoveryListener>() {

            @Override
            public void connectSuccess(final DiscoveryService.DiscoveryListener client)
                    throws TException {

                client.searchComplete(explorer.getExplorerIdentifier());
            }

            @Override
            public void connectFail(int reason) throws TException {
                Log.error(TAG, "Failed to connect to discoverable complete " + "callback: " + reason);
            }
        };
        invokeCallback(DiscoveryService.class, whisperLinkListenerFactory, connectionCompleteHandler);
    }

    private void invokeServiceAddedCallback(final Device d, final Description s,
                                            final String explorerId) {
        if (d == null || s == null) {
            Log.error(TAG,
                    "Invalid service input for invokeServiceAddedCallback. "
                            + "localDevice: " + (d == null ? "nullDevice" : d.uuid) + ", "
                            + "description : "
                            + (s == null ? "nullDescription" : s.sid));
            return;
        }
        Log.perf(TAG, "RegistrarCallBack_ServiceAdded",
                "Perf Logging", Log.LogHandler.PerfIndicator.START);
        Log.info(TAG, "Invoking service added callback on " + "device="
                + WhisperLinkUtil.getFormattedDeviceUuid(d) + ", service="
                + s.getSid() + ", explorer=" + explorerId);
        invokeCallback(DiscoveryService.class, whisperLinkListenerFactory,
                new Connection.ConnectCompleteHandler<DiscoveryService.DiscoveryListener>() {

                    @Override
                    public void connectSuccess(final DiscoveryService.DiscoveryListener client)
                            throws TException {
                        client.serviceAdded(d, s, explorerId);
                    }

                    @Override
                    public void connectFail(int reason) throws TException {
                        Log.error(TAG,
                                "Failed to connect to service "
                                        + "added callback: " + reason);
                    }
                });

    }

    private void invokeServiceRemovedCallback(final Device d,
                                              final Description s, final String explorerId) {
        if (d == null || explorerId == null) {
            Log.error(TAG,
                    "Invalid service input for invokeServiceRemovedCallback. "
                            + "device: " + (d == null ? "nullDevice" : d.uuid)
                            + ", " + "description : "
                            + (s == null ? "nullDescription" : s.sid));
            return;
        }
        Log.perf(TAG, "RegistrarCallBack_ServiceRemoved",
                "Perf Logging", Log.LogHandler.PerfIndicator.START);
        Log.info(TAG, "Invoking service removed callback on " + "device="
                + WhisperLinkUtil.getFormattedDeviceUuid(d) + ", service="
                + s.getSid() + "," + "explorer=" + explorerId);

        Connection.ConnectCompleteHandler<DiscoveryService.DiscoveryListener> completionHandler = new Connection.ConnectCompleteHandler<DiscoveryService.DiscoveryListener>() {
            @Override
            public void connectSuccess(final DiscoveryService.DiscoveryListener client)
                    throws TException {
                client.serviceRemoved(d, s, explorerId);
            }

            @Override
            public void connectFail(int reason) throws TException {
                Log.error(TAG,
                        "Failed to connect to service removed callback: "
                                + reason);
            }
        };
        invokeCallbackWithReferenceCounting(DiscoveryService.class,
                whisperLinkListenerFactory, completionHandler, d.getUuid(),
                s.getSid());
    }

    public void deviceFoundFromConnection(Device remoteDevice,
                                          String remoteServicesHash) {
        this.discoveryManager.deviceFoundFromConnection(remoteDevice,
                remoteServicesHash);
    }

    // ///////////////////////////////////////////////////////
    // Explorer Listener API implementations
    // ///////////////////////////////////////////////////////
    /**
     * This is currently not being used by the system.
     */
    @Override
    public boolean deviceFound(Explorer explorer, Device device) {
        return false;
    }

    /**
     * This is currently not being used by the system.
     */
    @Override
    public void deviceLost(Explorer explorer, Device device) {
    }

    /**
     * This method is used to send out
     * {@link DiscoveryService#serviceAdded(Device, Description, String)} for
     * services that are within the hinted access level of the device.
     */
    @Override
    public void serviceFound(Explorer explorer, Description description,
                             Device device) {
        int authLevel = WhisperLinkUtil.getHintedAuthLevel(device);

        if (WhisperLinkUtil.isServiceWithinAccessLevel(description, authLevel)) {
            invokeServiceAddedCallback(device, description,
                    explorer.getExplorerIdentifier());
            endpointDiscoveryService.serviceAdded(device, description, explorer.getExplorerIdentifier());
        } else {
            Log.debug(TAG, "Service :" + description + ": from device :"
                    + WhisperLinkUtil.getFormattedDeviceUuid(device)
                    + " to be accessed from this device. "
                    + "Skipping serviceAdded callback");
        }
    }

    /**
     * This method is used to send out
     * {@link DiscoveryService#serviceRemoved(Device, Description, String)} for
     * devices which have exposed services. The routes the explorer is
     * responsible for are removed from the device first.
     */
    @Override
    public void serviceLost(Explorer explorer, Description description,
                            Device device) {

        if (explorer == null || description == null || device == null) {
            StringBuffer strBuffer = new StringBuffer();
            if (explorer == null) {
                strBuffer.append(" Explorer");
            }
            if (description == null) {
                strBuffer.append(" Description");
            }
            if (device == null) {
                strBuffer.append(" Device");
            }
            Log.error(TAG, "Illegal arguments to serviceLost:"
                    + strBuffer.toString());
            return;
        }
        removeTransportsFromDevice(device, description.getSid(), explorer);
        invokeServiceRemovedCallback(device, description,
                explorer.getExplorerIdentifier());
        endpointDiscoveryService.serviceRemoved(device, description, explorer.getExplorerIdentifier());
    }


    /*
        Remove all routes and transports that explorer is responsible for
     */
    private void removeTransportsFromDevice(@NotNull Device device, @NotNull String sid,
                                            @NotNull Explorer explorer) {
        if (device.getRoutesSize() == 0) {
            return;
        }

        if (!WhisperLinkUtil.getDeviceManagerServiceId().equals(sid)) {
            return;
        }

        String[] transportIds = explorer.getAssociatedTransportIdentifiers();

        if (transportIds == null) {
            return;
        }

        Map<String, Route> routes = device.getRoutes();

        for (String transportId : transportIds) {
            routes.remove(transportId);
        }
    }

    private long getCBId() {
        long retCBId;
        synchronized (whisperLinkListenerFactory) {
            retCBId = sGlobalCallbackId;
            sGlobalCallbackId++;
        }
        return retCBId;
    }

    @Override
    public void whisperlinkConsumerInit(String appId) {
        Log.debug(TAG, "whisperlinkConsumerInit: " + appId);
        cleanUpCallbacks(appId);
        removeListeners(appId);
    }

    @Override
    public DeviceCallback registerCallback(String desc, String transport, int level, short version) throws TException {
        List<String> transports = new ArrayList<String>();
        transports.add(transport);
        Description callbackDescription = getCallbackDescription(desc, level, version);

        registerServiceInternal(transports, callbackDescription, getCallerAppId());
        addLocalServiceToStore(callbackDescription);

        DeviceCallback deviceCallback = new DeviceCallback(
                WhisperLinkUtil.getLocalDevice(true), callbackDescription);
        deviceCallback.setCommChannelId(transport);
        return deviceCallback;
    }

    private Description getCallbackDescription(@NotNull String desc, int level, short version) {
        Description callbackDescription = DEVICE_CB_SERVICE_DESCRIPTION.deepCopy();
        String callbackId = String.format(
                "wlink_cb_%s%s",
                getCBId(),
                StringUtil.isEmpty(desc) ? "" : "_" + desc);
        callbackDescription.setSid(callbackId);
        callbackDescription.setAccessLevel(level);
        callbackDescription.setVersion(version);
        return callbackDescription;
    }

    private void cleanUpCallbacks(String id) {
        for (String sid : registeredServices.keySet()) {
            if (sid.contains(id)) {
                Log.debug(TAG, "Cleaning up callback with id :" + sid);
                deregisterCallback(sid);
            }
        }
    }

    public void deregisterCallback(String sid) {
        registeredServices.remove(sid);
        removeLocalServiceFromStore(sid);
    }

    @Override
    public void deregisterCallback(DeviceCallback cb) throws TException {
        deregisterCallback(cb.callbackService.sid);
    }

    @Override
    public Device getDevice(String deviceId) throws TException {
        Device device = discoveryStore.getDevice(deviceId, true);
        if (device == null) {
            throw new TException(
                    "No device found with the input uuid=" + deviceId);
        }
        return device;
    }

    @Override
    public void setDiscoverable(boolean discoverable, int duration,
                                List<String> explorerIds) throws TException {
        Log.debug(TAG, "set discoverable=" + discoverable + ", explorers="
                + new HashSet<String>(explorerIds));
        try {
            if (discoverable)
                discoveryManager.startDiscoverable(duration, explorerIds);
            else
                discoveryManager.stopDiscoverable(explorerIds);
        } catch (IllegalStateException ise) {
            throw new TException(
                    "Fail to change discoverability of the explorers", ise);
        }
    }

    @Override
    public void onNetworkConnected(String transportIdentifier) {
        discoveryManager.onNetworkConnected(transportIdentifier);
    }

    @Override
    public void onNetworkDisconnected(String transportIdentifier) {
        discoveryManager.onNetworkDisconnected(transportIdentifier);
    }

    @Override
    public void registerDataExporter(Description exporter, List<String> supportedClients) {
        RegistrarStore.getRegistrarStore().associateDataExporter(exporter, supportedClients);
    }

    @Override
    public void deregisterDataExporter(Description exporter) {
        RegistrarStore.getRegistrarStore().removeDataExporter(exporter);
    }

    /**
     * Method to add a system service to the registrar. The registrar does no
     * validation of these services for their availability.
     *
     * @param service
     *            Description of the system service
     * @param transports
     *            The supported privilege transports.
     */
    public void registerSystemService(Description service, List<String> transports) {
        if (announcementCache.addAddedService(service)) {
            //Don't expect to reach here
            Log.error(TAG, "The code should never reach here, please file a bug");
            handleServiceAnnouncement(false);
        }
        addLocalServiceToStore(service);
        systemServices.put(service.getSid(), service);
        registerServiceInternal(transports, service,
                PlatformCoreManager.getPlatformManager().getAppId());
    }


    /**
     * Method to get filtered services for given filter spec.
     * @param filter a filter for getting services.
     *               The method supports filtering by device and service-id.
     * @return a list of services according to filter
     * @throws TException if device is null
     */
    @Override
    public List<Description> getFilteredServices(DescriptionFilter filter)
            throws TException{

        Device device = filter.getDevice();
        if(device == null)
            throw new TException("Device cannot be null");

        ArrayList<Description> list = new ArrayList<Description>(1);
        String deviceId = device.getUuid();
        Description service = discoveryStore.getEnabledService(deviceId, filter.getSid());
        if (service != null) {
            list.add(service);
        } else {
            Log.debug(TAG, "service can't be found on device=" + deviceId + ", " +
                    "sid=" + filter.getSid());
        }
        return list;
    }

    /***
     * Inserts the startable services to the registrar if any and announces
     * the added ones.
     *
     * @param services
     * @param dialDescriptions
     *            List of dial applications
     */
    public void addStartableServices(List<? extends LazyStartableServiceDescription> services,
            List<? extends LazyStartableDialApplicationDescription> dialDescriptions) {
        addStartableDialServices(dialDescriptions);
        List<Description> wpServices = addStartableWPServices(services);
        // For local announcement on installations
        Log.debug(TAG, "services added for announcement=" + wpServices.size());
        if (!wpServices.isEmpty()) {
            if (announcementCache.addAddedServices(wpServices)) {
                handleServiceAnnouncement(false);
            }
        }
    }

    private boolean isValidStartableService(LazyStartableServiceDescription service) {
        if (requireAmazonAccessLevel(service.getDescription())) {
            return isAmazonApplication(service.getApplicationId());
        } else {
            return true;  // No special checks for other access levels.
        }
    }

    private boolean requireAmazonAccessLevel(@NotNull Description description) {
        return ThriftEnumBitFieldUtil.contains(
                description.getAccessLevel(), Visibility.AMAZON);
    }

    private boolean isAmazonApplication(@NotNull String appId) {
        PlatformCoreManager platformCoreMgr = PlatformCoreManager.getPlatformManager();
        AmazonAccessLevel amazonAccessLevel =
                platformCoreMgr.getFeature(AmazonAccessLevel.class);
        return amazonAccessLevel != null && amazonAccessLevel.isAmazonApplication(appId);
    }

    /**
     * Method called on an application update. This will insert the startable
     * services to the registrar if any.
     *
     * @param services
     *            List of {@link LazyStartableServiceDescription}
     * @param dialDescriptions
     *            List of dial applications
     */
    public void updateStartableServices(
            List<? extends LazyStartableServiceDescription> services,
            List<? extends LazyStartableDialApplicationDescription> dialDescriptions) {
        addStartableDialServices(dialDescriptions);
        List<Description> addedServices = addStartableWPServices(services);

        announcementCache.addAddedServices(addedServices);

        List<String> startableServiceIds = new ArrayList<String>();
        List<String> startableDialApplicationServiceIds = new LinkedList<String>();

        for (LazyStartableServiceDescription m : services)
            startableServiceIds.add(m.getDescription().getSid());
        for (LazyStartableDialApplicationDescription m : dialDescriptions)
            startableDialApplicationServiceIds.add(m.getId());

        retainStartableDialServices(startableDialApplicationServiceIds);
        List<String> removedServices = retainStartableWPServices(startableServiceIds);

        announcementCache.addRemovedServices(removedServices);
    }

    /**
     * Retains only the given set of startable services. This will delete the
     * other startable services from the local list and queue their removal
     * for announcement.
     *
     * @param serviceIds
     * @param dialAppIds
     */
    public void retainStartableServices(List<String> serviceIds, List<String> dialAppIds) {
        retainStartableDialServices(dialAppIds);
        List<String> removedServiceIds = retainStartableWPServices(serviceIds);

        Log.debug(TAG, "Adding sid(s) to removal queue=" + removedServiceIds.size());
        if (!removedServiceIds.isEmpty()) {
            if (announcementCache.addRemovedServices(removedServiceIds)) {
                handleServiceAnnouncement(false);
            }
        }
    }

    private List<Description> addStartableWPServices(
            List<? extends LazyStartableServiceDescription> services) {
        List<Description> wpServices = new ArrayList<Description>();
        
        for (LazyStartableServiceDescription service : services) {
            Description description = service.getDescription();
            String serviceId = description.getSid();
            
            if (!isValidStartableService(service)) {
                Log.warning(TAG, String.format("Ignoring invalid service %s from package %s", serviceId,
                        service.getApplicationId()));
                continue;
            }
            
            ConnectionRoute old = registeredServices.get(serviceId);
            if (old != null && old.description.equals(description)) {
                // no need to change if nothing is changed
                Log.debug(TAG, "Re-installing with no change, ignore, sid="
                        + serviceId);
                continue;
            }

            Log.info(TAG,
                    String.format("Adding startable service %s from package %s", serviceId,
                            service.getApplicationId()));

            startableServices.put(serviceId, service);
            addLocalServiceToStore(description);
            wpServices.add(description);
        }
        return wpServices;
    }

    private List<String> retainStartableWPServices(List<String> startableServiceIds) {
        List<String> removedServices = new ArrayList<String>();
        Iterator<Map.Entry<String, LazyStartableServiceDescription>> iter = startableServices
                .entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, LazyStartableServiceDescription> entry = iter.next();
            String sid = entry.getKey();
            if (!startableServiceIds.contains(sid)) {
                iter.remove();
                removeLocalServiceFromStore(sid);
                removedServices.add(sid);
                try {
                    deregisterService(entry.getValue().getDescription());
                } catch (TException e) {
                    Log.error(TAG, "Fail to deregister the service upon unintallation", e);
                }
            }
        }
        return removedServices;
    }

    private void addStartableDialServices(
            List<? extends LazyStartableDialApplicationDescription> dialDescriptions) {
        for (LazyStartableDialApplicationDescription a : dialDescriptions) {
            startableDialServices.put(a.getId(), a);
        }
    }

    private void retainStartableDialServices(List<String> dialAppIds) {
        Iterator<Map.Entry<String, LazyStartableDialApplicationDescription>> iter = startableDialServices
                .entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, LazyStartableDialApplicationDescription> entry = iter.next();
            String dialAppId = entry.getKey();
            LazyStartableDialApplicationDescription dialDesc = entry.getValue();
            if (!dialAppIds.contains(dialAppId)) {
                iter.remove();
            }
        }
    }

    private void addLocalServiceToStore(Description description) {
        discoveryStore.addOrUpdateService(description,
                WhisperLinkUtil.getLocalDevice(false));
    }

    private void removeLocalServiceFromStore(String sid) {
        discoveryStore.removeService(WhisperLinkUtil.getLocalDeviceUUID(), sid);
    }

    /**
     * This call is only used for lazy launchable applications
     *
     * Start a registered service on the device, and wait for it to register.
     *
     * @param sid
     *            The service id that we want to start
     * @param timeout
     *            Amount of time in millis to wait for the service to register
     *            with WhisperLinkService
     * @throws InterruptedException
     *             if the wait is interrupted
     * @throws TTransportException
     *             if the service does not launch before the timeout has passed
     */
    public void startAndWait(String sid, long timeout)
            throws InterruptedException, TTransportException {
        LazyStartable lazyStartable = startableServices.get(sid);

        boolean isSystemService = systemServices.containsKey(sid);

        if (lazyStartable == null) {
            if (!isSystemService && !WhisperLinkUtil.isCallback(sid)) {
                Log.error(TAG,
                        "Expected startAndWait to launch a service, service not found for: " + sid);
            }
            return;
        }

        if (isSystemService || WhisperLinkUtil.isCallback(sid)) {
            Log.error(TAG, "Bad SID found attempting to start system service: " + sid);
            return;
        }

        synchronized (lazyStartable) {
            if (registeredServices.containsKey(sid)) {
                // Service is already running, we don't need to start it
                // again since we don't care about the result
                Log.debug(TAG, sid + " is already running. Not starting it again.");
                return;
            }

            synchronized (launchingServices) {
                if (launchingServices.add(sid)) {
                    lazyStartable.startService();
                } else {
                    Log.debug(
                            TAG, sid + " is already being started. " +
                                    "Waiting for it to start.");
                }
            }

            Log.LogHandler.MetricEventHolder metricEventHolder =
                    Log.createMetricEventHolder();

            try {
                long baseTime = System.currentTimeMillis();
                long totalTimeMillis = timeout;

                Log.metric(
                        metricEventHolder, "SERVICE_LAUNCH_TIME_" + sid,
                        Log.LogHandler.Metrics.START_TIMER, 0.0);

                while (totalTimeMillis > 0 && totalTimeMillis <= timeout &&
                        !registeredServices.containsKey(sid)) {
                    Log.debug(TAG, "Waiting on service " + sid + " to launch");
                    lazyStartable.wait(totalTimeMillis);
                    long currentTime = System.currentTimeMillis();
                    long diff = currentTime - baseTime;
                    totalTimeMillis -= diff;
                    Log.debug(TAG, "diff=" + diff + ", remaining timeout=" + totalTimeMillis);
                    baseTime = currentTime;
                }
                if (!registeredServices.containsKey(sid)) {
                    Log.metric(
                            metricEventHolder, "SERVICE_LAUNCH_TIME_" + sid,
                            Log.LogHandler.Metrics.REMOVE_TIMER, 0.0);
                    Log.metric(
                            metricEventHolder, "SERVICE_LAUNCH_TIMED_OUT_" + sid,
                            Log.LogHandler.Metrics.COUNTER, 1.0);

                    Log.error(TAG, sid + " timed out trying to launch.");
                    throw new TTransportException(sid + " timed out trying to launch.");
                } else {
                    Log.metric(
                            metricEventHolder, "SERVICE_LAUNCH_TIME_" + sid,
                            Log.LogHandler.Metrics.STOP_TIMER, 0.0);
                    Log.debug(TAG, sid + " successfully launched, continuing");
                }
            } finally {
                Log.metric(metricEventHolder, null, Log.LogHandler.Metrics.RECORD, 0.0);

                // Potentially more than one application could launch after
                // serivce with sid launched, need to remove from
                // launchingServices so we don't prohibit relaunches or
                // parrallel launches for this service

                synchronized (launchingServices) {
                    launchingServices.remove(sid);
                }
            }
        }
        Log.debug(TAG, "Service " + sid + " has launched, continuing to " + "process connection");
    }

    @Override
    public DiscoveryStore getDiscoveryStore() {
        return discoveryStore;
    }

    @Override
    public CachedServiceUpdates getCachedServiceUpdates() {
        return announcementCache;
    }

    /**
     * This method suspends discovery operations.
     */
    public void sleep() {
        discoveryManager.stop(true);
    }

    /**
     * Wake and start discovery.
     */
    public void wakeUp() {
        startDiscovery();
    }

    /**
     * Start discovery.
     */
    public void startDiscovery() {
        Log.debug(TAG, "start discovery");
        discoveryManager.start();
    }

    /**
     * Stop discovery.
     */
    public void stopDiscovery() {
        Log.debug(TAG, "stop discovery");
        discoveryManager.stop(false);
    }

    /**
     * This method initiates search for all services on the given explorers.
     * A failure is only logged when no explorers are given.
     *
     * @param filter
     *            : the description of the services to search for.
     */
    @Override
    public void searchAll(final Description filter, final List<String> mdnsExplorerIds,
                          boolean isNewSearch) throws TException {

        try {
            discoveryManager.startSearch(filter, mdnsExplorerIds, isNewSearch);
        } catch (IllegalStateException ise) {
            if (mdnsExplorerIds == null) {
                Log.info(TAG,
                        "Full search on SearchAll that ran into a problem on an individual explorer: " +
                                ise.getMessage());
            } else {
                throw new TException(
                        "Search for all devices on explorers failed", ise);
            }
        }
    }

    /**
     * This API would cause WhisperLinkService to announce discovery records on the
     * explorers while it is started.
     *
     * @param force
     *            : when set to true, announce always. false, announce only when
     *            there is a change.
     */
    public synchronized void reAnnounceDiscoveryRecords(boolean force) {
        Log.debug(TAG, "announce discovery records: started=" + started
                + ",force=" + force);
        if (started) {
            discoveryManager.reAnnounceDiscoveryRecords(force);
        }
    }

    /**
     * This method is used to verify the connectivity of supplied devices.
     *
     * @param devices
     * @throws TException
     */
    @Override
    public void verifyConnectivity(List<Device> devices) throws TException {
        try {
            discoveryManager.verifyConnectivity(devices);
        } catch (Exception e) {
            Log.error(TAG, "Exception in Connectivity Verifier", e);
        }
    }

    @Nullable
    public synchronized String getInstalledDialPackage(@Nullable String appId) {
        if (StringUtil.isEmpty(appId)) {
            return null;
        }

        LazyStartableDialApplicationDescription app = startableDialServices.get(appId);
        if (app != null) {
            return app.getApplicationId();
        }
        return null;
    }

    @NotNull
    public synchronized Map<String, String> getInstalledDialPackages() {
        Map<String, String> ret = new HashMap<String, String>();
        for (Map.Entry<String, LazyStartableDialApplicationDescription> entry : startableDialServices
                .entrySet()) {
            ret.put(entry.getKey(), entry.getValue().getApplicationId());
        }
        return ret;
    }

    public synchronized String getInstalledDialPackageOptionalInfo(String appId) {
        if (StringUtil.isEmpty(appId)) {
            return null;
        }

        LazyStartableDialApplicationDescription app = startableDialServices.get(appId);
        if (app != null) {
            return app.getOptionalStatusInfo();
        }
        return null;
    }

    @Nullable
    public synchronized String getInstalledDialPackageAuthorizedDomain(@Nullable String appId) {
        if (StringUtil.isEmpty(appId)) {
            return null;
        }

        LazyStartableDialApplicationDescription app = startableDialServices.get(appId);
        if (app != null) {
            return app.getAuthorizedDomain();
        }
        return null;
    }

    public synchronized boolean startInstalledDialPackage(@Nullable String appId, @Nullable String parameter) {
        if (StringUtil.isEmpty(appId)) {
            return false;
        }

        LazyStartableDialApplicationDescription app = startableDialServices.get(appId);
        if (app != null) {
            app.startService(parameter);
            return true;
        }
        return false;
    }

    public synchronized void sendInstalledDialAppStopAction(String appId) {
        if (StringUtil.isEmpty(appId)) {
            return;
        }

        LazyStartableDialApplicationDescription app = startableDialServices.get(appId);
        if (app != null) {
            app.sendStopAction();
        }
    }

    private static void setUpRegistrarServiceDescription() {
        WHISPERLINK_REGISTRAR_SERVICE_DESCRIPTION = WhisperLinkUtil.getRegistrarServiceDescription();
        DEVICE_CB_SERVICE_DESCRIPTION = new Description();
        DEVICE_CB_SERVICE_DESCRIPTION.accessLevel = Visibility.HIDDEN.getValue();
        DEVICE_CB_SERVICE_DESCRIPTION.version = 1;
    }

    @Override
    protected synchronized <N, T extends TServiceClient> void invokeCallback(
            @NotNull Class<?> interfaceClass, @NotNull TServiceClientFactory<T> clientFactory,
            @NotNull Connection.ConnectCompleteHandler<N> connecCompleteHandler) {
        Set<DeviceCallback> callbacks = callbackConnectionCache
                .getDeviceCallbacks(interfaceClass);
        Log.debug(TAG,
                "Invoke callback, number of callbacks=" + callbacks.size());
        for (DeviceCallback cb : callbacks) {
            callbackConnectionCache.invokeCachedCallbackForDevice(cb,
                    connecCompleteHandler);
        }
    }

    private synchronized <N, T extends TServiceClient> void invokeCallbackWithReferenceCounting(
            @NotNull Class<?> interfaceClass,
            @NotNull TServiceClientFactory<T> clientFactory,
            @NotNull Connection.ConnectCompleteHandler<N> connecCompleteHandler,
            String deviceUuid, String sid) {

        Set<DeviceCallback> localCallbacks = callbackConnectionCache
                .getDeviceCallbacks(interfaceClass);
        for (DeviceCallback localCallback : localCallbacks) {
            if (!shallInvokeServiceRemovedCallback(localCallback, deviceUuid, sid)) {
                Log.debug(TAG,
                        "Registrar callback skipped, callback="
                                + WhisperLinkUtil
                                .getFormattedDeviceCallback(localCallback)
                                + " for device :" + deviceUuid);
                continue;
            }
            callbackConnectionCache.invokeCachedCallbackForDevice(
                    localCallback, connecCompleteHandler);
        }
    }

    private static void setUpDACSupportedTransports() {
        DAC_SUPPORTED_TRANSPORTS.add("inet");
        DAC_SUPPORTED_TRANSPORTS.add("cloud");
    }

    private static void setUpCDSSupportedTransports() {
        CDS_SUPPORTED_TRANSPORTS.add("inet");
        CDS_SUPPORTED_TRANSPORTS.add("wfd");
    }

    /**
     * Don't invoke the service removed callback if
     * 1. the callback is from CDS settings, and the device still has a route
     *    on one of the CDS supported transports
     * 2. the service is AIV, and the device still has a route on one of the
     *    DAC supported transports
     */
    private boolean shallInvokeServiceRemovedCallback(DeviceCallback localCallback,
                                                      String deviceUuid,
                                                      String sid) {
        if (isCallbackFromCDSSetting(localCallback)) {
            return isDeviceLostOnAllTransports(deviceUuid, CDS_SUPPORTED_TRANSPORTS);
        } else if (isAIVService(sid)) {
            return isDeviceLostOnAllTransports(deviceUuid, DAC_SUPPORTED_TRANSPORTS);
        }
        return true;
    }

    boolean isCallbackFromCDSSetting(DeviceCallback localCallback) {
        if (localCallback == null)
            return false;

        Description callbackService = localCallback.getCallbackService();
        if (callbackService != null) {
            String sid = callbackService.getSid();
            return !StringUtil.isEmpty(sid) && sid.contains(CDS_PACKAGE_NAME);
        }

        return false;
    }

    boolean isAIVService(@NotNull String serviceName) {
        return serviceName.startsWith(AIV_SERVICE_NAME);
    }

    boolean isDeviceLostOnAllTransports(String deviceUuid, Set<String> firstPartyTransports) {
        Device lastKnownDevice = null;
        try {
            lastKnownDevice = discoveryManager.getDevice(deviceUuid);
        } catch (TException e) {
            Log.warning(TAG,
                    "Exception when attempting to get the latest device and invoke hacked callback :"
                            + e.getMessage());
        }
        if (lastKnownDevice == null || lastKnownDevice.getRoutesSize() == 0)
            return true;
        Set<String> deviceSupportedTransports = lastKnownDevice.getRoutes().keySet();
        for (String t : deviceSupportedTransports) {
            if (firstPartyTransports.contains(t))
                return false;
        }
        return true; // None of the given transports remain
    }
}
