/*
 * Acts as a Thrift ServiceFilterService: a caller registers a filter map with a callback, and the
 * matching service endpoints are pushed back through ServiceUpdateService.servicesUpdate, followed
 * by refreshComplete when a timed search ends. addServiceFilter and refresh build a FilterMatcher,
 * store the filter/callback pair in callbackRegistry2, start searches through the registrar,
 * compute the current matches and send them. mergeSearchResults later applies discovery changes to
 * each stored snapshot and notifies only when a snapshot changed. Timed searches are tracked in
 * refreshingExplorerIds and pendingSearches, both guarded by the refreshingExplorerIds monitor,
 * and finished by onExplorerSearchComplete or by the timer task. Callers that take two locks take
 * the discovery service lock first and callbackRegistry2 second.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.TransportUtil;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EndpointDiscoveryService extends com.amazon.whisperlink.core.platform.AbstractPlatformService implements com.amazon.whisperlink.service.ServiceFilterService.Iface {
    private static final String logTag = "EndpointDiscoveryService";
    /**
     * One shared description, returned by createService for every instance.
     */
    private static com.amazon.whisperlink.service.Description endpointDescription = new com.amazon.whisperlink.service.Description("amzn.endpoint", null, 3, 0, 0, (short)1);
    private static final int DEFAULT_TIMEOUT = 60000;
    /**
     * Static, so setSearchTimeout changes it for every instance; it is passed to Timer.schedule as
     * milliseconds, so the default is 60 seconds.
     */
    private static int searchTimeout = DEFAULT_TIMEOUT;
    /**
     * Client factory handed to callbackCache.registerCallback so that each registered callback can
     * be reached as a ServiceUpdateService client.
     */
    private static com.amazon.whisperlink.service.ServiceUpdateService.Client.Factory serviceListener = new com.amazon.whisperlink.service.ServiceUpdateService.Client.Factory();
    private final ServiceRegistrar registrar;
    private final CallbackConnectionCache callbackCache;
    /**
     * Holds the callbacks and the last sent snapshot for each FilterMatcher; its monitor also
     * guards localDevice and every read-modify-write of filter state.
     */
    private DiscoveryFilterRegistry callbackRegistry2;
    /**
     * Explorer ids that have a timed search in progress, kept without duplicates; the code locks
     * on this list's own monitor, which also guards pendingSearches.
     */
    @javax.annotation.concurrent.GuardedBy("refreshExplorerIds") private List<String> refreshingExplorerIds = new ArrayList();
    /**
     * One entry per timed search still waiting for its refreshComplete callback.
     */
    @javax.annotation.concurrent.GuardedBy("refreshExplorerIds") private List<SearchEntry> pendingSearches = new ArrayList();
    /**
     * Compared against each discovered device in filterDevice for the account or household check;
     * it stays null until setLocalDevice is called.
     */
    private com.amazon.whisperlink.service.Device localDevice;
    /**
     * Only one timer is live at a time, because scheduleSearchComplete cancels the previous timer
     * before it creates a new one.
     */
    private Timer searchTimer = null;

    EndpointDiscoveryService(ServiceRegistrar registrarService, CallbackConnectionCache callbackConnectionCache) {
        this.registrar = registrarService;
        this.callbackCache = callbackConnectionCache;
        this.callbackRegistry2 = new DiscoveryFilterRegistry();
    }

    /**
     * Drops a filter/callback pair and any timed searches still pending for it, so that pair gets
     * no later refreshComplete. The callback is unregistered from the connection cache only when
     * no other filter still uses it. Throws IllegalArgumentException on a null callback, which is
     * how removeServiceFilter rejects one.
     */
    private void removeListener(com.amazon.whisperplay.impl.FilterMatcher filterMatcher, com.amazon.whisperlink.service.DeviceCallback callback) {
        if (callback != null) {
            synchronized(this.callbackRegistry2) {
                this.callbackRegistry2.removeFilter(filterMatcher, callback);
                if (!this.callbackRegistry2.containsCallback(callback)) {
                    this.removeDeviceListener(callback);
                }
            }

            // pendingSearches is guarded by the refreshingExplorerIds monitor, not by its own.
            synchronized(this.refreshingExplorerIds) {
                Iterator it = this.pendingSearches.iterator();

                // The outer loop runs exactly once: the inner scan exhausts the iterator and the
                // return then leaves the method.
                while(true) {
                    while(it.hasNext()) {
                        SearchEntry entry = (SearchEntry)it.next();
                        // Matches need both the equal filter and a callback that isEqualTo the
                        // stored one, so entries for the same callback under other filters are
                        // kept.
                        if (entry.filter.equals(filterMatcher) && callback.isEqualTo(entry.callback)) {
                            it.remove();
                        }
                    }

                    return;
                }
            }
        } else {
            throw  new IllegalArgumentException("callback cannot be null.");
        }
    }

    /**
     * SearchEntry copies activeExplorerIds into its own list, so later removals in
     * onExplorerSearchComplete do not touch the caller's list.
     */
    private void addPendingSearch(com.amazon.whisperplay.impl.FilterMatcher filterMatcher, com.amazon.whisperlink.service.DeviceCallback callback, List<String> activeExplorerIds) {
        synchronized(this.refreshingExplorerIds) {
            this.pendingSearches.add(new SearchEntry(filterMatcher, callback, activeExplorerIds));
        }
    }

    private boolean hasAnyAccountCallbacks() {
        return this.callbackRegistry2.hasIncompleteFilters();
    }

    /**
     * Filters marked active-search-only are skipped. Otherwise an all-explorer search is posted
     * only while the registry holds at least one incomplete filter.
     */
    private void turnOnAnyAccountSearch(com.amazon.whisperplay.impl.FilterMatcher filterMatcher) {
        if (filterMatcher.isActiveSearchOnly()) {
            com.amazon.whisperlink.util.WhisperLinkLog.debug("EndpointDiscoveryService", String.format("skip passive all account search: %s", filterMatcher));
        } else {
            final boolean anyAccount = this.hasAnyAccountCallbacks();
            com.amazon.whisperlink.util.WhisperLinkLog.debug("EndpointDiscoveryService", String.format("turnOnAnyAccountSearch, any account: %b", Boolean.valueOf(anyAccount)));
            if (anyAccount) {
                ThreadUtils.postTaggedMainTask("EndpointDiscoveryService_acctOn", new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServiceRegistrar registrar = EndpointDiscoveryService.this.registrar;
                            // anyAccount is always true when this task runs, so sameAccount is
                            // always false and the search covers all accounts.
                            boolean sameAccount = !anyAccount;
                            // Null explorer ids are passed here, unlike the timed search, which
                            // names its explorers.
                            registrar.searchAll(null, null, sameAccount);
                        } catch (org.apache.thrift.TException e) {
                            com.amazon.whisperlink.util.WhisperLinkLog.error("EndpointDiscoveryService", "Exception in making specific searches", e);
                        }

                    }
                });
            }

        }
    }

    /**
     * Starts a timed search when the filter has proximity or names active transports. The
     * transports are mapped to explorer ids and recorded as in progress. A posted task then
     * searches those explorers, queues a pending entry for this filter and callback, and pushes
     * back the completion timer.
     */
    private void turnOnTimedSearch(final com.amazon.whisperplay.impl.FilterMatcher filterMatcher, final com.amazon.whisperlink.service.DeviceCallback callback) {
        final boolean isTimedSearch = filterMatcher.hasProximity();
        final List activeTransports = filterMatcher.getActiveTransportsList();
        com.amazon.whisperlink.util.WhisperLinkLog.debug("EndpointDiscoveryService", String.format("turn on timed search, filter: %s, isTimedSearch %b, activeTransports %s", filterMatcher, Boolean.valueOf(isTimedSearch), activeTransports));
        // A filter with neither proximity nor active transports starts no search and never gets a
        // refreshComplete.
        if (isTimedSearch || !activeTransports.isEmpty()) {
            final ArrayList explorerIds = new ArrayList(TransportUtil.toExplorerIds(activeTransports));
            // Each id is added only once, so two filters that share a transport leave a single
            // entry for onExplorerSearchComplete to remove.
            synchronized(this.refreshingExplorerIds) {
                Iterator it = explorerIds.iterator();

                while(it.hasNext()) {
                    String id = (String)it.next();
                    if (!this.refreshingExplorerIds.contains(id)) {
                        this.refreshingExplorerIds.add(id);
                    }
                }
            }

            ThreadUtils.postTaggedMainTask("EndpointDiscoveryService_tmdOn", new Runnable() {
                @Override
                public void run() {
                    try {
                        // With proximity but no transports the list is empty: no search is sent,
                        // yet an entry with no explorer ids is still queued and completes at the
                        // next processed completion or when the timer fires.
                        if (!explorerIds.isEmpty()) {
                            com.amazon.whisperlink.util.WhisperLinkLog.debug("EndpointDiscoveryService", String.format("turn on timed active transport searches, same account: %b, explorers: %s", Boolean.valueOf(filterMatcher.isSameAccount()), explorerIds));
                            EndpointDiscoveryService.this.registrar.searchAll(null, explorerIds, filterMatcher.isSameAccount());
                        }

                        // Queued only after searchAll returns; if searchAll throws TException, the
                        // catch below skips both this step and the timer.
                        EndpointDiscoveryService.this.addPendingSearch(filterMatcher, callback, explorerIds);
                        EndpointDiscoveryService.this.scheduleSearchComplete();
                    } catch (org.apache.thrift.TException e) {
                        com.amazon.whisperlink.util.WhisperLinkLog.error("EndpointDiscoveryService", "Exception in making specific searches", e);
                    }

                }
            });
        }
    }

    /**
     * Restarts the completion countdown from the most recent timed search. A cancelled Timer
     * cannot take new tasks, so a new one is created each time. Example with 60000: searches
     * started at 0 s and 20 s fire SearchCompleteTask once, at about 80 s.
     */
    private void scheduleSearchComplete() {
        if (this.searchTimer != null) {
            this.searchTimer.cancel();
        }

        this.searchTimer = new Timer("ServiceDiscoveryTimer");
        this.searchTimer.schedule(new EndpointDiscoveryService.SearchCompleteTask(), (long)searchTimeout);
        com.amazon.whisperlink.util.WhisperLinkLog.debug("EndpointDiscoveryService", String.format("scheduled search complete, %d", Integer.valueOf(searchTimeout)));
    }

    /**
     * Removes and returns the first endpoint whose device has this uuid, or null when none does.
     * Returning right after the removal keeps the cached count valid, and any later entries with
     * the same uuid stay in the list.
     */
    private static com.amazon.whisperlink.service.ServiceEndpointData removeDeviceByUuid(List<com.amazon.whisperlink.service.ServiceEndpointData> snapshot, String uuid) {
        int count = snapshot.size();

        for(int i = 0; i < count; ++i) {
            if (uuid.equals(snapshot.get(i).getDevice().getUuid())) {
                return snapshot.remove(i);
            }
        }

        return null;
    }

    /**
     * Checks the household, or otherwise the account, against the local device, then picks routes.
     * With no requested channels, every route key the device has is active. Otherwise only
     * requested channels that the device offers are kept, in the requested order. Example:
     * channels [a,b,c] and device routes {b,c} give activeRoutes [b,c], and routes reordered to
     * [b,a,c]. A failed check returns a result with passed false.
     */
    private FilterResult filterDevice(com.amazon.whisperplay.impl.FilterMatcher filter, com.amazon.whisperlink.service.Device device, List<String> routesChanged, boolean wasInOldSnapshot) {
        if (filter.isSameHousehold()) {
            if (!filter.matchesHousehold(device, this.localDevice)) {
                return new FilterResult();
            }
        } else if (!filter.matchesAccount(device, this.localDevice)) {
            return new FilterResult();
        }

        Object items;
        List activeRoutes;
        // When no channels are requested, routes ends up as this empty list, so endpoints built
        // from it carry no preferred channel.
        if ((activeRoutes = filter.getChannels()).isEmpty()) {
            items = new ArrayList(device.getRoutes().keySet());
        } else {
            items = new ArrayList(activeRoutes);
            // Used as an index; walking backwards means each removal shifts only entries that have
            // already been visited.
            int result = ((List)items).size() - 1;

            while(true) {
                if (result < 0) {
                    // Move the first available channel to the front of the requested channels
                    if (activeRoutes.size() > 1 && !((List)items).isEmpty()) {
                        // This reorders the list returned by filter.getChannels() in place, and
                        // that list is what result.routes and the endpoints carry.
                        activeRoutes.remove(((List)items).get(0));
                        activeRoutes.add(0, ((List)items).get(0));
                    }
                    break;
                }

                if (!device.getRoutes().containsKey(((List)items).get(result))) {
                    ((List)items).remove(result);
                }

                --result;
            }
        }

        FilterResult result1;
        (result1 = new FilterResult()).passed = true;
        result1.routes = activeRoutes;
        result1.activeRoutes = (List)items;
        // newRoutes is set only for a device already in the snapshot; it stays null otherwise, and
        // mergeSearchResults reads it only in that case.
        if (wasInOldSnapshot) {
            result1.newRoutes = new ArrayList(result1.activeRoutes);

            // Keeps active routes that are not in routesChanged. Example: active [b,c] and changed
            // [c] give newRoutes [b].
            for(int i = result1.newRoutes.size() - 1; i >= 0; --i) {
                if (routesChanged.contains(result1.newRoutes.get(i))) {
                    result1.newRoutes.remove(i);
                }
            }
        }

        return result1;
    }

    /**
     * The snapshot is stored before the callbacks run, so the registry always holds the last list
     * that was sent.
     */
    private void notifyServicesUpdated(com.amazon.whisperplay.impl.FilterMatcher filterMatcher, List<com.amazon.whisperlink.service.ServiceEndpointData> snapshot) {
        this.updateSnapshot(filterMatcher, snapshot);
        this.notifyListeners(filterMatcher, EndpointDiscoveryService.NotifyMethod.SERVICE_UPDATE, snapshot);
    }

    private void updateSnapshot(com.amazon.whisperplay.impl.FilterMatcher filterMatcher, List<com.amazon.whisperlink.service.ServiceEndpointData> snapshot) {
        this.callbackRegistry2.setSnapshot(filterMatcher, snapshot);
    }

    /**
     * Calls each callback registered for this filter in turn; a filter with no callbacks only logs
     * a warning.
     */
    private void notifyListeners(com.amazon.whisperplay.impl.FilterMatcher filterMatcher, final NotifyMethod method, final List<com.amazon.whisperlink.service.ServiceEndpointData> snapshot) {
        List callbacks = this.callbackRegistry2.getCallbacks(filterMatcher);
        if (callbacks.isEmpty()) {
            com.amazon.whisperlink.util.WhisperLinkLog.warn("EndpointDiscoveryService", String.format("There is no callback for filter:%s", filterMatcher));
        } else {
            com.amazon.whisperlink.util.WhisperLinkLog.debug("EndpointDiscoveryService", String.format("Listener count for %s is %d", filterMatcher, Integer.valueOf(callbacks.size())));
            Iterator it = callbacks.iterator();

            while(it.hasNext()) {
                final com.amazon.whisperlink.service.DeviceCallback callback = (com.amazon.whisperlink.service.DeviceCallback)it.next();
                this.invokeCallback(callback, filterMatcher, method, snapshot);
            }

        }
    }

    /**
     * Sends one update to one callback through the connection cache. The refresh runs on a deep
     * copy, not on the registered callback. The pair is removed when the cache reports
     * NO_CALLBACK_DATA or the connection fails with error code 1006; a rejected execution only
     * logs. Removal uses the original callback, because that is the object stored in the registry.
     */
    private void invokeCallback(final com.amazon.whisperlink.service.DeviceCallback callback, final com.amazon.whisperplay.impl.FilterMatcher filterMatcher, final NotifyMethod method, final List<com.amazon.whisperlink.service.ServiceEndpointData> snapshot) {
        final com.amazon.whisperlink.service.DeviceCallback copy = callback.deepCopy();
        WhisperLinkUtil.refreshDevice(copy);
        CallbackConnectionCache.InvokeResult result;
        if ((result = this.callbackCache.invokeDiscoveryCallback(copy, new ServiceConnection.ConnectionListener<com.amazon.whisperlink.service.ServiceUpdateService.Iface>() {
            @Override
            public boolean accept(com.amazon.whisperlink.service.ServiceUpdateService.Iface client) throws org.apache.thrift.TException {
                switch(method) {
                    case SERVICE_UPDATE:
                        com.amazon.whisperlink.util.WhisperLinkLog.info("EndpointDiscoveryService", String.format("servicesUpdate: cb=%s filter=%s count=%d", WhisperLinkUtil.describeDeviceCallback(copy), filterMatcher, Integer.valueOf(snapshot.size())));
                        // The filter is sent back as its map, so the client can tell which of its
                        // filters this list belongs to.
                        return client.servicesUpdate(filterMatcher.getFilterMap(), snapshot);
                    case REFRESH_COMPLETE:
                        com.amazon.whisperlink.util.WhisperLinkLog.info("EndpointDiscoveryService", String.format("refreshComplete cb:%s, filter:%s", WhisperLinkUtil.describeDeviceCallback(copy), filterMatcher));
                        return client.refreshComplete(filterMatcher.getFilterMap());
                    default:
                        // Unreachable with the two current enum constants; it makes any added
                        // constant fail with a TException.
                        throw new org.apache.thrift.TException("Method is not found: " + method);
                }
            }

            @Override
            public void onError(int errorCode) throws org.apache.thrift.TException {
                com.amazon.whisperlink.util.WhisperLinkLog.error("EndpointDiscoveryService", "Failed to connect to service updated callback: " + errorCode);
                if (errorCode == 1006) {
                    EndpointDiscoveryService.this.removeListener(filterMatcher, callback);
                }

            }
        })) == CallbackConnectionCache.InvokeResult.NO_CALLBACK_DATA) {
            this.removeListener(filterMatcher, callback);
        } else if (result == CallbackConnectionCache.InvokeResult.REJECTED_EXCEPTION) {
            com.amazon.whisperlink.util.WhisperLinkLog.warn("EndpointDiscoveryService", "RejectedExecutionException when invokeCachedCallbackForDevice for " + WhisperLinkUtil.describeDeviceCallback(callback));
        }

    }

    /**
     * Registration failures arrive as IllegalArgumentException and are only logged, so
     * addServiceFilter still adds the filter afterwards.
     */
    private void addDeviceListener(@javax.annotation.Nullable com.amazon.whisperlink.service.DeviceCallback deviceCallback) {
        try {
            this.callbackCache.registerCallback(deviceCallback, serviceListener, com.amazon.whisperlink.service.ServiceUpdateService.class);
        } catch (IllegalArgumentException e) {
            com.amazon.whisperlink.util.WhisperLinkLog.warn("EndpointDiscoveryService", "Illegal add listener argument: " + WhisperLinkUtil.describeDeviceCallback(deviceCallback) + " Reason:" + e.getMessage());
        }

    }

    /**
     * Called by removeListener only once the callback has no filters left in the registry.
     */
    private void removeDeviceListener(@javax.annotation.Nullable com.amazon.whisperlink.service.DeviceCallback deviceCallback) {
        try {
            this.callbackCache.unregisterCallback(deviceCallback);
        } catch (IllegalArgumentException e) {
            com.amazon.whisperlink.util.WhisperLinkLog.warn("EndpointDiscoveryService", "Illegal remove listener argument: " + WhisperLinkUtil.describeDeviceCallback(deviceCallback) + " Reason:" + e.getMessage());
        }

    }

    /**
     * A filter without a service identifier matches nothing and skips the discovery query and
     * connectivity check entirely.
     */
    private List<com.amazon.whisperlink.service.ServiceEndpointData> getServicesForFilter(com.amazon.whisperplay.impl.FilterMatcher filter) {
        String serviceId = filter.getServiceIdentifier();
        if (StringUtils.isNullOrEmpty(serviceId)) {
            return Collections.emptyList();
        } else {
            return this.filterDevices(filter, this.registrar.getDiscoveryManager().getDiscoveryService().getServices(serviceId));
        }
    }

    /**
     * For each DeviceServices only its first description is used, which assumes the discovery
     * service returned entries that each hold the requested service. Every matching device is
     * collected once, compared by equals, and passed on for a connectivity check even when the
     * list is empty.
     */
    private List<com.amazon.whisperlink.service.ServiceEndpointData> filterDevices(com.amazon.whisperplay.impl.FilterMatcher filter, List<com.amazon.whisperlink.service.DeviceServices> deviceList) {
        ArrayList serviceEndpoints = new ArrayList();
        ArrayList verfiyConnectivyList = new ArrayList();

        for (com.amazon.whisperlink.service.DeviceServices deviceServices : deviceList) {
            com.amazon.whisperlink.service.Device device = deviceServices.getDevice();
            com.amazon.whisperlink.service.Description description = deviceServices.getServices().get(0);
            FilterResult result;
            if ((result = this.filterDevice(filter, device, Collections.emptyList(), false)).isMatch()) {
                com.amazon.whisperlink.util.WhisperLinkLog.debug("EndpointDiscoveryService", String.format("getServicesForFilter: adding: Device: %s, Description: %s, channel: %s", WhisperLinkUtil.describeDevice(device), description, result.routes));
                // result.routes, the requested channel order, is stored rather than activeRoutes.
                serviceEndpoints.add(new com.amazon.whisperlink.service.ServiceEndpointData(device, description, result.routes));
                this.addDeviceIfAbsent(verfiyConnectivyList, device);
            } else {
                com.amazon.whisperlink.util.WhisperLinkLog.debug("EndpointDiscoveryService", "getServicesForFilter: did not pass filter, uuid=" + device.getUuid());
            }
        }

        this.verifyConnectivity(verfiyConnectivyList);
        return serviceEndpoints;
    }

    /**
     * A TException from the registrar is logged, so the caller still returns its endpoint list.
     */
    private void verifyConnectivity(List<com.amazon.whisperlink.service.Device> verifyDeviceList) {
        try {
            this.registrar.verifyConnectivity(verifyDeviceList);
        } catch (org.apache.thrift.TException e) {
            com.amazon.whisperlink.util.WhisperLinkLog.error("EndpointDiscoveryService", "Exception in verifying connectivity with registrar", e);
        }

    }

    private void addDeviceIfAbsent(List<com.amazon.whisperlink.service.Device> addToList, com.amazon.whisperlink.service.Device device) {
        if (!addToList.contains(device)) {
            addToList.add(device);
        }

    }

    /**
     * Taken under callbackRegistry2, the monitor held by callers of filterDevice, so a filter pass
     * does not see the local device change midway.
     */
    protected void setLocalDevice(com.amazon.whisperlink.service.Device local) {
        synchronized(this.callbackRegistry2) {
            this.localDevice = local;
        }
    }

    @Override
    public org.apache.thrift.TProcessor getProcessor() {
        return new com.amazon.whisperlink.service.ServiceFilterService.Processor<>(this);
    }

    @Override
    public Object getImplementation() {
        return this;
    }

    @Override
    public com.amazon.whisperlink.service.Description createService() {
        return endpointDescription;
    }

    @Override
    protected Class<?>[] getCallbackInterfaces() {
        return new Class[]{com.amazon.whisperlink.service.ServiceUpdateService.class};
    }

    /**
     * Both maps and callbacks are required. A pair that is already registered is not added again,
     * but its searches are restarted and the current matches are rebuilt, stored as its snapshot
     * and sent to every callback of that filter.
     */
    @Override
    public void addServiceFilter(Map<String, String> filter, com.amazon.whisperlink.service.DeviceCallback callback) {
        if (filter == null) {
            throw  new IllegalArgumentException("filter cannot be null.");
        } else if (callback == null) {
            throw  new IllegalArgumentException("callback cannot be null.");
        } else {
            Object lock = this.registrar.getDiscoveryManager().getDiscoveryService().getLock();
            synchronized(lock) {
                synchronized(this.callbackRegistry2) {
                    com.amazon.whisperplay.impl.FilterMatcher filterMatcher = new com.amazon.whisperplay.impl.FilterMatcher(filter);
                    // Relies on DeviceCallback equality, so an equal callback object counts as
                    // already registered.
                    if (!this.callbackRegistry2.getCallbacks(filterMatcher).contains(callback)) {
                        this.addDeviceListener(callback);
                        this.callbackRegistry2.addFilter(filterMatcher, callback);
                    }

                    // Searches are posted as tasks, so the snapshot sent below holds only what
                    // discovery already knows; later finds arrive through mergeSearchResults.
                    this.turnOnAnyAccountSearch(filterMatcher);
                    this.turnOnTimedSearch(filterMatcher, callback);
                    List services = this.getServicesForFilter(filterMatcher);
                    this.notifyServicesUpdated(filterMatcher, services);
                }
            }
        }
    }

    /**
     * Only the filter is checked here; a null callback reaches removeListener, which throws
     * IllegalArgumentException.
     */
    @Override
    public void removeServiceFilter(@javax.annotation.Nonnull Map<String, String> filter, @javax.annotation.Nonnull com.amazon.whisperlink.service.DeviceCallback callback) {
        if (filter == null) {
            throw  new IllegalArgumentException("filter cannot be null.");
        } else {
            com.amazon.whisperplay.impl.FilterMatcher filterMatcher = new com.amazon.whisperplay.impl.FilterMatcher(filter);
            this.removeListener(filterMatcher, callback);
        }
    }

    /**
     * Returns true only for a proximity filter whose callback is already registered for it. The
     * stored snapshot is dropped, the timed search is restarted and a fresh list is sent;
     * refreshComplete follows later through the pending search entry.
     */
    @Override
    public boolean refresh(Map<String, String> filter, com.amazon.whisperlink.service.DeviceCallback callback) {
        com.amazon.whisperlink.util.WhisperLinkLog.info("EndpointDiscoveryService", String.format("refresh: %s", filter));
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        } else if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        } else {
            com.amazon.whisperplay.impl.FilterMatcher filterMatcher = new com.amazon.whisperplay.impl.FilterMatcher(filter);
            if (!filterMatcher.hasProximity()) {
                com.amazon.whisperlink.util.WhisperLinkLog.debug("EndpointDiscoveryService", "Skip refresh. Not a timed search");
                return false;
            } else {
                Object lock = this.registrar.getDiscoveryManager().getDiscoveryService().getLock();
                synchronized(lock) {
                    synchronized(this.callbackRegistry2) {
                        if (this.callbackRegistry2.getCallbacks(filterMatcher).contains(callback)) {
                            // Removed before the new list is built, so matches from the earlier
                            // search do not carry over.
                            this.callbackRegistry2.removeSnapshot(filterMatcher);
                            this.turnOnTimedSearch(filterMatcher, callback);
                            List services = this.getServicesForFilter(filterMatcher);
                            this.notifyServicesUpdated(filterMatcher, services);
                            return true;
                        } else {
                            com.amazon.whisperlink.util.WhisperLinkLog.debug("EndpointDiscoveryService", "Skip refresh. Do not know the filter/callback");
                            return false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-positive values fall back to 60000; the new value is used from the next call to
     * scheduleSearchComplete.
     */
    void setSearchTimeout(int timeOut) {
        if (timeOut > 0) {
            searchTimeout = timeOut;
        } else {
            searchTimeout = DEFAULT_TIMEOUT;
        }

    }

    /**
     * Marks one explorer's search as done, or all of them when explorerId is null. An id that is
     * not in refreshingExplorerIds is ignored entirely. The id is removed from every pending
     * entry, and entries left with no ids get refreshComplete. Example: an entry waiting on [x,y]
     * stays after x completes, then finishes when y completes.
     */
    protected void onExplorerSearchComplete(String explorerId) {
        ArrayList complete = new ArrayList();
        synchronized(this.refreshingExplorerIds) {
            if (explorerId != null && !this.refreshingExplorerIds.remove(explorerId)) {
                return;
            }

            com.amazon.whisperlink.util.WhisperLinkLog.debug("EndpointDiscoveryService", String.format("searchComplete with %s, refreshingExplorerIds is now: %s", explorerId, this.refreshingExplorerIds));
            Iterator it = this.pendingSearches.iterator();

            while(it.hasNext()) {
                SearchEntry entry = (SearchEntry)it.next();
                if (explorerId == null) {
                    // A null id completes every pending entry, whatever explorers it was still
                    // waiting on.
                    entry.activeExplorerIds.clear();
                } else {
                    entry.activeExplorerIds.remove(explorerId);
                }

                com.amazon.whisperlink.util.WhisperLinkLog.debug("EndpointDiscoveryService", String.format("updated activeExplorerIds to %s for filter %s", entry.activeExplorerIds, entry.filter));
                if (entry.activeExplorerIds.isEmpty()) {
                    complete.add(entry);
                    it.remove();
                }
            }
        }

        // Callbacks run after this method's synchronized block. SearchCompleteTask calls this
        // without holding the lock. REFRESH_COMPLETE never reads the snapshot, so null is passed.
        Iterator completeIt = complete.iterator();

        while(completeIt.hasNext()) {
            SearchEntry entry1 = (SearchEntry)completeIt.next();
            this.invokeCallback(entry1.callback, entry1.filter, EndpointDiscoveryService.NotifyMethod.REFRESH_COMPLETE, null);
        }

    }

    /**
     * For each filter, applies every merge result in order to a copy of its snapshot. A lost
     * service removes the device. A found service that passes the filter adds an endpoint.
     * Otherwise, when the device, its routes or its services changed and it still lists the
     * service, the old endpoint is replaced by a re-filtered one. Callbacks are notified only when
     * the copy changed.
     */
    protected void mergeSearchResults(List<com.amazon.whisperlink.internal.DiscoveryManager2.MergeResult> mergeResults) {
        synchronized(this.callbackRegistry2) {
            for (com.amazon.whisperplay.impl.FilterMatcher filterMatcher : this.callbackRegistry2.getFilters()) {
                ArrayList clone = new ArrayList();
                clone.addAll(this.callbackRegistry2.getSnapshot(filterMatcher));
                ArrayList addedOnSearch = new ArrayList();
                boolean changed = false;

                for (com.amazon.whisperlink.internal.DiscoveryManager2.MergeResult mergeResult : mergeResults) {
                    if (mergeResult.getServicesLost().containsKey(filterMatcher.getServiceIdentifier())) {
                        // A lost service counts as a change only when that device was actually in
                        // the snapshot.
                        changed |= removeDeviceByUuid(clone, mergeResult.getDeviceServices().getDevice().getUuid()) != null;
                        continue;
                    }

                    com.amazon.whisperlink.service.Description desc = mergeResult.getServicesFound().get(filterMatcher.getServiceIdentifier());
                    if (desc != null) {
                        FilterResult result;
                        if ((result = this.filterDevice(filterMatcher, mergeResult.getDeviceServices().getDevice(), mergeResult.getRoutesChanged(), false)).isMatch()) {
                            clone.add(new com.amazon.whisperlink.service.ServiceEndpointData(mergeResult.getDeviceServices().getDevice(), desc, result.routes));
                            changed = true;
                        }
                        continue;
                    }

                    // Skips merge results where nothing that affects this filter changed.
                    if (!mergeResult.isDeviceChanged() && (mergeResult.getRoutesChanged().isEmpty() && !mergeResult.getServicesChanged().containsKey(filterMatcher.getServiceIdentifier()))) {
                        continue;
                    }

                    // desc is null at this point, so it is set only if the device still lists the
                    // filter's service.
                    for (com.amazon.whisperlink.service.Description candidate : mergeResult.getDeviceServices().getServices()) {
                        if (candidate.getSid().equals(filterMatcher.getServiceIdentifier())) {
                            desc = candidate;
                            break;
                        }
                    }

                    if (desc != null) {
                        // Any old endpoint is removed first, so a device that no longer passes the
                        // filter drops out of the snapshot.
                        com.amazon.whisperlink.service.ServiceEndpointData previous = removeDeviceByUuid(clone, mergeResult.getDeviceServices().getDevice().getUuid());
                        changed |= previous != null;
                        FilterResult result;
                        // Passing whether the device was already present makes filterDevice
                        // compute newRoutes, which the check below reads.
                        if ((result = this.filterDevice(filterMatcher, mergeResult.getDeviceServices().getDevice(), mergeResult.getRoutesChanged(), previous != null)).isMatch()) {
                            changed = true;
                            com.amazon.whisperlink.service.ServiceEndpointData endpoint = new com.amazon.whisperlink.service.ServiceEndpointData(mergeResult.getDeviceServices().getDevice(), desc, result.routes);
                            // Known devices without new routes, or with changed services, are left out of the first update and added back in the second
                            if (previous != null && (result.newRoutes.isEmpty() || mergeResult.getServicesChanged().containsKey(filterMatcher.getServiceIdentifier()))) {
                                addedOnSearch.add(endpoint);
                                continue;
                            }
                            clone.add(endpoint);
                        }
                    }
                }

                if (changed) {
                    // Example: snapshot [A] plus a known device B with no new routes sends [A]
                    // first and then [A,B], with the re-added endpoints at the end.
                    if (!addedOnSearch.isEmpty()) {
                        ArrayList withoutAdded = new ArrayList();
                        // A separate copy is sent, so appending to clone afterwards does not
                        // change the list stored by the first update.
                        withoutAdded.addAll(clone);
                        this.notifyServicesUpdated(filterMatcher, withoutAdded);
                        clone.addAll(addedOnSearch);
                    }

                    this.notifyServicesUpdated(filterMatcher, clone);
                }
            }
        }
    }

    /**
     * Outcome of filterDevice. passed stays false on an account or household mismatch. routes is
     * the requested channel order, activeRoutes the channels the device offers, and newRoutes is
     * set only for devices already in the snapshot.
     */
    private static class FilterResult {
        private boolean passed = false;
        private List<String> routes;
        private List<String> activeRoutes;
        private List<String> newRoutes;

        /**
         * A device that passed the checks still fails when none of the requested channels exist on
         * it; the short-circuit keeps a failed result, whose activeRoutes is null, from being
         * read.
         */
        private boolean isMatch() {
            return this.passed && !this.activeRoutes.isEmpty();
        }
    }

    /**
     * A timed search waiting on the explorers listed in activeExplorerIds; it is removed from
     * pendingSearches once that list empties.
     */
    private static class SearchEntry {
        com.amazon.whisperlink.service.DeviceCallback callback;
        com.amazon.whisperplay.impl.FilterMatcher filter;
        List<String> activeExplorerIds = new ArrayList();

        public SearchEntry(com.amazon.whisperplay.impl.FilterMatcher filterMatcher, com.amazon.whisperlink.service.DeviceCallback callback, List<String> activeExplorerIds) {
            this.filter = filterMatcher;
            this.callback = callback;
            this.activeExplorerIds.addAll(activeExplorerIds);
        }
    }

    /**
     * Runs searchTimeout after the latest timed search started. The ids still in progress are
     * copied under the lock and handled outside it. With none left, every pending entry is
     * completed at once; otherwise the registrar is asked to cancel those searches.
     */
    private class SearchCompleteTask extends TimerTask {
        final EndpointDiscoveryService owner;

        private SearchCompleteTask() {
            super();
            this.owner = EndpointDiscoveryService.this;
        }

        @Override
        public void run() {
            ArrayList remaining;
            synchronized(this.owner.refreshingExplorerIds) {
                com.amazon.whisperlink.util.WhisperLinkLog.debug("EndpointDiscoveryService", String.format("Complete search for: %s", this.owner.refreshingExplorerIds));
                remaining = new ArrayList(this.owner.refreshingExplorerIds);
            }

            try {
                if (remaining.isEmpty()) {
                    this.owner.onExplorerSearchComplete(null);
                } else {
                    // Pending entries are not completed on this path; they finish only through
                    // onExplorerSearchComplete.
                    this.owner.registrar.cancelSearch((List)remaining);
                }
            } catch (org.apache.thrift.TException e) {
                // On failure, the in-progress ids are cleared and every pending entry is
                // completed, so callers still receive refreshComplete.
                com.amazon.whisperlink.util.WhisperLinkLog.error("EndpointDiscoveryService", "Exception in canceling searches", e);
                synchronized(this.owner.refreshingExplorerIds) {
                    this.owner.refreshingExplorerIds.clear();
                }
                this.owner.onExplorerSearchComplete(null);
            }
        }
    }

    /**
     * Chooses which ServiceUpdateService call invokeCallback makes: servicesUpdate with a
     * snapshot, or refreshComplete without one.
     */
    static enum NotifyMethod {
        SERVICE_UPDATE,
        REFRESH_COMPLETE;

        private NotifyMethod() {
        }
    }
}
