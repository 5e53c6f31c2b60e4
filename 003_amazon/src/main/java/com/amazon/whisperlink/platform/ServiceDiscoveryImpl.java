/*
 * Provides filter-based service discovery by registering each listener's filter with a remote
 * ServiceFilterService and passing that service's callbacks back to the listeners. Each Filter is
 * turned into a string map and stored in listenerToFilterMap. Add, remove and refresh calls to the
 * remote service run as tasks on the executor, each over its own short-lived connection. The
 * remote side reaches back through the callback server built around ServiceDiscoveryCB, which ends
 * in servicesUpdate and refreshComplete. Refresh bookkeeping lives in refreshList and
 * listenerStateMap under the refreshList lock. onPlatformReady must set up the callback handler
 * before any listener call, because every remote call passes its registered callback.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.annotation.Concurrency;
import com.amazon.whisperlink.annotation.NotNull;
import com.amazon.whisperlink.impl.ServiceEndpointImpl;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.ServiceFilterService;
import com.amazon.whisperlink.service.ServiceEndpointData;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.StringUtil;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.ServiceEndpoint;
import com.amazon.whisperplay.discovery.Filter;
import com.amazon.whisperplay.discovery.ServiceDiscovery;
import com.amazon.whisperplay.impl.FilterMatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.thrift.TException;

/**
 * This class provides an implementation of discovery of services based on filter. This class
 * interacts directly with the ServiceFilterService service.
 */
public class ServiceDiscoveryImpl implements ServiceDiscovery {
    private static final String TAG = "ServiceDiscoveryImpl";
    /**
     * Worker-thread limit handed to the callback server when it is created.
     */
    private static final int DEFAULT_MAX_THREADS = 10;
    /**
     * Two limits handed to the executor's shutDown; their units are set by TaskExecutor.
     */
    private static final long TIMEOUT_BEFORE_FORCE = 2000;
    private static final long TOTAL_TIMEOUT = 5000;
    /**
     * Thread count handed to every initialize call on the executor.
     */
    private static final int NUMBER_OF_THREADS = 1;

    /**
     * Identifies the remote filter service that getDiscoveryConnection connects to for each
     * request.
     */
    private static Description ENDPOINT_DISCOVERY_SERVICE_DESCRIPTION = new Description(
            "amzn.endpoint", null,
            3,
            0,
            0, (short) 1);

    /**
     * Maps each added listener to its converted filter. Duplicate-add checks, refresh lookups and
     * reverseLookUp all read this map, so a listener counts as added only while it has an entry
     * here.
     */
    private ConcurrentMap<DiscoveryListener, Map<String, String>> listenerToFilterMap = new ConcurrentHashMap<DiscoveryListener, Map<String, String>>();
    private final TaskExecutor singleThreadedExecutor = new TaskExecutor(TAG);
    private final WhisperPlayImpl whisperPlayImpl;
    /**
     * Server hosting serviceDiscoveryCB; it stays null until createCallbackHandler runs, and
     * stopCallbackHandler checks for that.
     */
    private WPServer callbackHandler;
    private ServiceDiscoveryCB serviceDiscoveryCB;

    /**
     * Holds one entry per timed search that still waits for refreshComplete. Continuous filters
     * are never added here.
     */
    @Concurrency.GuardedBy("refreshList")
    private List<RefreshListener> refreshList = new ArrayList<RefreshListener>();

    /**
     * A listener with no entry, or with REFRESH_COMPLETE, may be refreshed; the other two states
     * make refresh a no-op.
     */
    @Concurrency.GuardedBy("refreshList")
    private ConcurrentMap<DiscoveryListener, ListenerState> listenerStateMap = new ConcurrentHashMap<DiscoveryListener, ServiceDiscoveryImpl.ListenerState>();

    /**
     * The executor is started here so addListener can queue work at once; later submits call
     * initialize again before execute.
     */
    ServiceDiscoveryImpl(WhisperPlayImpl wpImpl) {
        whisperPlayImpl = wpImpl;
        singleThreadedExecutor.initialize(NUMBER_OF_THREADS);
    }

    /**
     * Both branches end in whisperPlayImpl.onServiceDiscoveryReady: directly when WP is already
     * ready, otherwise through onCBStart after the handler is set up.
     */
    synchronized void onPlatformReady() {
        Log.debug(TAG, "onPlatformReady");
        // if wp is already ready, the callback handler has been set up and started already,
        // so it is reused instead of being created again.
        if (whisperPlayImpl.isReady()) {
            Log.debug(TAG, "onPlatformReady: wp was ready");
            whisperPlayImpl.onServiceDiscoveryReady();
        } else {
            Log.debug(TAG, "onPlatformReady: create and start up callback handler");
            createCallbackHandler();
            startCallbackHandler();
        }
    }

    /**
     * Completes the readiness handshake for the branch of onPlatformReady that had to create and
     * start the callback handler.
     */
    protected void onCBStart() {
        whisperPlayImpl.onServiceDiscoveryReady();
    }

    /**
     * Filters are removed first, while the callback server and its registered callback still
     * exist, then the server is stopped, and the executor is shut down last.
     */
    synchronized void shutDown() {
        removeAllDiscoveryListeners();
        stopCallbackHandler();
        singleThreadedExecutor.shutDown(TIMEOUT_BEFORE_FORCE, TOTAL_TIMEOUT);
    }

    /**
     * Creates the processor and server once; later calls keep the existing pair, so the registered
     * callback stays the same.
     */
    private synchronized void createCallbackHandler() {
        if (serviceDiscoveryCB == null) {
            serviceDiscoveryCB = new ServiceDiscoveryCB(this);
            callbackHandler = WhisperLinkUtil.createDefaultServer(new WPProcessor[] { serviceDiscoveryCB }, DEFAULT_MAX_THREADS);
        }
    }

    /**
     * Start failures are only logged, so onPlatformReady returns normally even if the server is
     * not serving.
     */
    private synchronized void startCallbackHandler() {
        if (!callbackHandler.isServing()) {
            try {
                callbackHandler.start();
            } catch (TException e) {
                Log.error(TAG, "exception when starting registrar callback", e);
            }
        }
    }

    private synchronized void stopCallbackHandler() {
        if (callbackHandler != null) {
            callbackHandler.stop();
        }
    }

    /**
     * Runs synchronously on one connection rather than on the executor, because shutDown stops the
     * executor right afterwards. A failed removal for one listener is logged and the loop goes on;
     * a failed connection skips every removal. The map is cleared in both cases.
     */
    private void removeAllDiscoveryListeners() {
        synchronized (refreshList) {
            listenerStateMap.clear();
            refreshList.clear();
        }
        synchronized (listenerToFilterMap) {
            if (listenerToFilterMap.isEmpty()) {
                return;
            }
            Connection<ServiceFilterService.Iface, ServiceFilterService.Client> connection = null;
            try {
                connection = getDiscoveryConnection();
                for (DiscoveryListener listener : listenerToFilterMap.keySet()) {
                    // Just log error and continue, since callbackhandler is later stop.
                    try {
                        connection.getClient().removeServiceFilter(listenerToFilterMap.get(listener),
                                serviceDiscoveryCB.getRegisteredCallback());
                        Log.debug(TAG, String.format("removeAllDiscoveryListeners: removed listener %s, callback:%s", listener, serviceDiscoveryCB.getRegisteredCallback()));
                    } catch (TException e) {
                        Log.error(TAG, "Exception when removing service filter:", e);
                    }
                }
            } catch (TException e) {
                Log.error(TAG, "Exception when getting registrar connection:", e);
            } finally {
                if (connection != null) {
                    connection.close();
                }
            }
            // Cleared even after failures, so a later addListener finds no stale entries.
            listenerToFilterMap.clear();
        }
    }

    /**
     * Throws IllegalStateException before WP is ready and IllegalArgumentException for a null or
     * already added listener. Local state is recorded first, then the mapping, and only then is
     * the remote add queued.
     */
    @Override
    public void addListener(@NotNull final DiscoveryListener listener, @NotNull final Filter filter) {
        checkWPReady();

        // argument check
        if (listener == null) {
            throw new IllegalArgumentException(
                    "listener cannot be null.");
        }
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        }
        if (listenerToFilterMap.containsKey(listener)) {
            throw new IllegalArgumentException(
                    "Listener is already added.");
        }

        // input to the service are strings, so we have to convert it first
        Map<String, String> convertedFilter = getConvertedFilter(filter);
        // A timed search starts in REFRESH_STARTED, so refresh is refused until the remote side
        // reports completion; any other filter becomes REFRESH_CONTINUOUSLY and never gets a
        // refresh entry.
        ListenerState state = getListenerState(convertedFilter);
        synchronized (refreshList) {
            listenerStateMap.put(listener, state);
            if (ListenerState.REFRESH_CONTINUOUSLY != state) {
                refreshList.add(new RefreshListener(convertedFilter, listener));
            }
        }

        synchronized (listenerToFilterMap) {
            listenerToFilterMap.putIfAbsent(listener, convertedFilter);
            Log.debug(TAG, String.format("added listener %s for %s", listener, convertedFilter));
            // This happens asynchronously. You'll be notified about which services
            // are available on the discoveryListener.
            addOrRemoveServiceFilterAsync(convertedFilter);
        }
    }

    /**
     * Chooses the state only from whether FilterMatcher treats the converted filter as a timed
     * search.
     */
    private ListenerState getListenerState(Map<String, String> convertedFilter) {
        FilterMatcher filterMatcher = new FilterMatcher(convertedFilter);
        ListenerState state = filterMatcher.isTimedSearch() ? ListenerState.REFRESH_STARTED : ListenerState.REFRESH_CONTINUOUSLY;
        return state;
    }

    /**
     * An unknown listener is not an error: remove returns null and addOrRemoveServiceFilterAsync
     * then does nothing. The remote call is decided after the mapping is gone, so the filter stays
     * registered while another listener still uses it.
     */
    @Override
    public void removeListener(@NotNull final DiscoveryListener listener) {
        checkWPReady();

        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        }
        synchronized (refreshList) {
            Iterator<RefreshListener> iter = refreshList.iterator();
            while (iter.hasNext()) {
                if (listener.equals(iter.next().listener)) {
                    iter.remove();
                }
            }
            listenerStateMap.remove(listener);
        }
        synchronized (listenerToFilterMap) {
            Map<String, String> convertedFilter = listenerToFilterMap.remove(listener);
            Log.debug(TAG, String.format("removed listener %s for %s", listener, convertedFilter));
            addOrRemoveServiceFilterAsync(convertedFilter);
        }
    }

    /**
     * Returns quietly when the listener has no filter or canRefreshListener refuses. Otherwise the
     * remote refresh runs on the executor, so the caller never waits on the connection.
     */
    @Override
    public void refresh(@NotNull final DiscoveryListener listener) {
        checkWPReady();

        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        }

        // Read without the listenerToFilterMap lock; ConcurrentMap makes the single get
        // consistent.
        final Map<String, String> convertedFilter = listenerToFilterMap.get(listener);
        if (convertedFilter == null) {
            Log.warning(TAG, String.format("There is no filter set for listener %s", listener));
            return;
        }
        if (!canRefreshListener(listener)) {
            return;
        }
        singleThreadedExecutor.initialize(NUMBER_OF_THREADS);
        singleThreadedExecutor.execute(new Runnable() {
            // Runs on the executor thread, so the catch block is the only place a connection or
            // refresh failure shows up.
            @Override
            public void run() {
                Log.debug(TAG, String.format("refresh listener %s, with filter %s", listener, convertedFilter));
                Connection<ServiceFilterService.Iface, ServiceFilterService.Client> connection = null;
                try {
                    connection = getDiscoveryConnection();
                    // The entry is re-added and the state set back to REFRESH_STARTED only when
                    // the service accepts the refresh. On false or an exception the state stays
                    // REFRESH_COMPLETE, so the caller may try again.
                    if (connection.getClient().refresh(convertedFilter, serviceDiscoveryCB.getRegisteredCallback())) {
                        synchronized (refreshList) {
                            refreshList.add(new RefreshListener(convertedFilter, listener));
                            listenerStateMap.put(listener, ListenerState.REFRESH_STARTED);
                        }
                    }
                } catch (TException e) {
                    Log.error(TAG, "Exception when adding service filter:", e);
                } finally {
                    if (connection != null) {
                        connection.close();
                    }
                }
            }
        });
    }

    /**
     * Example: right after a timed search is added its state is REFRESH_STARTED, so this returns
     * false; after refreshComplete sets REFRESH_COMPLETE it returns true. A missing state also
     * returns true.
     */
    private boolean canRefreshListener(DiscoveryListener listener) {
        ListenerState state;
        synchronized (refreshList) {
            state = listenerStateMap.get(listener);
        }
        if (ListenerState.REFRESH_STARTED == state) {
            Log.warning(TAG, String.format("Refresh is ongoing, skipping refresh", listener));
            return false;
        } else if (ListenerState.REFRESH_CONTINUOUSLY == state) {
            Log.debug(TAG, String.format("This is an ongoing filter, skipping refresh", listener));
            return false;
        }
        return true;
    }

    /**
     * Matches entries by map equality, so every timed listener sharing an equal filter is
     * completed by one callback. A listener is moved to REFRESH_COMPLETE only from
     * REFRESH_STARTED. The listeners are called after the lock is released, so listener code never
     * runs while refreshList is held.
     */
    protected void refreshComplete(Map<String, String> convertedFilter) throws TException {
        List<DiscoveryListener> refreshCompleteListeners = new ArrayList<DiscoveryListener>();
        synchronized (refreshList) {
            Iterator<RefreshListener> iter = refreshList.iterator();
            while (iter.hasNext()) {
                RefreshListener refreshListener = iter.next();
                if (refreshListener.convertedFilter.equals(convertedFilter)) {
                    if (ListenerState.REFRESH_STARTED == listenerStateMap.get(refreshListener.listener)) {
                        listenerStateMap.put(refreshListener.listener, ListenerState.REFRESH_COMPLETE);
                    }
                    refreshCompleteListeners.add(refreshListener.listener);
                    iter.remove();
                }
            }
        }

        for (DiscoveryListener listener : refreshCompleteListeners) {
            listener.refreshComplete();
        }
    }

    /**
     * A null filter means the listener was never added, so nothing is queued. The add-or-remove
     * choice is made when the task runs, not when it is queued. Example: listeners A and B share
     * filter F; removing A leaves B mapped to F, so addServiceFilter is sent again; removing B
     * then finds none and sends removeServiceFilter.
     */
    private void addOrRemoveServiceFilterAsync(final Map<String, String> convertedFilter) {
        if (convertedFilter == null) {
            return;
        }
        singleThreadedExecutor.initialize(NUMBER_OF_THREADS);
        singleThreadedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.debug(TAG, String.format("addOrRemoveServiceFilterAsync: %s", convertedFilter));
                Connection<ServiceFilterService.Iface, ServiceFilterService.Client> connection = null;
                try {
                    connection = getDiscoveryConnection();
                    if (reverseLookUp(convertedFilter).isEmpty()) {
                        // no others listens for the same filter, remove servicefilter from discovery
                        connection.getClient().removeServiceFilter(convertedFilter, serviceDiscoveryCB.getRegisteredCallback());
                        Log.debug(TAG, String.format("removed service filter for %s, callback: %s", convertedFilter, serviceDiscoveryCB.getRegisteredCallback()));
                    } else {
                        connection.getClient().addServiceFilter(convertedFilter, serviceDiscoveryCB.getRegisteredCallback());
                        Log.debug(TAG, String.format("added service filter for %s, callback: %s", convertedFilter, serviceDiscoveryCB.getRegisteredCallback()));
                    }
                } catch (TException e) {
                    Log.error(TAG, "Exception when adding service filter:", e);
                } finally {
                    if (connection != null) {
                        connection.close();
                    }
                }
            }
        });
    }

    /**
     * Keys become the names of the Filter.Key constants, and values are cast to the type expected
     * for each key, so a value of another type throws ClassCastException. Keys outside the five
     * handled cases are dropped. Example: CHANNELS holding LOCAL_NETWORK and CLOUD becomes the
     * value "inet,cloud".
     */
    private Map<String, String> getConvertedFilter(@NotNull Filter filter) {
        // convert the filter to string keys and values
        Map<String, String> convertedFilter = new HashMap<String, String>();
        for (Map.Entry<Filter.Key, Object> entry : filter.getFilterMap().entrySet()) {
            switch (entry.getKey()) {
            case SERVICE_ID:
                convertedFilter.put(Filter.Key.SERVICE_ID.toString(), (String) entry.getValue());
                break;
            case PROXIMITY:
                convertedFilter.put(Filter.Key.PROXIMITY.toString(), ((Filter.Proximity) entry.getValue()).toString());
                break;
            case RADIUS_VALUE:
                convertedFilter.put(Filter.Key.RADIUS_VALUE.toString(), (String) entry.getValue());
                break;
            case CHANNELS:
                convertedFilter.put(Filter.Key.CHANNELS.toString(), getInternalChannelNames((List<Filter.Channel>) entry.getValue()));
                break;
            case SAME_ACCOUNT:
                convertedFilter.put(Filter.Key.SAME_ACCOUNT.toString(), ((Boolean) entry.getValue()).toString());
                break;
            default:
                break;
            }
        }
        Log.debug(TAG, String.format("getConvertedFilter returning: %s", convertedFilter));
        return convertedFilter;
    }

    /**
     * Compares whole maps with equals, so two filters match only if they hold the same keys and
     * values. Reads the concurrent map without its lock and returns an empty list when nothing
     * matches.
     */
    private List<DiscoveryListener> reverseLookUp(Map<String, String> filter) {
        List<DiscoveryListener> listenerList = new ArrayList<DiscoveryListener>();
        for (Map.Entry<DiscoveryListener, Map<String, String>> entry : listenerToFilterMap.entrySet()) {
            if (entry.getValue().equals(filter)) {
                // cannot break as the same filter can be used by different listeners;
                listenerList.add(entry.getKey());
            }
        }
        Log.debug(TAG, String.format("reverseLookUp returning: %s", listenerList));
        return listenerList;
    }

    /**
     * Guards every public listener operation, so none of them can run before WP reports ready.
     */
    private void checkWPReady() {
        if (!whisperPlayImpl.isReady()) {
            throw new IllegalStateException("WP not ready");
        }
    }

    /**
     * Listeners whose timed search has completed are skipped, so a finished search gets no further
     * updates until it is refreshed. A filter with no listeners left is logged and ignored.
     */
    protected void servicesUpdate(Map<String, String> convertedFilter, List<ServiceEndpointData> serviceEndpointList) throws TException {
        List<DiscoveryListener> listenerList = reverseLookUp(convertedFilter);
        if (listenerList == null || listenerList.isEmpty()) {
            Log.warning(TAG, String.format("servicesUpdated do not find the discovery listener for the corresponding filter: %s", convertedFilter));
            return;
        }
        for (DiscoveryListener listener : listenerList) {
            if (ListenerState.REFRESH_COMPLETE == listenerStateMap.get(listener)) {
                Log.debug(TAG, String.format("Skipped servicesUpdate for refresh complete listener: %s", listener));
                continue;
            }
            // A new snapshot is built for each listener, so no two listeners share one list
            // object.
            updateListener(listener, getServiceEndpointsSnapshot(serviceEndpointList));
        }
    }

    private void updateListener(@NotNull DiscoveryListener listener, @NotNull List<ServiceEndpoint> serviceEndpointsSnapshot) {
        listener.servicesAvailable(serviceEndpointsSnapshot);
    }

    /**
     * Each ServiceEndpointData becomes its own endpoint built from its device and service
     * description. Its channel ids go under the extended-info key DISCOVERED_CHANNEL_IDS.
     */
    private List<ServiceEndpoint> getServiceEndpointsSnapshot(@NotNull List<ServiceEndpointData> serviceEndpointList) {
        List<ServiceEndpoint> serviceEndpointsSnapshot = new ArrayList<ServiceEndpoint>();
        for (ServiceEndpointData serviceEndpointData : serviceEndpointList) {
            ServiceEndpointImpl.Builder endpointBuilder = new ServiceEndpointImpl.Builder();
            endpointBuilder.fromDevice(serviceEndpointData.getDevice());
            endpointBuilder.fromDescription(serviceEndpointData.getServiceDescription());
            endpointBuilder.extendedInfo("DISCOVERED_CHANNEL_IDS", serviceEndpointData.getChannelIds());
            serviceEndpointsSnapshot.add(endpointBuilder.build());
        }
        return serviceEndpointsSnapshot;
    }

    // in case thirdparty gives us a channel name that we do not understand, just ignore it and move on to the
    // valid ones.
    private String getInternalChannelNames(List<Filter.Channel> extChannels) {
        // A null list gives an empty string. Channels that getChannelName does not map are logged
        // and skipped, and commas go only between accepted names. Example: DIAL then WIFI_DIRECT
        // gives "dial,wfd".
        if (extChannels == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (Filter.Channel channel : extChannels) {
            String channelName = getChannelName(channel);
            if (StringUtil.isEmpty(channelName)) {
                Log.error(TAG, "Invalid filter channel name:" + channel);
                continue;
            }
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(channelName);
        }
        return buffer.toString();
    }

    /**
     * Returns null for any channel outside the five mapped here, which the caller treats as
     * invalid.
     */
    private String getChannelName(Filter.Channel channel) {
        switch (channel) {
            case LOCAL_NETWORK:
                return "inet";
            case CLOUD:
                return "cloud";
            case WIFI_DIRECT:
                return "wfd";
            case DIAL:
                return "dial";
            case BLUETOOTH:
                return "bt";
            default:
                return null;
        }
    }

    /**
     * Opens a new connection on each call and connects it before returning; every caller closes it
     * in a finally block.
     */
    Connection<ServiceFilterService.Iface, ServiceFilterService.Client> getDiscoveryConnection() throws TException {
        Connection<ServiceFilterService.Iface, ServiceFilterService.Client> connection = new Connection<ServiceFilterService.Iface, ServiceFilterService.Client>(ENDPOINT_DISCOVERY_SERVICE_DESCRIPTION,
                new ServiceFilterService.Client.Factory());
        connection.connect();
        return connection;
    }

    // simple enum to denote states of the listener, especially for maintain refresh state
    enum ListenerState {
        /**
         * REFRESH_STARTED means a timed search is running and refresh is refused; REFRESH_COMPLETE
         * means it has finished, updates are skipped and refresh is allowed; REFRESH_CONTINUOUSLY
         * marks a non-timed filter that is never refreshed.
         */
        REFRESH_STARTED, REFRESH_COMPLETE, REFRESH_CONTINUOUSLY
    }

    /**
     * Pairs a listener with its filter so refreshComplete can find every listener waiting on a
     * filter equal to the one reported.
     */
    private static class RefreshListener {
        Map<String, String> convertedFilter;
        DiscoveryListener listener;

        public RefreshListener(Map<String, String> convertedFilter, DiscoveryListener listener) {
            this.convertedFilter = convertedFilter;
            this.listener = listener;
        }
    }
}
