/*
 * Keeps the local device's service registry and passes discovery events on to listeners. Services
 * come in by three paths: lazy services from package listings go into startableServices and the
 * announcement tracker, system services come through registerSystemService, and running services
 * come through registerService, which puts them in registeredServices with their internal
 * transports. startAndWait launches a lazy service and blocks on its ServiceHolder monitor until
 * registerService stores the entry and calls notifyAll; after that, openServiceChannel can connect
 * to it. Descriptions that other devices should see go into the DiscoveryCache and the
 * ServiceChangeTracker, and each change posts a reannounce that only acts once start has set the
 * started flag. Explorer events and deregistrations reach DiscoveryService listeners through the
 * CallbackConnectionCache.
 */
package com.amazon.whisperlink.internal;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.amazon.whisperlink.core.platform.AbstractPlatformService;
import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.platform.feature.AppKeyChecker;
import com.amazon.whisperlink.service.ConnectionInfo;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DiscoveryService;
import com.amazon.whisperlink.service.EncryptionType;
import com.amazon.whisperlink.service.ServiceUpdateService;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.transport.CacheTransport;
import com.amazon.whisperlink.transport.OutboundTransport;
import com.amazon.whisperlink.transport.TransportManager;
import com.amazon.whisperlink.transport.TransportManager2;
import com.amazon.whisperlink.transport.WhisperLinkTransport;
import com.amazon.whisperlink.util.BitFlags;
import com.amazon.whisperlink.util.FilterFactory;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkLog.LogHandler;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistrar extends AbstractPlatformService implements WhisperLinkService.Iface {
    /**
     * Sid prefix checked by isAivService; a removal of a service whose sid starts with it is sent
     * to listeners only when the device has no system-transport route.
     */
    private static final String AIV_PREFIX = "amzn.aiv";
    /**
     * Base for every callback description; initTemplate sets it to hidden access and version 1,
     * and createCallbackDescription copies it, so the template itself is never changed.
     */
    private static Description callbackTemplate = null;
    /**
     * Shared client factory for every DiscoveryService callback; nextCallbackId also uses it as
     * the lock around callbackCounter.
     */
    private static DiscoveryService.Client.ClientFactory callbackFactory = new DiscoveryService.Client.ClientFactory();
    /**
     * The registrar's own description, built once in the static initializer and handed out by
     * createService.
     */
    private static Description localDescription = null;
    private static final String TAG = "RegistrarService";
    /**
     * Route names ("inet" and "cloud") that isRemoteOnlyDevice treats as remote routes when
     * filtering removal callbacks.
     */
    private static final Set<String> systemTransports = new HashSet<>();
    /**
     * Counter for callback sids, shared by all instances; volatile alone does not make the
     * read-and-increment atomic, so nextCallbackId does it under a lock.
     */
    private static volatile long callbackCounter = 0;
    /**
     * Lazy services keyed by sid; each ServiceHolder also serves as the monitor on which
     * startAndWait waits and registerService notifies.
     */
    Map<String, ServiceHolder> startableServices;
    private DiscoveryCache serviceStore;
    /**
     * Set by start and cleared by stop; announceIfStarted does nothing while it is false.
     */
    private boolean started;
    /**
     * ConnectionInfo version, raised by one each time buildRoutingInfo sees a local device
     * different from the one seen on the previous call.
     */
    private int version;
    private Device lastDevice;
    private ServiceChangeTracker announcer = new ServiceChangeTracker();
    private Map<String, Identified> dialApps;
    /**
     * Sids of system services; validateRegistration refuses them and deregisterService leaves them
     * alone.
     */
    Map<String, Description> systemServices;
    /**
     * Hidden run-time services; they are kept out of the store and announcements, and
     * getServicesByDevice adds them only for the local device.
     */
    Map<String, Description> localServices;
    /**
     * Running services keyed by sid; a key's presence is what startAndWait waits for and what
     * openServiceChannel needs in order to connect.
     */
    Map<String, RegisteredService> registeredServices;
    /**
     * Sids whose start is in progress; a plain HashSet, so every access synchronizes on the set
     * itself.
     */
    private Set<String> startingServiceIds;
    private CallbackConnectionCache callbackManager;
    private EndpointDiscoveryService searchManager;
    private DiscoveryManager discoveryManager;

    static {
        initTemplate();
        initSystemTransports();
    }

    /**
     * Builds the collaborators in dependency order: the callback cache first, then the search
     * manager that uses it, then the discovery manager that uses both this registrar and the
     * search manager.
     */
    public ServiceRegistrar() {
        this.serviceStore = new DiscoveryCache();
        this.startableServices = new ConcurrentHashMap<>();
        this.dialApps = new ConcurrentHashMap<>();
        this.systemServices = new ConcurrentHashMap<>();
        this.localServices = new ConcurrentHashMap<>();
        this.registeredServices = new ConcurrentHashMap<>();
        this.startingServiceIds = new HashSet<>();
        this.callbackManager = new CallbackConnectionCache(getCallbackInterfaces());
        this.searchManager = new EndpointDiscoveryService(this, this.callbackManager);
        this.discoveryManager = new DiscoveryManager(this, this.searchManager);
        this.started = false;
        this.version = 0;
        this.lastDevice = null;
    }

    /**
     * Returns true when any listed transport name equals the platform's device name, which marks
     * the service to try the local device channel first; an empty list gives false.
     */
    private boolean supportsLocalTransport(List<String> transports) {
        String localName = PlatformManager.getCurrentInstance().getDeviceName();
        for (String transport : transports) {
            if (transport.equals(localName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the source/destination info for a connection. On the first call lastDevice is null,
     * so the version stays 0; if a later call finds a local device that is not equal to the stored
     * one, the version becomes 1, and so on. API_LEVEL1 resolves the destination from the store,
     * API_LEVEL2 from the discovery manager's service, and both throw TException when the uuid is
     * unknown.
     */
    private ConnectionInfo buildRoutingInfo(String uuid, TransportManager2.ApiLevel apiLevel) throws TException {
        ConnectionInfo ret = new ConnectionInfo();
        Device localDevice = WhisperLinkUtil.getLocalDevice(true);
        Device device = this.lastDevice;
        if (device != null && !device.isEqualTo(localDevice)) {
            this.version++;
        }
        this.lastDevice = localDevice;
        ret.setConnectionInfoVersion(this.version);
        ret.setSource(localDevice);
        Device dest = null;
        // An api level other than the two cases leaves the destination null.
        switch (apiLevel) {
            case API_LEVEL1:
                dest = getDevice(uuid);
                break;
            case API_LEVEL2:
                dest = getDiscoveryManager().getDiscoveryService().getDevice(uuid);
                if (dest == null) {
                    throw new TException("No device in DM2 with uuid=" + uuid);
                }
                break;
        }
        ret.setDestination(dest);
        ret.setSourceServicesHash(this.serviceStore.getLocalServicesHash());
        return ret;
    }

    /**
     * Checks run in a fixed order: null, taken system sid, callback-named sid, then security. An
     * unencrypted service with ALL, HIDDEN or LOCAL access passes at once; any other combination
     * needs the platform's TransportManager feature, or a TException is thrown.
     */
    private void validateRegistration(@Nullable Description service) throws TException {
        if (service == null) {
            throw new TException("Cannot register null service description");
        }
        if (isSystemService(service)) {
            throw new TException("Cannot register taken system service names. Service name :" + service.getSid());
        }
        if (WhisperLinkUtil.isCallbackDescription(service)) {
            throw new TException("Cannot register service with callback name. Service name :" + service.getSid());
        }
        if (service.getSecurity() == EncryptionType.NO_ENCRYPTION.getValue() && (service.getAccessLevel() == Visibility.ALL.getValue() || service.getAccessLevel() == Visibility.HIDDEN.getValue() || service.getAccessLevel() == Visibility.LOCAL.getValue())) {
            return;
        }
        if (!PlatformManager.getCurrentInstance().supportsFeature(TransportManager.class)) {
            throw new TException("Security not supported, cannot register service requiring Security");
        }
    }

    /**
     * Replaces appData with the result of WhisperLinkUtil.truncateAppData, passing TAG.
     */
    private void applyRegistrarName(@Nonnull Description service) {
        service.appData = WhisperLinkUtil.truncateAppData(service.appData, TAG);
    }

    public EndpointDiscoveryService getSearchManager() {
        return this.searchManager;
    }

    private boolean isSystemService(@Nonnull Description service) {
        return this.systemServices.containsKey(service.getSid());
    }

    private boolean isStartableService(@Nonnull Description service) {
        return this.startableServices.containsKey(service.getSid());
    }

    /**
     * Compares the caller's app id with the name of the package that declared the lazy service; a
     * null caller id never matches.
     */
    private boolean isLocalApp(@Nonnull ServiceHolder service) {
        String localAppName = getLocalAppId();
        return localAppName != null && localAppName.equals(service.getName());
    }

    /**
     * Takes the client app id from the current server transport when it is a WhisperLinkTransport.
     * Otherwise it returns the SDK version string, which is also the package id that
     * registerSystemService records.
     */
    @Nullable
    private String getLocalAppId() {
        TTransport transport = WhisperLinkServer.getCurrentTransport();
        if (transport instanceof WhisperLinkTransport) {
            return ((WhisperLinkTransport) transport).getClientAppId();
        }
        return PlatformCoreManager.currentInstance().getSdkVersion();
    }

    /**
     * A later call for the same sid replaces the earlier entry. usesDefaultChannel is computed
     * once here from the transport list.
     */
    private void storeService(@Nonnull List<String> supportedInternalTransports, @Nonnull Description service, @Nonnull String packageIdentifier) {
        WhisperLinkLog.info(TAG, String.format("Registering service %s from package %s", service.getSid(), packageIdentifier));
        this.registeredServices.put(service.getSid(), new RegisteredService(service, supportedInternalTransports, supportsLocalTransport(supportedInternalTransports), packageIdentifier));
    }

    /**
     * Posts the announcement to the main task queue instead of running it on the calling thread;
     * announceIfStarted then checks the started flag when the task runs.
     */
    private void reAnnounce(final boolean immediate) {
        ThreadUtils.postTaggedMainTask("RegistrarService_reAnnounce", new Runnable() {
            @Override
            public void run() {
                ServiceRegistrar.this.announceIfStarted(immediate);
            }
        });
    }

    /**
     * Sends serviceAdded to every DiscoveryService listener without the AIV filter that removals
     * pass through. A null device or description is only logged.
     */
    private void invokeServiceAddedCallback(final Device localDevice, final Description description, final String explorerId) {
        if (localDevice != null && description != null) {
            WhisperLinkLog.recordPerf(TAG, "RegistrarCallBack_ServiceAdded", "Perf Logging", LogHandler.PerfPhase.START);
            ServiceConnection.ConnectionHandler<DiscoveryService.DiscoveryListener> cch = new ServiceConnection.ConnectionHandler<DiscoveryService.DiscoveryListener>() {
                @Override
                public void onConnected(DiscoveryService.DiscoveryListener listener) throws TException {
                    listener.serviceAdded(localDevice, description, explorerId);
                }

                @Override
                public void onError(int reason) throws TException {
                    WhisperLinkLog.error(ServiceRegistrar.TAG, "Failed to connect to service added callback: " + reason);
                }
            };
            invokeCallback(DiscoveryService.class, callbackFactory, cch);
            return;
        }
        StringBuilder message = new StringBuilder().append("Invalid service input for invokeServiceAddedCallback. localDevice: ")
                .append(localDevice == null ? "nullDevice" : localDevice.uuid).append(", description : ")
                .append(description == null ? "nullDescription" : description.sid);
        WhisperLinkLog.error(TAG, message.toString());
    }

    /**
     * Requires a device and an explorer id, and goes through notifyCallbacks so that shouldNotify
     * can skip listeners for AIV services.
     */
    private void invokeServiceRemovedCallback(final Device device, final Description description, final String explorerId) {
        if (device == null || explorerId == null) {
            StringBuilder message = new StringBuilder().append("Invalid service input for invokeServiceRemovedCallback. device: ")
                    .append(device == null ? "nullDevice" : device.uuid).append(", description : ")
                    .append(description == null ? "nullDescription" : description.sid);
            WhisperLinkLog.error(TAG, message.toString());
            return;
        }
        WhisperLinkLog.recordPerf(TAG, "RegistrarCallBack_ServiceRemoved", "Perf Logging", LogHandler.PerfPhase.START);
        ServiceConnection.ConnectionHandler<DiscoveryService.DiscoveryListener> cch = new ServiceConnection.ConnectionHandler<DiscoveryService.DiscoveryListener>() {
            @Override
            public void onConnected(DiscoveryService.DiscoveryListener listener) throws TException {
                listener.serviceRemoved(device, description, explorerId);
            }

            @Override
            public void onError(int reason) throws TException {
                WhisperLinkLog.error(ServiceRegistrar.TAG, "Failed to connect to service removed callback: " + reason);
            }
        };
        DiscoveryService.Client.ClientFactory clientFactory = callbackFactory;
        notifyCallbacks(DiscoveryService.class, clientFactory, cch, device.getUuid(), description.getSid());
    }

    /**
     * Returns the current value and then increments it, so the first id is 0.
     */
    private long nextCallbackId() {
        long ret;
        synchronized (callbackFactory) {
            ret = callbackCounter;
            callbackCounter++;
        }
        return ret;
    }

    /**
     * The sid is "wlink_cb_" plus the next id, plus "_" and subId when subId is non-empty. For
     * example, counter 3 with subId "ui" gives "wlink_cb_3_ui"; with an empty subId it gives
     * "wlink_cb_3".
     */
    private Description createCallbackDescription(@Nonnull String subId, int accessLevel, short version, int security) {
        Description callback = callbackTemplate.copy();
        StringBuilder append = new StringBuilder().append("wlink_cb_").append(nextCallbackId());
        String str = "";
        if (!StringUtils.isNullOrEmpty(subId)) {
            str = "_" + subId;
        }
        callback.setSid(append.append(str).toString());
        callback.setAccessLevel(accessLevel);
        callback.setVersion(version);
        callback.setSecurity(security);
        return callback;
    }

    /**
     * Matches by substring, so any registered sid that contains appId is removed, whether or not
     * it is a callback. Removing while iterating is allowed because the key set belongs to a
     * ConcurrentHashMap.
     */
    private void cleanupCallbacks(String appId) {
        for (String id : this.registeredServices.keySet()) {
            if (id.contains(appId)) {
                WhisperLinkLog.debug(TAG, "Cleaning up callback with id :" + id);
                removeCallback(id);
            }
        }
    }

    /**
     * Only services whose access level carries the app-check visibility bit need an allowed app
     * key; all others are accepted.
     */
    private boolean isLazyServiceValid(ServiceHolder serviceHolder) {
        if (requiresAppCheck(serviceHolder.getService())) {
            return isAppEnabled(serviceHolder.getName());
        }
        return true;
    }

    private boolean requiresAppCheck(@Nonnull Description service) {
        return BitFlags.isSet(service.getAccessLevel(), Visibility.AMAZON);
    }

    /**
     * Without an AppKeyChecker feature on the platform, every app that needs a check is refused.
     */
    private boolean isAppEnabled(@Nonnull String appId) {
        AppKeyChecker checker = PlatformCoreManager.currentInstance().getFeature(AppKeyChecker.class);
        if (checker != null) {
            return checker.isAppKeyAllowed(appId);
        }
        return false;
    }

    /**
     * Skips a service that is already registered with a matching description, so reinstalling an
     * unchanged package neither re-stores it nor reannounces it. The returned list holds only the
     * newly added descriptions, for the tracker.
     */
    private List<Description> addStartableServices(List<? extends ServiceHolder> services) {
        List<Description> addedServices = new ArrayList<>();
        for (ServiceHolder service : services) {
            Description description = service.getService();
            String sid = description.getSid();
            if (isLazyServiceValid(service)) {
                RegisteredService existingService = this.registeredServices.get(sid);
                if (existingService == null || !existingService.service.matches(description)) {
                    WhisperLinkLog.info(TAG, String.format("Adding startable service %s from package %s", sid, service.getName()));
                    this.startableServices.put(sid, service);
                    storeDescription(description);
                    addedServices.add(description);
                } else {
                    WhisperLinkLog.debug(TAG, "Re-installing with no change, ignore, sid=" + sid);
                }
            } else {
                WhisperLinkLog.warn(TAG, String.format("Ignoring invalid service %s from package %s", sid, service.getName()));
            }
        }
        return addedServices;
    }

    /**
     * Drops every startable sid missing from updatedlist, deregisters its service, and returns the
     * dropped sids so that callers can take them out of the announcement. A failed deregistration
     * is logged, and the service stays dropped from startableServices.
     */
    private List<String> removeStaleServices(List<String> updatedlist) {
        List<String> removedServices = new ArrayList<>();
        Iterator<Map.Entry<String, ServiceHolder>> iter = this.startableServices.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ServiceHolder> entry = iter.next();
            String serviceId = entry.getKey();
            if (!updatedlist.contains(serviceId)) {
                iter.remove();
                removeFromStore(serviceId);
                removedServices.add(serviceId);
                try {
                    deregisterService(entry.getValue().getService());
                } catch (TException e) {
                    WhisperLinkLog.error(TAG, "Fail to deregister the service upon unintallation", e);
                }
            }
        }
        return removedServices;
    }

    /**
     * Null entries are skipped, and an app whose id is already present replaces the earlier one.
     */
    private void addDialApps(List<? extends Identified> dialApps) {
        for (Identified dialApp : dialApps) {
            if (dialApp != null) {
                this.dialApps.put(dialApp.getId(), dialApp);
            }
        }
    }

    /**
     * Keeps only the DIAL apps whose ids appear in updatedlist.
     */
    private void removeStaleDialApps(List<String> updatedlist) {
        Iterator<Map.Entry<String, Identified>> iter = this.dialApps.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Identified> entry = iter.next();
            String id = entry.getKey();
            Identified dialApp = entry.getValue();
            if (!updatedlist.contains(id)) {
                iter.remove();
            }
        }
    }

    /**
     * Stores the description under the local device as returned by getLocalDevice(false).
     */
    private void storeDescription(Description desc) {
        this.serviceStore.addService(desc, WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Returns whether the store holds sid for the local uuid; deregisterService uses this result
     * to decide whether to update the announcement.
     */
    private boolean removeFromStore(String sid) {
        return this.serviceStore.hasService(WhisperLinkUtil.getLocalUuid(), sid);
    }

    /**
     * Record for a running service: its description, the internal transport names tried in order
     * by openServiceChannel, whether the local device channel is tried first, and the owning
     * package id.
     */
    static class RegisteredService {
        String packageId;
        Description service;
        List<String> transports;
        boolean usesDefaultChannel;

        public RegisteredService(Description service, List<String> transports, boolean usesDefaultChannel, String packageId) {
            this.service = service;
            this.transports = transports;
            this.usesDefaultChannel = usesDefaultChannel;
            this.packageId = packageId;
        }
    }

    private static void initTemplate() {
        localDescription = WhisperLinkUtil.createRegistrarService();
        Description description = new Description();
        callbackTemplate = description;
        description.accessLevel = Visibility.HIDDEN.getValue();
        callbackTemplate.version = 1;
    }

    /**
     * Same delivery as invokeCallback, except that each listener is first checked with
     * shouldNotify for the given device and sid.
     */
    private synchronized <N, T extends TServiceClient> void notifyCallbacks(@Nonnull Class<?> callbackType, @Nonnull TServiceClientFactory<T> factory, @Nonnull ServiceConnection.ConnectionHandler<N> cch, String localDeviceUuid, String sid) {
        Set<DeviceCallback> cbs = this.callbackManager.getCallbacks(callbackType);
        for (DeviceCallback callback : cbs) {
            if (shouldNotify(callback, localDeviceUuid, sid)) {
                this.callbackManager.invokeCallback(callback, cch);
            } else {
                WhisperLinkLog.debug(TAG, "Registrar callback skipped, callback=" + WhisperLinkUtil.describeDeviceCallback(callback) + " for device :" + localDeviceUuid);
            }
        }
    }

    private static void initSystemTransports() {
        Set<String> set = systemTransports;
        set.add("inet");
        set.add("cloud");
    }

    /**
     * The outcome depends only on the sid and the device: non-AIV services always notify, and AIV
     * services notify only for devices without a system-transport route.
     */
    private boolean shouldNotify(DeviceCallback callback, String localDeviceUuid, String sid) {
        if (isAivService(sid)) {
            return isRemoteOnlyDevice(localDeviceUuid, systemTransports);
        }
        return true;
    }

    boolean isAivService(@Nonnull String sid) {
        return sid.startsWith(AIV_PREFIX);
    }

    /**
     * Returns false as soon as one of the device's routes is in supportedTransports. An unknown
     * device, a failed lookup or an empty route map gives true. For example, routes {inet, bt}
     * give false and routes {bt} give true.
     */
    boolean isRemoteOnlyDevice(String localDeviceUuid, Set<String> supportedTransports) {
        Device device = null;
        try {
            device = this.discoveryManager.findDevice(localDeviceUuid);
        } catch (TException e) {
            WhisperLinkLog.warn(TAG, "Exception when attempting to get the latest device and invoke hacked callback :" + e.getMessage());
        }
        if (device != null && device.getRoutesSize() != 0) {
            for (String route : device.getRoutes().keySet()) {
                if (supportedTransports.contains(route)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public DiscoveryManager getDiscoveryManager() {
        return this.discoveryManager;
    }

    @Override
    protected Class<?>[] getCallbackInterfaces() {
        return new Class[]{DiscoveryService.class, ServiceUpdateService.class};
    }

    @Override
    public synchronized void refresh() {
    }

    /**
     * Sets the flag before starting the explorers, so an announcement posted meanwhile is not
     * dropped by announceIfStarted.
     */
    @Override
    public synchronized void start() {
        this.started = true;
        this.discoveryManager.startExplorers();
    }

    /**
     * Forgets running services, the tracker state and the callbacks; the store, the startable
     * services and the system services are left as they are.
     */
    @Override
    public synchronized void stop() {
        WhisperLinkLog.info(TAG, "Stopping Register Service");
        this.started = false;
        this.registeredServices.clear();
        this.announcer.reset();
        this.callbackManager.clear();
    }

    @Override
    public TProcessor getProcessor() {
        return new WhisperLinkService.Processor(this);
    }

    @Override
    public Object getImplementation() {
        return this;
    }

    @Override
    public Description createService() {
        return localDescription;
    }

    /**
     * Picks a channel: first the platform's own channel if the service uses the default one, then
     * the first transport in the service's list that yields a channel. It returns null when the
     * sid is not registered or no channel is found.
     */
    public TTransport openServiceChannel(String serviceId, int timeout) throws TTransportException {
        OutboundTransport chan = null;
        RegisteredService service = this.registeredServices.get(serviceId);
        if (service == null) {
            WhisperLinkLog.error(TAG, "Service Id is not registered :" + serviceId);
            return null;
        }
        if (service.usesDefaultChannel) {
            String localChannelName = PlatformManager.getCurrentInstance().getDeviceName();
            OutboundTransport localChannel = TransportManager2.getInstance().getInternalChannel(localChannelName);
            if (localChannel != null) {
                chan = localChannel;
            }
        }
        if (chan == null) {
            Iterator<String> it = service.transports.iterator();
            while (it.hasNext()) {
                String channelNames = it.next();
                chan = TransportManager2.getInstance().getInternalChannel(channelNames);
                if (chan != null) {
                    break;
                }
            }
        }
        if (chan == null) {
            WhisperLinkLog.error(TAG, "No internal channel available for :" + serviceId);
            return null;
        }
        WhisperLinkLog.debug(TAG, "Obtained internal channel :" + chan.getName());
        // A service with internal encryption gets a secure connect; otherwise a plain one.
        TTransport ret = WhisperLinkUtil.hasInternalEncryption(service.service.getSecurity()) ? chan.connectSecure(serviceId, 0) : chan.connect(serviceId, 0);
        // A CacheTransport is returned as is. Any other transport is wrapped in a TransportManager
        // session when the service asks for external encryption and the platform supports it, and
        // in a WhisperLinkTransport otherwise.
        if (ret != null && !(ret instanceof CacheTransport)) {
            WhisperLinkLog.debug(TAG, "Wrapping internal transport for: " + service.service);
            boolean isSecure = WhisperLinkUtil.hasExternalEncryption(service.service.getSecurity());
            boolean secureSupported = PlatformManager.getCurrentInstance().supportsFeature(TransportManager.class);
            if (isSecure && secureSupported) {
                ret = PlatformManager.getCurrentInstance().getFeature(TransportManager.class).createSession(ret, null, null, null, null, null, null, null, 0, null, null, null);
            } else {
                ret = new WhisperLinkTransport(ret, null, null, true, null, null, null, null, true);
            }
        }
        return ret;
    }

    @Override
    public ConnectionInfo getConnectionInfo(String destinationUuid) throws TException {
        return buildRoutingInfo(destinationUuid, TransportManager2.ApiLevel.API_LEVEL1);
    }

    @Override
    public ConnectionInfo getConnectionInfo2(String destinationUuid) throws TException {
        return buildRoutingInfo(destinationUuid, TransportManager2.ApiLevel.API_LEVEL2);
    }

    /**
     * Looks in the lazy services first, returning the declaring package name, and then in the
     * running ones, returning the recorded package id; a TException is thrown when neither has the
     * sid.
     */
    @Override
    public String getAppId(String serviceId) throws TException {
        ServiceHolder service = this.startableServices.get(serviceId);
        if (service != null) {
            return service.getName();
        }
        RegisteredService rs = this.registeredServices.get(serviceId);
        if (rs != null) {
            return rs.packageId;
        }
        throw new TException("Unable to get AppId for service: " + serviceId);
    }

    /**
     * For a lazy service, the caller must be the declaring package, and the description stored and
     * returned is the one from the package listing, not the caller's. Storing happens before
     * notifyAll, so a thread woken in startAndWait finds the sid in registeredServices.
     */
    @Override
    public Description registerService(Description description, List<String> internalTransports) throws TException {
        validateRegistration(description);
        if (isStartableService(description)) {
            String sid = description.getSid();
            ServiceHolder serviceHolder = this.startableServices.get(sid);
            if (!isLocalApp(serviceHolder)) {
                throw new TException("Can't register service, caller registering the service is different from the service parsed from whisperplay.xml");
            }
            description = serviceHolder.getService();
            storeService(internalTransports, description, serviceHolder.getName());
            // notifyAll needs the holder's monitor; it wakes every thread waiting in startAndWait
            // for this service.
            synchronized (serviceHolder) {
                serviceHolder.notifyAll();
            }
        } else {
            applyRegistrarName(description);
            // A service hosted at run time: kept for the local device only when hidden, else
            // stored and announced to other devices as a system service is.
            if (BitFlags.isSet(description.getAccessLevel(), Visibility.HIDDEN)) {
                this.localServices.put(description.getSid(), description);
            } else {
                storeDescription(description);
                if (this.announcer.addService(description)) {
                    reAnnounce(false);
                }
            }
            // The service is recorded under the caller's app id, or under the SDK version when the
            // call does not come over a WhisperLinkTransport.
            storeService(internalTransports, description, getLocalAppId());
        }
        return description;
    }

    /**
     * Quietly returns when the local device or description is null, or when the sid belongs to a
     * system service. Otherwise it clears any pending start, the hidden entry and the
     * announcement, and then tells listeners, with a null explorer id, only if the service was
     * actually running.
     */
    @Override
    public void deregisterService(Description description) throws TException {
        final Device localDevice = WhisperLinkUtil.getLocalDevice(true);
        if (localDevice == null || description == null) {
            StringBuilder message = new StringBuilder().append("Invalid service input for registerServiceInternal. localDevice: ")
                    .append(localDevice == null ? "nullDevice" : localDevice.uuid).append(", description : ")
                    .append(description == null ? "nullDescription" : description.sid);
            WhisperLinkLog.error(TAG, message.toString());
            return;
        }
        String sid = description.sid;
        WhisperLinkLog.info(TAG, "Trying to deRegister " + sid);
        if (this.systemServices.containsKey(sid)) {
            WhisperLinkLog.debug(TAG, "Don't deregister system service=" + sid);
            return;
        }
        // Clears the in-progress marker so that a later startAndWait can call start again for this
        // sid.
        synchronized (this.startingServiceIds) {
            this.startingServiceIds.remove(sid);
        }
        this.localServices.remove(sid);
        // Only a service announced at run time is taken out of the store and the announcement; a
        // lazy one of the app's XML stays announced while it is not running.
        if (!isStartableService(description) && removeFromStore(sid)
                && this.announcer.removeServices(new ArrayList<>(Collections.singletonList(sid)))) {
            reAnnounce(false);
        }
        final RegisteredService service = this.registeredServices.remove(sid);
        WhisperLinkLog.debug(TAG, "remove service from discovery manager, sid=" + sid);
        if (service != null) {
            ServiceConnection.ConnectionHandler<DiscoveryService.DiscoveryListener> cch = new ServiceConnection.ConnectionHandler<DiscoveryService.DiscoveryListener>() {
                @Override
                public void onError(int failReason) throws TException {
                    WhisperLinkLog.error(ServiceRegistrar.TAG, "Failed to connect to callback: " + failReason);
                }

                @Override
                public void onConnected(DiscoveryService.DiscoveryListener iface) throws TException {
                    iface.serviceRemoved(localDevice, service.service, null);
                }
            };
            DiscoveryService.Client.ClientFactory clientFactory = callbackFactory;
            invokeCallback(DiscoveryService.class, clientFactory, cch);
        }
    }

    /**
     * Records a perf start for each explorer id and then searches with account matching turned on.
     */
    @Override
    public void search(Description description, List<String> explorerIds) throws TException {
        for (String explorerId : explorerIds) {
            WhisperLinkLog.recordPerf(TAG, "End2EndDiscovery_" + explorerId, "Perf Logging", LogHandler.PerfPhase.START);
        }
        searchAll(description, explorerIds, true);
    }

    /**
     * An IllegalStateException from the discovery manager is turned into a TException for the
     * remote caller.
     */
    @Override
    public void cancelSearch(List<String> explorerIds) throws TException {
        try {
            this.discoveryManager.stopSearchOnExplorers(explorerIds);
        } catch (IllegalStateException e) {
            throw new TException("Fail to cancel search on explorers", e);
        }
    }

    @Override
    public List<String> getAvailableExplorers() throws TException {
        return this.discoveryManager.getExplorerIds();
    }

    @Override
    public void addRegistrarListener(DeviceCallback callback) throws TException {
        addListener(DiscoveryService.class, callback);
    }

    @Override
    public void removeRegistrarListener(DeviceCallback callback) throws TException {
        removeListener(DiscoveryService.class, callback);
    }

    /**
     * Every callback type is registered with the DiscoveryService factory. An invalid callback is
     * logged, not thrown.
     */
    @Override
    protected void addListener(@Nullable Class<?> callbackType, @Nullable DeviceCallback callback) {
        try {
            this.callbackManager.registerCallback(callback, callbackFactory, callbackType);
        } catch (IllegalArgumentException e) {
            WhisperLinkLog.warn(TAG, "Illegal add listener argument: " + WhisperLinkUtil.describeDeviceCallback(callback) + " Reason:" + e.getMessage());
        }
    }

    /**
     * The callback type is ignored; the callback is dropped whatever type it was registered for.
     */
    @Override
    protected void removeListener(@Nullable Class<?> ignored, @Nullable DeviceCallback callback) {
        try {
            this.callbackManager.unregisterCallback(callback);
        } catch (IllegalArgumentException e) {
            WhisperLinkLog.warn(TAG, "Illegal remove listener argument: " + WhisperLinkUtil.describeDeviceCallback(callback) + " Reason:" + e.getMessage());
        }
    }

    @Override
    protected void removeAllCallbacks(String appPkg) {
        WhisperLinkLog.info(TAG, "Removing all callbacks for app=" + appPkg);
        this.callbackManager.removeDeviceCallbacks(appPkg);
    }

    @Override
    public List<Description> getLocalRegisteredServices() throws TException {
        return this.serviceStore.getLocalServices();
    }

    /**
     * A null filter matches every sid. Only available devices are returned unless the filter
     * explicitly sets unavailable to true; for example, unavailable unset or false gives
     * onlyAvailable true.
     */
    @Override
    public List<Device> getKnownDevices(DescriptionFilter filter) throws TException {
        if (filter == null) {
            filter = new FilterFactory.SimpleFilter(null);
        }
        boolean onlyAvailable = !filter.isSetUnavailable() || !filter.getUnavailable();
        return this.serviceStore.getMatchingDevices(filter.sid, onlyAvailable);
    }

    @Override
    public List<DeviceServices> getAllServices() {
        return this.serviceStore.getDeviceServicesWithHashes();
    }

    public List<DeviceServices> getDiscoveredServices() {
        return this.serviceStore.getEnabledDeviceServices();
    }

    /**
     * For a remote device, the result goes through excludeDeviceServices; for the local device,
     * the hidden run-time services are appended to the stored ones.
     */
    @Override
    public List<Description> getServicesByDevice(Device device) {
        List<Description> descriptions = this.serviceStore.getServices(device.getUuid());
        if (!WhisperLinkUtil.isLocalDevice(device)) {
            return DiscoveryCache.excludeDeviceServices(descriptions, device);
        }
        descriptions.addAll(this.localServices.values());
        return descriptions;
    }

    @Override
    public void clearDiscoveredCache() throws TException {
        this.discoveryManager.clearExternalDevices();
    }

    /**
     * Returns true only for a registered service whose access level has the LOCAL bit set; an
     * unknown sid gives false.
     */
    public boolean hasLocalAccess(String serviceId) {
        RegisteredService rs = this.registeredServices.get(serviceId);
        if (rs == null || rs.service == null) {
            WhisperLinkLog.error(TAG, "Route information null while comparing local access level.");
            return false;
        } else if (BitFlags.isSet(rs.service.accessLevel, Visibility.LOCAL)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Never returns null: an unknown sid yields a new description whose sid is "SERVICE_UNKNOWN".
     */
    public Description getServiceDescription(String sid) throws TException {
        Description description = this.serviceStore.getService(WhisperLinkUtil.getLocalUuid(), sid);
        if (description == null) {
            description = new Description();
            description.sid = "SERVICE_UNKNOWN";
        }
        return description;
    }

    public void notifyDiscoverableComplete(final Explorer explorer) {
        ServiceConnection.ConnectionHandler<DiscoveryService.DiscoveryListener> cch = new ServiceConnection.ConnectionHandler<DiscoveryService.DiscoveryListener>() {
            @Override
            public void onConnected(DiscoveryService.DiscoveryListener client) throws TException {
                client.discoveryComplete(explorer.getExplorerId());
            }

            @Override
            public void onError(int reason) throws TException {
                WhisperLinkLog.error(ServiceRegistrar.TAG, "Failed to connect to discoverable complete callback: " + reason);
            }
        };
        DiscoveryService.Client.ClientFactory clientFactory = callbackFactory;
        invokeCallback(DiscoveryService.class, clientFactory, cch);
    }

    /**
     * Tells the search manager first, then sends searchComplete to every DiscoveryService
     * listener.
     */
    public void notifySearchComplete(final Explorer explorer) {
        this.searchManager.onExplorerSearchComplete(explorer.getExplorerId());
        ServiceConnection.ConnectionHandler<DiscoveryService.DiscoveryListener> cch = new ServiceConnection.ConnectionHandler<DiscoveryService.DiscoveryListener>() {
            @Override
            public void onConnected(DiscoveryService.DiscoveryListener client) throws TException {
                client.searchComplete(explorer.getExplorerId());
            }

            @Override
            public void onError(int reason) throws TException {
                WhisperLinkLog.error(ServiceRegistrar.TAG, "Failed to connect to discoverable complete callback: " + reason);
            }
        };
        DiscoveryService.Client.ClientFactory clientFactory = callbackFactory;
        invokeCallback(DiscoveryService.class, clientFactory, cch);
    }

    public void handleDeviceUpdate(Device device, String descriptionsHash) {
        this.discoveryManager.handleConnectedDevice(device, descriptionsHash);
    }

    /**
     * Does nothing and always returns false.
     */
    public boolean notifyDeviceFound(Explorer explorer, Device device) {
        return false;
    }

    public void notifyDeviceLost(Explorer explorer, Device device) {
    }

    /**
     * serviceAdded is sent only when the device's auth level allows the service; otherwise it is
     * just logged.
     */
    public void notifyServiceAdded(Explorer explorer, Description description, Device device) {
        if (WhisperLinkUtil.isServiceAllowed(description, WhisperLinkUtil.getDeviceAuthLevel(device))) {
            invokeServiceAddedCallback(device, description, explorer.getExplorerId());
            return;
        }
        WhisperLinkLog.debug(TAG, "Service :" + description + ": from device :" + WhisperLinkUtil.describeDevice(device) + " to be accessed from this device. Skipping serviceAdded callback");
    }

    /**
     * Names every null argument in the log and sends nothing.
     */
    public void notifyServiceLost(Explorer explorer, Description description, Device device) {
        if (explorer == null || description == null || device == null) {
            StringBuffer buffer = new StringBuffer();
            if (explorer == null) {
                buffer.append(" Explorer");
            }
            if (description == null) {
                buffer.append(" Description");
            }
            if (device == null) {
                buffer.append(" Device");
            }
            WhisperLinkLog.error(TAG, "Illegal arguments to serviceLost:" + buffer.toString());
            return;
        }
        invokeServiceRemovedCallback(device, description, explorer.getExplorerId());
    }

    /**
     * Runs when an app starts as a consumer: first it drops registered sids containing the app id,
     * then it drops the callbacks the cache holds for that app package.
     */
    @Override
    public void whisperlinkConsumerInit(String appId) {
        WhisperLinkLog.debug(TAG, "whisperlinkConsumerInit: " + appId);
        cleanupCallbacks(appId);
        removeAllCallbacks(appId);
    }

    /**
     * Creates a hidden callback description with a fresh sid, records it as running on the one
     * given transport, and stores it in the local cache without adding it to the tracker. The
     * returned DeviceCallback points at the local device and that channel.
     */
    @Override
    public DeviceCallback registerCallback(String subId, String internalTransport, int accessLevel, short version, int secLevel) throws TException {
        List<String> transports = new ArrayList<>();
        transports.add(internalTransport);
        Description callback = createCallbackDescription(subId, accessLevel, version, secLevel);
        storeService(transports, callback, getLocalAppId());
        storeDescription(callback);
        DeviceCallback deviceCallback = new DeviceCallback(WhisperLinkUtil.getLocalDevice(true), callback);
        deviceCallback.setCommChannelId(internalTransport);
        return deviceCallback;
    }

    public void removeCallback(String sid) {
        this.registeredServices.remove(sid);
        removeFromStore(sid);
    }

    @Override
    public void deregisterCallback(DeviceCallback callback) throws TException {
        removeCallback(callback.callbackService.sid);
    }

    /**
     * Asks the store for the device, passing true, and throws TException when it is not found.
     */
    @Override
    public Device getDevice(String deviceUuid) throws TException {
        Device ret = this.serviceStore.getDevice(deviceUuid, true);
        if (ret != null) {
            return ret;
        }
        throw new TException("No device found with the input uuid=" + deviceUuid);
    }

    @Override
    public List<DeviceServices> getDevicesAndAllExplorerRoutes() throws TException {
        return this.serviceStore.getDeviceServiceInfos();
    }

    /**
     * Starts discoverability on the given explorers for the given duration, or stops it; an
     * IllegalStateException becomes a TException.
     */
    @Override
    public void setDiscoverable(boolean discoverable, int duration, List<String> explorers) throws TException {
        WhisperLinkLog.debug(TAG, "set discoverable=" + discoverable + ", explorers=" + new HashSet<>(explorers));
        try {
            if (discoverable) {
                this.discoveryManager.startDiscoverableOnExplorers(duration, explorers);
            } else {
                this.discoveryManager.stopDiscoverableOnExplorers(explorers);
            }
        } catch (IllegalStateException e) {
            throw new TException("Fail to change discoverability of the explorers", e);
        }
    }

    public void handleNetworkChange(NetworkStateSnapshot args) {
        this.discoveryManager.onNetworkStateChanged(args);
    }

    @Override
    public void registerDataExporter(Description dataExporter, List<String> exportedServiceTypes) {
        RegistrarStore.getInstance().associate(dataExporter, exportedServiceTypes);
    }

    @Override
    public void deregisterDataExporter(Description dataExporter) {
        RegistrarStore.getInstance().removeExporter(dataExporter);
    }

    /**
     * Adds the description to the tracker before storing it. The sid then counts as a system
     * service, and it is recorded as running under the SDK version as package id.
     */
    public void registerSystemService(Description sd, List<String> transports) {
        if (this.announcer.addService(sd)) {
            WhisperLinkLog.error(TAG, "The code should never reach here, please file a bug");
            reAnnounce(false);
        }
        storeDescription(sd);
        this.systemServices.put(sd.getSid(), sd);
        storeService(transports, sd, PlatformCoreManager.currentInstance().getSdkVersion());
    }

    /**
     * Supports only lookups scoped to one device and returns at most one description, the one
     * matching the filter's sid; a filter without a device throws.
     */
    @Override
    public List<Description> getFilteredServices(DescriptionFilter filter) throws TException {
        Device device = filter.getDevice();
        if (device != null) {
            List<Description> discovered = new ArrayList<>(1);
            String uuid = device.getUuid();
            Description service = this.serviceStore.getService(uuid, filter.getSid());
            if (service != null) {
                discovered.add(service);
            } else {
                WhisperLinkLog.debug(TAG, "service can't be found on device=" + uuid + ", sid=" + filter.getSid());
            }
            return discovered;
        }
        throw new TException("Device cannot be null");
    }

    /**
     * Reannounces only when something new was added and the tracker reports a change.
     */
    public void announceLazyServices(List<? extends ServiceHolder> services, List<? extends Identified> dialApps) {
        addDialApps(dialApps);
        List<Description> added = addStartableServices(services);
        WhisperLinkLog.debug(TAG, "services added for announcement=" + added.size());
        if (!added.isEmpty() && this.announcer.addServices(added)) {
            reAnnounce(false);
        }
    }

    /**
     * Full sync with the current package listing: adds new lazy services and DIAL apps, drops
     * those no longer listed, and updates the tracker both ways. It does not post a reannounce
     * itself.
     */
    public void refreshLazyServices(List<? extends ServiceHolder> services, List<? extends Identified> dialApps) {
        addDialApps(dialApps);
        List<Description> added = addStartableServices(services);
        this.announcer.addServices(added);
        List<String> updatedSDs = new ArrayList<>();
        List<String> updatedAps = new LinkedList<>();
        for (ServiceHolder service : services) {
            updatedSDs.add(service.getId());
        }
        for (Identified dialApp : dialApps) {
            updatedAps.add(dialApp.getId());
        }
        removeStaleDialApps(updatedAps);
        List<String> removedStartableServices = removeStaleServices(updatedSDs);
        this.announcer.removeServices(removedStartableServices);
    }

    /**
     * Removal-only counterpart of refreshLazyServices; it reannounces when any sid was dropped and
     * the tracker changed.
     */
    public void pruneStartableServices(List<String> sdlist, List<String> apslist) {
        removeStaleDialApps(apslist);
        List<String> removedStartableServices = removeStaleServices(sdlist);
        WhisperLinkLog.debug(TAG, "Adding sid(s) to removal queue=" + removedStartableServices.size());
        if (!removedStartableServices.isEmpty() && this.announcer.removeServices(removedStartableServices)) {
            reAnnounce(false);
        }
    }

    /**
     * Launches a lazy service and blocks until registerService records it. Only the first
     * concurrent caller calls start, and the others wait on the same holder. An unknown sid
     * returns at once, logging an error unless it is a system or callback sid. A timeout throws
     * TTransportException.
     */
    public void startAndWait(String sid, long timeout) throws InterruptedException, TTransportException {
        ServiceHolder startableService = this.startableServices.get(sid);
        boolean isSystemService = this.systemServices.containsKey(sid);
        if (startableService == null) {
            if (!isSystemService && !WhisperLinkUtil.isCallbackSid(sid)) {
                WhisperLinkLog.error(TAG, "Expected startAndWait to launch a service, service not found for: " + sid);
                return;
            }
            return;
        }
        if (!isSystemService && !WhisperLinkUtil.isCallbackSid(sid)) {
            // wait releases this monitor, which lets registerService take it to call notifyAll;
            // the lock on startingServiceIds is always taken inside it.
            synchronized (startableService) {
                if (this.registeredServices.containsKey(sid)) {
                    WhisperLinkLog.debug(TAG, sid + " is already running. Not starting it again.");
                    return;
                }
                synchronized (this.startingServiceIds) {
                    // add returns false when another thread is already starting this sid, so start
                    // is not called twice.
                    if (this.startingServiceIds.add(sid)) {
                        startableService.start();
                    } else {
                        WhisperLinkLog.debug(TAG, sid + " is already being started. Waiting for it to start.");
                    }
                }
                LogHandler.MetricHolder metricHolder = WhisperLinkLog.getMetricHolder();
                try {
                    long startTime = System.currentTimeMillis();
                    WhisperLinkLog.recordMetric(metricHolder, "SERVICE_LAUNCH_TIME_" + sid, LogHandler.MetricType.START_TIMER, 0.0d);
                    long remainingTimeout = timeout;
                    // Wait until the service registers itself or the timeout runs out
                    while (remainingTimeout > 0 && remainingTimeout <= timeout && !this.registeredServices.containsKey(sid)) {
                        WhisperLinkLog.debug(TAG, "Waiting on service " + sid + " to launch");
                        startableService.wait(remainingTimeout);
                        long currentTime = System.currentTimeMillis();
                        long diff = currentTime - startTime;
                        remainingTimeout -= diff;
                        WhisperLinkLog.debug(TAG, "diff=" + diff + ", remaining timeout=" + remainingTimeout);
                        startTime = currentTime;
                    }
                    // The sid is checked again because the loop also ends on timeout or a clock
                    // jump, not only on registration.
                    if (this.registeredServices.containsKey(sid)) {
                        WhisperLinkLog.recordMetric(metricHolder, "SERVICE_LAUNCH_TIME_" + sid, LogHandler.MetricType.STOP_TIMER, 0.0d);
                        WhisperLinkLog.debug(TAG, sid + " successfully launched, continuing");
                    } else {
                        WhisperLinkLog.recordMetric(metricHolder, "SERVICE_LAUNCH_TIME_" + sid, LogHandler.MetricType.REMOVE_TIMER, 0.0d);
                        WhisperLinkLog.recordMetric(metricHolder, "SERVICE_LAUNCH_TIMED_OUT_" + sid, LogHandler.MetricType.COUNTER, 1.0d);
                        WhisperLinkLog.error(TAG, sid + " timed out trying to launch.");
                        throw new TTransportException(sid + " timed out trying to launch.");
                    }
                } finally {
                    WhisperLinkLog.recordMetric(metricHolder, null, LogHandler.MetricType.RECORD, 0.0d);
                    synchronized (this.startingServiceIds) {
                        this.startingServiceIds.remove(sid);
                    }
                }
            }
            WhisperLinkLog.debug(TAG, "Service " + sid + " has launched, continuing to process connection");
            return;
        }
        // Reached when a system or callback sid also has a lazy holder; nothing is started.
        WhisperLinkLog.error(TAG, "Bad SID found attempting to start system service: " + sid);
    }

    public DiscoveryCache getServiceStore() {
        return this.serviceStore;
    }

    public ServiceChangeTracker getAnnouncer() {
        return this.announcer;
    }

    /**
     * Calls stopExplorers with true, whereas stopDiscovery passes false.
     */
    public void enableDiscoverability() {
        this.discoveryManager.stopExplorers(true);
    }

    public void beginDiscovery() {
        startDiscovery();
    }

    public void startDiscovery() {
        WhisperLinkLog.debug(TAG, "start discovery");
        this.discoveryManager.startExplorers();
    }

    public void stopDiscovery() {
        WhisperLinkLog.debug(TAG, "stop discovery");
        this.discoveryManager.stopExplorers(false);
    }

    /**
     * A null explorer list means all explorers; there, a failure on one explorer is only logged,
     * while for an explicit list it becomes a TException.
     */
    @Override
    public void searchAll(Description descriptionFilter, List<String> explorerIds, boolean matchAccount) throws TException {
        try {
            this.discoveryManager.startSearchOnExplorers(descriptionFilter, explorerIds, matchAccount);
        } catch (IllegalStateException e) {
            if (explorerIds != null) {
                throw new TException("Search for all devices on explorers failed", e);
            }
            WhisperLinkLog.info(TAG, "Full search on SearchAll that ran into a problem on an individual explorer: " + e.getMessage());
        }
    }

    /**
     * Synchronized with start and stop, so the flag it reads cannot change during the
     * announcement.
     */
    public synchronized void announceIfStarted(boolean immediate) {
        WhisperLinkLog.debug(TAG, "announce discovery records: started=" + this.started + ",force=" + immediate);
        if (this.started) {
            this.discoveryManager.reAnnounceDiscoveryRecords(immediate);
        }
    }

    /**
     * Any exception from restoring the devices is logged and never reaches the caller.
     */
    @Override
    public void verifyConnectivity(List<Device> devices) throws TException {
        try {
            this.discoveryManager.restoreDevices(devices);
        } catch (Exception e) {
            WhisperLinkLog.error(TAG, "Exception in Connectivity Verifier", e);
        }
    }

    /**
     * Returns a new map from app id to app name, so callers cannot change the registry through it.
     */
    @Nonnull
    public synchronized Map<String, String> getDialAppsById() {
        Map<String, String> mapCopy;
        mapCopy = new HashMap<>();
        for (Map.Entry<String, Identified> entry : this.dialApps.entrySet()) {
            mapCopy.put(entry.getKey(), entry.getValue().getName());
        }
        return mapCopy;
    }

    /**
     * Returns null for a null or empty id, and for an id that is not known.
     */
    @Nonnull
    public synchronized Identified getDialApp(@Nullable String appId) {
        if (StringUtils.isNullOrEmpty(appId)) {
            return null;
        }
        return this.dialApps.get(appId);
    }

    /**
     * Sends to every callback of the type with no filtering. It is synchronized on the registrar,
     * so deliveries are serialized with notifyCallbacks and with start and stop.
     */
    @Override
    protected synchronized <N, T extends TServiceClient> void invokeCallback(@Nonnull Class<?> callbackType, @Nonnull TServiceClientFactory<T> factory, @Nonnull ServiceConnection.ConnectionHandler<N> cch) {
        Set<DeviceCallback> cbs = this.callbackManager.getCallbacks(callbackType);
        WhisperLinkLog.debug(TAG, "Invoke callback, number of callbacks=" + cbs.size());
        for (DeviceCallback callback : cbs) {
            this.callbackManager.invokeCallback(callback, cch);
        }
    }
}
