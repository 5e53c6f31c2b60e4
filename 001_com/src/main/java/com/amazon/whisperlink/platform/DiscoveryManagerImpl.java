/*
 * Implements device and service discovery on top of a local registrar. A subscribed query is
 * flattened into a string map and sent asynchronously to the registrar as a service filter, tied
 * to the callback of a server this class hosts. Results come back through notifyServicesUpdated
 * and completeRefresh, keyed by that same map. Listener state lives in listenerFilters (listener
 * to filter), pendingRefreshes (listeners awaiting a completion signal) and refreshStates. The
 * last two are changed only while holding the pendingRefreshes lock. onPlatformReady must build
 * the callback server before any filter task can read callbackImpl, and onPlatformNotReady or
 * shutdown tear it and all listener state down.
 */
package com.amazon.whisperlink.platform;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.Nonnull;
import com.amazon.whisperplay.NotStartedException;
import com.amazon.whisperplay.RequestContext;
import com.amazon.whisperlink.impl.DeviceInfoImpl;
import com.amazon.whisperlink.impl.ServiceEndpointImpl.ServiceEndpointBuilder;
import com.amazon.whisperlink.security.service.AuthDaemonInternal;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.service.ServiceEndpointData;
import com.amazon.whisperlink.service.ServiceFilterService;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.discovery.DiscoveredDevice;
import com.amazon.whisperplay.discovery.Discoverer;
import com.amazon.whisperplay.discovery.Discoverer.DiscoveryListener;
import com.amazon.whisperplay.discovery.DiscoveryQuery;
import com.amazon.whisperplay.discovery.QueryKey;
import com.amazon.whisperplay.impl.FilterMatcher;

import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Discoverer implementation backed by the WhisperLink registrar.
 */
public class DiscoveryManagerImpl implements Discoverer {

    /**
     * Pairs a listener with the converted filter it is waiting on. Entries sit in pendingRefreshes
     * until completeRefresh matches them by filter equality, or until unsubscribe drops every
     * entry for the listener.
     */
    private static class ListenerFilter {
        Map<String, String> filter;
        DiscoveryListener listener;

        public ListenerFilter(Map<String, String> filter, DiscoveryListener listener) {
            this.filter = filter;
            this.listener = listener;
        }
    }

    /**
     * STARTED marks a one-shot discovery awaiting completeRefresh. COMPLETE marks a finished one,
     * whose later service updates notifyServicesUpdated skips. CONTINUOUSLY marks a filter that is
     * never queued for completion and that publish refuses to refresh.
     */
    enum RefreshState {
        REFRESH_STARTED, REFRESH_COMPLETE, REFRESH_CONTINUOUSLY
    }

    private static final String LOG_TAG = "DiscoveryManagerImpl";

    /**
     * Target of every ServiceFilterService connection made by getRegistrarClient; its fields are
     * passed to the connection unchanged.
     */
    private static Description DISCOVERY_ENDPOINT = new Description(
            "amzn.endpoint", null, 3,
            0, 0,
            (short) 1);

    /**
     * Number of times startCallbackHandler tries the server before giving up without throwing.
     */
    private static final int MAX_START_ATTEMPTS = 3;
    /**
     * Worker thread count handed to the callback server built in createCallbackHandler.
     */
    private static final int CALLBACK_THREAD_COUNT = 10;

    /**
     * Supplies the started state: subscribe and publish call checkStarted on it, and
     * onPlatformReady uses isStarted to pick its branch.
     */
    private final WhisperPlayController wpImpl;
    private WhisperLinkServer callbackHandler;
    /**
     * Built at most once, because createCallbackHandler only creates it when null, so it survives
     * rebuilds of callbackHandler. Its getCallback() value goes with every registrar filter add,
     * remove and refresh.
     */
    private ServiceDiscoveryCallback callbackImpl;
    /**
     * Cached lazily by getAuthDaemonClient. It stays null, and the registrar is asked again on the
     * next call, until the registrar lists the service.
     */
    private Description authDaemonDescription = null;

    /**
     * Several listeners may map to equal filter maps, which is why unsubscribe only removes a
     * registrar filter once no remaining listener shares it.
     */
    private ConcurrentMap<DiscoveryListener, Map<String, String>> listenerFilters = new ConcurrentHashMap<DiscoveryListener, Map<String, String>>();

    @GuardedBy("refreshList")
    private List<ListenerFilter> pendingRefreshes = new ArrayList<ListenerFilter>();

    @GuardedBy("refreshList")
    private ConcurrentMap<DiscoveryListener, RefreshState> refreshStates = new ConcurrentHashMap<DiscoveryListener, RefreshState>();

    DiscoveryManagerImpl(WhisperPlayController impl) {
        wpImpl = impl;
    }

    /**
     * Wraps the single callbackImpl in a new server with CALLBACK_THREAD_COUNT threads; each call
     * assigns a fresh server to callbackHandler.
     */
    private synchronized void createCallbackHandler() {
        if (callbackImpl == null) {
            callbackImpl = new ServiceDiscoveryCallback(DiscoveryManagerImpl.this);
        }
        callbackHandler = WhisperLinkUtil.createServer(LOG_TAG, new ServiceEndpoint[] { callbackImpl },
                CALLBACK_THREAD_COUNT);
    }

    /**
     * Expects createCallbackHandler to have run. Does nothing if the server is already serving.
     * Each failed start stops the server before the next try. For example, fail, fail, succeed
     * ends with started at i = 2; three failures leave it not serving with only log entries.
     */
    private synchronized void startCallbackHandler() {
        boolean started = false;
        if (!callbackHandler.isServing()) {
            for (int i = 0; i < MAX_START_ATTEMPTS && !started; i++) {
                try {
                    callbackHandler.startServer();
                    started = true;
                } catch (TException e) {
                    WhisperLinkLog.error(LOG_TAG, "startCallbackHandler() failed attempt=" + i, e);
                    callbackHandler.stop();
                }
            }
        }
    }

    /**
     * The null check covers shutdown running before onPlatformReady ever created a server.
     */
    private synchronized void stopCallbackHandler() {
        if (callbackHandler != null) {
            callbackHandler.stop();
        }
    }

    /**
     * Refresh bookkeeping is cleared first, so a completion arriving during teardown finds nothing
     * to notify. Every listener's filter is then removed from the registrar over one shared
     * connection. The call is made once per listener even when listeners share an equal filter.
     */
    private void removeAllDiscoveryListeners() {
        synchronized (pendingRefreshes) {
            refreshStates.clear();
            pendingRefreshes.clear();
        }

        synchronized (listenerFilters) {
            if (listenerFilters.isEmpty()) {
                return;
            }

            ServiceConnection<ServiceFilterService.Iface, ServiceFilterService.Client> connection = null;
            try {
                connection = getRegistrarClient();
                Iterator<DiscoveryListener> iterator = listenerFilters.keySet().iterator();
                while (iterator.hasNext()) {
                    // A failure for one filter is logged, and the loop continues with the
                    // remaining listeners.
                    try {
                        DiscoveryListener listener = iterator.next();
                        connection.getCurrentClient()
                                .removeServiceFilter(listenerFilters.get(listener),
                                        callbackImpl.getCallback());
                        WhisperLinkLog.debug(
                                LOG_TAG,
                                String.format(
                                        "removeAllDiscoveryListeners: removed listener %s, callback:%s",
                                        listener, callbackImpl.getCallback()));
                    } catch (TException e) {
                        WhisperLinkLog.error(LOG_TAG, "Exception when removing service filter:", e);
                    }
                }
            } catch (TException ex) {
                // If the connection itself cannot be made, no filter is removed, but the map is
                // still cleared below.
                WhisperLinkLog.error(LOG_TAG, "Exception when getting registrar connection:", ex);
            } finally {
                if (connection != null) {
                    connection.close();
                }
            }

            // Cleared whether or not the registrar accepted the removals, so local state always
            // ends empty.
            listenerFilters.clear();
        }
    }

    /**
     * A Thrift failure yields an empty list instead of an exception, so getDevices then returns an
     * empty list.
     */
    private List<DeviceServices> getRegistrarDevices() {
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> connection = null;
        try {
            connection = WhisperLinkUtil.connectRegistrar();
            return connection.getClient().getDevicesAndAllExplorerRoutes();
        } catch (TException e) {
            WhisperLinkLog.error(LOG_TAG, "Cannot obtain devices from Registrar", e);
            return Collections.emptyList();
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * A filter that FilterMatcher reports as having proximity becomes a one-shot refresh
     * (STARTED); any other filter runs continuously.
     */
    private RefreshState refreshStateFor(Map<String, String> convertedFilter) {
        return new FilterMatcher(convertedFilter).hasProximity() ? RefreshState.REFRESH_STARTED
                : RefreshState.REFRESH_CONTINUOUSLY;
    }

    /**
     * Only STARTED and CONTINUOUSLY block a refresh. A missing state (null, for example after
     * unsubscribe) or COMPLETE lets publish proceed, so a finished one-shot query can be re-run.
     */
    private boolean shouldRefresh(DiscoveryListener listener) {
        RefreshState status;
        synchronized (pendingRefreshes) {
            status = refreshStates.get(listener);
        }

        if (RefreshState.REFRESH_STARTED == status) {
            WhisperLinkLog.warn(LOG_TAG,
                    String.format("Refresh is ongoing, skipping refresh", listener));
            return false;
        } else if (RefreshState.REFRESH_CONTINUOUSLY == status) {
            WhisperLinkLog.debug(LOG_TAG,
                    String.format("This is an ongoing filter, skipping refresh", listener));
            return false;
        }

        return true;
    }

    /**
     * If the controller is already started, it is only told that discovery is ready. Otherwise the
     * callback server is created and started. The nested calls are synchronized on this as well,
     * which is reentrant.
     */
    synchronized void onPlatformReady() {
        WhisperLinkLog.debug(LOG_TAG, "onPlatformReady");
        if (wpImpl.isStarted()) {
            WhisperLinkLog.debug(LOG_TAG, "onPlatformReady: wp was ready");
            wpImpl.onServiceDiscoveryReady();
        } else {
            WhisperLinkLog.debug(LOG_TAG, "onPlatformReady: create and start up callback handler");
            createCallbackHandler();
            startCallbackHandler();
        }
    }

    /**
     * Unlike shutdown, the server is disposed and local listener state is dropped without asking
     * the registrar to remove any filter.
     */
    synchronized void onPlatformNotReady() {
        WhisperLinkLog.debug(LOG_TAG, "onPlatformNotReady");

        if (callbackHandler != null) {
            callbackHandler.dispose();
        }

        synchronized (pendingRefreshes) {
            refreshStates.clear();
            pendingRefreshes.clear();
        }

        synchronized (listenerFilters) {
            listenerFilters.clear();
        }
    }

    /**
     * Forwards readiness to the controller, the same call onPlatformReady makes on its
     * already-started branch.
     */
    protected void resumeWpImpl() {
        wpImpl.onServiceDiscoveryReady();
    }

    /**
     * Registrar filters are removed while the callback server still exists; only then is the
     * server stopped.
     */
    synchronized void shutdown() {
        removeAllDiscoveryListeners();
        stopCallbackHandler();
    }

    /**
     * Builds one DeviceInfoImpl per registrar device. When a device has no location, its serial
     * number is fetched from the auth daemon without forcing an update. Each such device opens its
     * own connection, and a failure is logged while the device is still added without a serial.
     */
    @Override
    public List<DiscoveredDevice> getDevices() {
        List<DiscoveredDevice> deviceList = new ArrayList<DiscoveredDevice>();

        for (DeviceServices device : getRegistrarDevices()) {
            DeviceInfoImpl deviceInfo = new DeviceInfoImpl(device);

            if (StringUtils.isNullOrEmpty(deviceInfo.getLocation())) {
                ServiceConnection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client> connection = null;
                try {
                    connection = getAuthDaemonClient();
                    deviceInfo.setSerial(connection.getClient()
                            .getDeviceSerialNumberWithoutForceUpdateFor(
                                    device.getDevice().getUuid()));
                } catch (TException e) {
                    WhisperLinkLog
                            .error("DiscoveryManagerImpl",
                                    "Failure when communicating with AuthDaemonInternal service in core",
                                    e);
                } finally {
                    if (connection != null) {
                        connection.close();
                    }
                }
            }

            deviceList.add(deviceInfo);
        }

        return deviceList;
    }

    @Override
    public void subscribe(@Nonnull final DiscoveryListener listener,
            @Nonnull final DiscoveryQuery filter) throws NotStartedException {
        // checkStarted runs before the argument checks, so NotStartedException wins over a null
        // argument.
        wpImpl.checkStarted();
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        }

        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        }

        // Rejects the same listener twice; distinct listeners with equal queries are allowed.
        if (listenerFilters.containsKey(listener)) {
            throw new IllegalArgumentException("Listener is already added.");
        }

        final Map<String, String> converted = getConvertedFilter(filter);
        final RefreshState status = refreshStateFor(converted);

        // The state and pending entry are recorded before the filter is sent, so a completion
        // arriving quickly still finds its entry. Continuous filters get a state but no pending
        // entry.
        synchronized (pendingRefreshes) {
            refreshStates.put(listener, status);
            if (RefreshState.REFRESH_CONTINUOUSLY != status) {
                pendingRefreshes.add(new ListenerFilter(converted, listener));
            }
        }

        synchronized (listenerFilters) {
            listenerFilters.putIfAbsent(listener, converted);
            WhisperLinkLog.debug(LOG_TAG,
                    String.format("added listener %s for %s", listener, converted));
            // The registrar call runs as a posted task, so subscribe returns before the registrar
            // knows the filter, and failures are only logged. An add is posted even when an equal
            // filter is already registered for another listener.
            addOrRemoveServiceFilterAsync(converted, true);
        }
    }

    @Override
    public void unsubscribe(@Nonnull final DiscoveryListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        }

        synchronized (pendingRefreshes) {
            Iterator<ListenerFilter> pending = pendingRefreshes.iterator();
            while (pending.hasNext()) {
                if (listener.equals(pending.next().listener)) {
                    pending.remove();
                }
            }
            refreshStates.remove(listener);
        }

        try {
            synchronized (listenerFilters) {
                Map<String, String> filters = listenerFilters.remove(listener);
                WhisperLinkLog.debug(LOG_TAG,
                        String.format("removed listener %s for %s", listener, filters));
                // The listener is removed first, so it is not counted in the lookup. Example: A
                // and B both hold {k=v}; unsubscribing A leaves B, so nothing is removed.
                // Unsubscribing B then finds no sharer and posts the registrar removal.
                if ((filters != null) && reverseLookupListenerByFilter(filters).isEmpty()) {
                    addOrRemoveServiceFilterAsync(filters, false);
                }
            }
        } catch (Exception e) {
            // Any exception from the removal is logged, so beyond the null-argument check
            // unsubscribe never throws.
            WhisperLinkLog.error(LOG_TAG, "Error removing discovery listener", e);
        }
    }

    @Override
    public void publish(@Nonnull final DiscoveryListener listener) throws NotStartedException {
        wpImpl.checkStarted();
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        }

        final Map<String, String> filter = listenerFilters.get(listener);
        // A listener that was never subscribed, or was unsubscribed, only gets a warning.
        if (filter == null) {
            WhisperLinkLog.warn(LOG_TAG,
                    String.format("There is no filter set for listener %s", listener));
            return;
        }

        // Skip when a refresh is already running or the filter is continuous.
        if (!shouldRefresh(listener)) {
            return;
        }

        // Runs on the main task queue. The pending entry and the STARTED state are recorded only
        // when the registrar's refresh returns true; false or a Thrift failure leaves the state
        // unchanged, so another publish is still allowed.
        ThreadUtils.postTaggedMainTask(LOG_TAG + "_refresh", new Runnable() {
            @Override
            public void run() {
                WhisperLinkLog.debug(LOG_TAG,
                        String.format("refresh listener %s, with filter %s", listener, filter));

                ServiceConnection<ServiceFilterService.Iface, ServiceFilterService.Client> connection = null;
                try {
                    connection = getRegistrarClient();
                    if (connection.getCurrentClient().refresh(filter, callbackImpl.getCallback())) {
                        synchronized (pendingRefreshes) {
                            pendingRefreshes.add(new ListenerFilter(filter, listener));
                            refreshStates.put(listener, RefreshState.REFRESH_STARTED);
                        }
                    }
                } catch (TException e) {
                    WhisperLinkLog.error(LOG_TAG, "Exception when adding service filter:", e);
                } finally {
                    if (connection != null) {
                        connection.close();
                    }
                }
            }
        });

    }

    @Override
    public List<RequestContext> filter(List<RequestContext> oldServiceEndPointList,
            List<RequestContext> newServiceEndPointList) {
        // The result comes entirely from SnapshotDiff.findAdded applied to the two lists in the
        // given order.
        return SnapshotDiff.findAdded(oldServiceEndPointList, newServiceEndPointList);
    }

    @Override
    public List<RequestContext> merge(List<RequestContext> oldServiceEndPointList,
            List<RequestContext> newServiceEndPointList) {
        // The result comes entirely from SnapshotDiff.findRemoved applied to the two lists in the
        // given order.
        return SnapshotDiff.findRemoved(oldServiceEndPointList, newServiceEndPointList);
    }

    @Override
    public List<RequestContext> filterByChannels(List<RequestContext> snapshot1,
            List<RequestContext> snapshot2, String... channels) {
        // Passes the channel names through as the keys SnapshotDiff compares between the two
        // snapshots.
        return SnapshotDiff.findChangedByKeys(snapshot1, snapshot2, channels);
    }

    /**
     * A null filter is ignored. Otherwise one task is posted that opens its own registrar
     * connection, adds or removes the filter according to the flag, logs any Thrift failure and
     * always closes the connection.
     */
    private void addOrRemoveServiceFilterAsync(final Map<String, String> convertedFilter,
            final boolean add) {
        if (convertedFilter == null) {
            return;
        }

        ThreadUtils.postTaggedMainTask(LOG_TAG + "_svcFilt", new Runnable() {
            @Override
            public void run() {
                WhisperLinkLog.debug(LOG_TAG, String.format("addOrRemoveServiceFilterAsync: %s",
                        convertedFilter));

                ServiceConnection<ServiceFilterService.Iface, ServiceFilterService.Client> connection = null;
                try {
                    connection = getRegistrarClient();
                    if (add) {
                        WhisperLinkLog.info(LOG_TAG, String.format("sdk addFilter for %s",
                                convertedFilter));
                        connection.getCurrentClient().addServiceFilter(convertedFilter,
                                callbackImpl.getCallback());
                    } else {
                        WhisperLinkLog.info(LOG_TAG, String.format("sdk removeFilter for %s",
                                convertedFilter));
                        connection.getCurrentClient().removeServiceFilter(convertedFilter,
                                callbackImpl.getCallback());
                    }
                } catch (TException e) {
                    WhisperLinkLog.error(LOG_TAG, "Exception when adding service filter:", e);
                } finally {
                    if (connection != null) {
                        connection.close();
                    }
                }
            }
        });
    }

    /**
     * Each criterion becomes an entry of the key's name mapped to QueryKey.format of its values,
     * so a query with two criteria yields a two-entry map. Equal queries give equal maps, which is
     * what filter matching relies on. Two keys sharing a name leave only one entry.
     */
    private Map<String, String> getConvertedFilter(@Nonnull DiscoveryQuery filter) {
        Map<String, String> converted = new HashMap<String, String>();
        for (Map.Entry<QueryKey, Iterable> criteria : filter.getCriteria().entrySet()) {
            converted.put(criteria.getKey().getName(), criteria.getKey().format(
                    criteria.getValue()));
        }

        WhisperLinkLog.debug(LOG_TAG,
                String.format("getConvertedFilter returning: %s", converted));
        return converted;
    }

    /**
     * Linear scan comparing map contents with equals. It returns an empty list, never null, when
     * nothing matches.
     */
    private List<DiscoveryListener> reverseLookupListenerByFilter(Map<String, String> filter) {
        List<DiscoveryListener> listeners = new ArrayList<DiscoveryListener>();

        for (Map.Entry<DiscoveryListener, Map<String, String>> entry : listenerFilters.entrySet()) {
            if (entry.getValue().equals(filter)) {
                listeners.add(entry.getKey());
            }
        }

        WhisperLinkLog.debug(LOG_TAG,
                String.format("reverseLookUp returning: %s", listeners));
        return listeners;
    }

    /**
     * Delivers the snapshot synchronously on the caller's thread.
     */
    private void notifyListener(@Nonnull final DiscoveryListener listener,
            @Nonnull List<RequestContext> serviceEndpointsSnapshot) {
        listener.onDevicesFound(serviceEndpointsSnapshot);
    }

    /**
     * Keeps the input order. Endpoints without authenticated external encryption convert directly.
     * The others open an auth daemon connection each and are dropped when it holds no key data or
     * when any Thrift call fails.
     */
    private List<RequestContext> toEndpoints(
            @Nonnull List<ServiceEndpointData> serviceEndpointDataList) {
        List<RequestContext> endpoints = new ArrayList<RequestContext>();

        for (ServiceEndpointData endpoint : serviceEndpointDataList) {
            if (!WhisperLinkUtil.hasAuthenticatedExternalEncryption(endpoint.getServiceDescription())) {
                endpoints.add(toEndpoint(endpoint));
                continue;
            }

            ServiceConnection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client> connection = null;
            try {
                connection = getAuthDaemonClient();
                AuthDaemonInternal.Iface authClient = connection.getClient();

                // Check if authdaemon has certificate for device
                if (authClient.getKeyDataFor(endpoint.getDevice().getUuid()).isEmpty()) {
                    WhisperLinkLog
                            .warn(LOG_TAG,
                                    String.format(
                                            "Ignoring service %s hosted on %s because no certificate",
                                            endpoint.getServiceDescription().sid,
                                            WhisperLinkUtil.describeDevice(endpoint
                                                    .getDevice())));
                    continue;
                }

                // Only when the device carries no serial are the serial number and device type
                // fetched and attached as extra options.
                if (WhisperLinkUtil.getDeviceSerial(endpoint.getDevice()) == null) {
                    Map<String, String> extendedInfo = new HashMap<String, String>();
                    extendedInfo.put("tcommDeviceSerial",
                            authClient.getDeviceSerialNumberFor(endpoint.getDevice().getUuid()));
                    extendedInfo.put("deviceAmazonType",
                            authClient.getDeviceTypeFor(endpoint.getDevice().getUuid()));
                    endpoints.add(toEndpointWithExtras(endpoint, extendedInfo));
                }
                else {
                    endpoints.add(toEndpoint(endpoint));
                }

            } catch (TException e) {
                WhisperLinkLog
                        .error(LOG_TAG,
                                "Failure when communicating with AuthDaemonInternal service in core",
                                e);
            } finally {
                if (connection != null) {
                    connection.close();
                }
            }

        }

        return endpoints;
    }

    /**
     * Scans the local device's services for the one whose sid is "amzn.auth.in". It returns null
     * when the registrar lists none, and wraps connection errors in a new TException.
     */
    private Description getAuthDaemonDescription() throws TException {
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> connection = null;
        try {
            connection = WhisperLinkUtil.connectRegistrar();

            List<Description> descriptions = connection.getCurrentClient().getServicesByDevice(
                    WhisperLinkUtil.getLocalDevice(false));
            if (descriptions != null) {
                for (Description description : descriptions) {
                    if ("amzn.auth.in".equals(description.getSid())) {
                        return description;
                    }
                }
            }
            return null;
        } catch (TException e) {
            throw new TException(
                    "Failed to connect to registrar to get AuthDaemonInternal description.", e);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Skips a null map, null or empty keys, and null values. The same builder is returned so the
     * call can be chained.
     */
    private ServiceEndpointBuilder addExtendedInfo(@Nonnull ServiceEndpointBuilder endpointBuilder,
            Map<String, String> extendedInfo) {
        if (extendedInfo != null) {
            for (String key : extendedInfo.keySet()) {
                if (key != null && !key.isEmpty()) {
                    String value = extendedInfo.get(key);
                    if (value != null) {
                        endpointBuilder.putOption(key, value);
                    }
                }
            }
        }

        return endpointBuilder;
    }

    private RequestContext toEndpoint(ServiceEndpointData endpoint) {
        return toEndpointWithExtras(endpoint, null);
    }

    /**
     * Copies device, description and channel ids first. IPv4Address is added only when both the
     * channel list and the device routes contain "inet". Extras are applied last.
     */
    private RequestContext toEndpointWithExtras(ServiceEndpointData endpoint,
            Map<String, String> extendedInfo) {
        ServiceEndpointBuilder endpointBuilder = new ServiceEndpointBuilder();
        endpointBuilder.fromDevice(endpoint.getDevice());
        endpointBuilder.fromServiceDescription(endpoint.getServiceDescription());
        endpointBuilder.putListOption("DISCOVERED_CHANNEL_IDS",
                endpoint.getChannelIds());

        // If INET is present, then add extra option IPv4Address
        if (endpoint.getChannelIds().contains("inet")) {
            Map<String, Route> routes = endpoint.getDevice().getRoutes();
            if (routes.containsKey("inet")) {
                endpointBuilder.putOption("IPv4Address", routes.get("inet").getIpv4());
            }
        }

        endpointBuilder = addExtendedInfo(endpointBuilder, extendedInfo);
        return endpointBuilder.build();
    }

    /**
     * Every pending entry whose filter equals the given one is drained and its listener told that
     * discovery is complete. Of those, only entries whose state is REFRESH_STARTED move to
     * REFRESH_COMPLETE.
     */
    protected void completeRefresh(Map<String, String> filter) throws TException {
        // Matching entries are drained under the lock, but listeners are called only after it is
        // released, so listener code never runs while holding it.
        List<DiscoveryListener> notify = new ArrayList<DiscoveryListener>();
        synchronized (pendingRefreshes) {
            Iterator<ListenerFilter> iterator = pendingRefreshes.iterator();
            while (iterator.hasNext()) {
                ListenerFilter pending = iterator.next();
                if (pending.filter.equals(filter)) {
                    // Only STARTED moves to COMPLETE; any other state is left as it is, although
                    // the listener is still notified.
                    if (RefreshState.REFRESH_STARTED == refreshStates.get(pending.listener)) {
                        refreshStates.put(pending.listener, RefreshState.REFRESH_COMPLETE);
                    }
                    notify.add(pending.listener);
                    iterator.remove();
                }
            }
        }

        for (DiscoveryListener listener : notify) {
            listener.onDiscoveryComplete();
        }
    }

    /**
     * Each matching listener gets its own freshly built endpoint list, so the auth daemon is
     * queried once per listener. Listeners marked COMPLETE are skipped until a later publish marks
     * them STARTED again.
     */
    protected void notifyServicesUpdated(Map<String, String> filter,
            List<ServiceEndpointData> serviceEndpointList) throws TException {
        List<DiscoveryListener> listeners = reverseLookupListenerByFilter(filter);
        if (listeners != null && !listeners.isEmpty()) {
            for (DiscoveryListener listener : listeners) {
                if (RefreshState.REFRESH_COMPLETE == refreshStates.get(listener)) {
                    WhisperLinkLog.debug(LOG_TAG,
                            String.format(
                                    "Skipped servicesUpdate for refresh complete listener: %s",
                                    listener));
                    continue;
                }
                notifyListener(listener, toEndpoints(serviceEndpointList));
            }
        }
        else {
            WhisperLinkLog
                    .warn(LOG_TAG,
                            String.format(
                                    "servicesUpdated do not find the discovery listener for the corresponding filter: %s",
                                    filter));
        }
    }

    /**
     * Returns a new connection on every call, which the caller must close. The cached description
     * is refreshed only while it is null, so a missing service keeps throwing until the registrar
     * lists it.
     */
    ServiceConnection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client> getAuthDaemonClient()
            throws TException {
        if (authDaemonDescription == null) {
            authDaemonDescription = getAuthDaemonDescription();
        }
        if (authDaemonDescription != null) {
            return new ServiceConnection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client>(
                    WhisperLinkUtil.getLocalDevice(false), authDaemonDescription,
                    new AuthDaemonInternal.Client.Factory());
        }

        throw new TException("Unable to get AuthDaemonInternal description from registrar.");
    }

    /**
     * Connecting eagerly makes connection failures throw here, inside the callers' try blocks.
     * Callers close the returned connection themselves in finally.
     */
    ServiceConnection<ServiceFilterService.Iface, ServiceFilterService.Client> getRegistrarClient()
            throws TException {
        ServiceConnection<ServiceFilterService.Iface, ServiceFilterService.Client> connection = new ServiceConnection<ServiceFilterService.Iface, ServiceFilterService.Client>(
                DISCOVERY_ENDPOINT, new ServiceFilterService.Client.Factory());
        // This will force the client to connect to the destination
        connection.getClient();
        return connection;
    }
}
