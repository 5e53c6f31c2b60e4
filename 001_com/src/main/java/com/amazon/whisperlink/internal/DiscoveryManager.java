/*
 * Receives device and service events from explorers and records them in the DiscoveryCache taken
 * from the ServiceRegistrar. It forwards each change to the registrar's notifications and to the
 * DiscoveryManager2 public discovery. A device that arrives on an incoming connection is checked
 * and then handed to a worker-thread ServiceExchangeTask. That task first syncs the device's
 * services by hash, else exchanges them with retry, and reports any result to DiscoveryManager2.
 * Search and discoverable requests are routed by explorer id through the current
 * PlatformCoreManager; every id is tried, and the ids that failed are raised together as an
 * IllegalStateException. startExplorers starts the verifier before the explorers, and
 * stopExplorers stops them in the reverse order.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.internal.verifier.ConnectivityVerifier;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.service.DeviceType;
import com.amazon.whisperlink.util.DeviceUtils;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkException;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkLog.LogHandler.MetricType;
import com.amazon.whisperlink.util.WhisperLinkLog.LogHandler.PerfPhase;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import discovery.DiscoveryUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiscoveryManager implements DeviceListener {
    private static final String TAG = "DiscoveryManager";
    private static final int MAX_ATTEMPTS = 3;
    private final ServiceRegistrar registrar;
    /**
     * Uuids whose service exchange is in progress. It is a synchronized set because several worker
     * tasks add and remove entries at the same time.
     */
    private final Set<String> exchangingDevices;
    private final DiscoveryCache store;
    private DiscoveryManager2 discoveryService;
    private final ConnectivityVerifier verifier;

    /**
     * Runs on a worker thread. It fetches the services of one connected device and passes them to
     * DiscoveryManager2 together with the IncomingConnectionExplorer of its channel.
     */
    private class ServiceExchangeTask implements Runnable {
        private final Explorer explorer;
        private final Device remoteDevice;
        private final String servicesHash;
        private final String channel;

        private ServiceExchangeTask(Device remoteDevice, Explorer explorer, String servicesHash, String channel) {
            this.explorer = explorer;
            this.remoteDevice = remoteDevice;
            this.servicesHash = servicesHash;
            this.channel = channel;
        }

        @Override
        public void run() {
            // Set.add returns false when the uuid is already present, so a second connection from
            // the same device while an exchange is running is only logged.
            if (!DiscoveryManager.this.exchangingDevices.add(this.remoteDevice.getUuid())) {
                WhisperLinkLog.info(DiscoveryManager.TAG, "Services already being exchanged for :" + this.remoteDevice.getUuid());
            } else {
                try {
                    // A null result from the hash-based sync falls back to a full exchange with
                    // retries; if that also yields null, nothing is reported.
                    DeviceServices svcs = DiscoveryUtil.syncServices(this.remoteDevice, this.servicesHash, DiscoveryManager.this.store, DiscoveryManager.this, this.explorer, false);
                    if (svcs == null) {
                        svcs = DiscoveryUtil.exchangeServicesWithRetry(this.remoteDevice, DiscoveryManager.this, this.channel, this.explorer, DiscoveryManager.this.store);
                    }
                    if (svcs != null) {
                        // findExplorerByChannel may return null when no IncomingConnectionExplorer
                        // owns the channel; the services are still passed on.
                        DiscoveryManager.this.getDiscoveryService().onDevicesFound(DiscoveryManager.this.findExplorerByChannel(this.channel), svcs);
                    }
                } finally {
                    // Removed in finally so that an exception during the exchange does not leave
                    // the uuid blocked for later connections.
                    DiscoveryManager.this.exchangingDevices.remove(this.remoteDevice.getUuid());
                }
            }
        }
    }

    /**
     * The store is shared with the registrar. The verifier is created with this manager and
     * started only in startExplorers.
     */
    public DiscoveryManager(ServiceRegistrar registrar, EndpointDiscoveryService discoveryClient) {
        this.registrar = registrar;
        this.store = registrar.getServiceStore();
        this.verifier = new ConnectivityVerifier(this);
        this.exchangingDevices = Collections.synchronizedSet(new HashSet());
        this.discoveryService = new DiscoveryManager2(discoveryClient);
    }

    /**
     * Accepts only a device with a uuid and exactly one route, and each rejection bumps its own
     * counter metric. For example, a device with routes for two channels gets
     * DEVICE_FROM_CONNECTION_MULTIPLE_ROUTES and false.
     */
    private boolean isValidRemoteDevice(Device remoteDevice) {
        if (remoteDevice == null) {
            WhisperLinkLog.recordMetric(null, "DEVICE_FROM_CONNECTION_NULL", MetricType.COUNTER, 1.0d);
            WhisperLinkLog.warn(TAG, "Remote device is null");
            return false;
        } else if (remoteDevice.getUuid() == null) {
            WhisperLinkLog.recordMetric(null, "DEVICE_FROM_CONNECTION_NO_UUID", MetricType.COUNTER, 1.0d);
            WhisperLinkLog.warn(TAG, "Remote device has no UUID");
            return false;
        } else if (remoteDevice.getRoutesSize() == 0) {
            WhisperLinkLog.recordMetric(null, "DEVICE_FROM_CONNECTION_NO_ROUTES", MetricType.COUNTER, 1.0d);
            WhisperLinkLog.warn(TAG, "Remote device has no routes :" + remoteDevice.getUuid());
            return false;
        } else if (remoteDevice.getRoutesSize() == 1) {
            return true;
        } else {
            WhisperLinkLog.recordMetric(null, "DEVICE_FROM_CONNECTION_MULTIPLE_ROUTES", MetricType.COUNTER, 1.0d);
            WhisperLinkLog.warn(TAG, "Remote device has multiple routes :" + WhisperLinkUtil.describeDeviceWithRoutes(remoteDevice));
            return false;
        }
    }

    /**
     * Every explorer lookup in this class goes through the platform instance current at call time,
     * so explorers added or removed there show up on the next call.
     */
    protected Collection<Explorer> getExplorers() {
        return PlatformCoreManager.currentInstance().getExplorers();
    }

    @Deprecated
    public Explorer getExplorer(String explorerId) {
        return findExplorer(explorerId);
    }

    /**
     * A null or empty id returns null without asking the platform; callers count a null as a
     * failed explorer.
     */
    public Explorer findExplorer(String explorerId) {
        if (StringUtils.isNullOrEmpty(explorerId)) {
            return null;
        }
        return PlatformCoreManager.currentInstance().getExplorer(explorerId);
    }

    /**
     * Returns the first IncomingConnectionExplorer whose channel id equals the given one, or null
     * when none does.
     */
    private IncomingConnectionExplorer findExplorerByChannel(String channel) {
        for (Explorer explorer : getExplorers()) {
            if (explorer instanceof IncomingConnectionExplorer) {
                IncomingConnectionExplorer icExplorer = (IncomingConnectionExplorer) explorer;
                if (icExplorer.getChannelId().equals(channel)) {
                    return icExplorer;
                }
            }
        }
        return null;
    }

    /**
     * Removes the local device from DiscoveryManager2, then takes one change set from the
     * announcer and gives that same set to every explorer. An explorer whose start throws
     * WhisperLinkException is collected. It is removed from the platform only after the loop, so
     * the explorer collection is not changed while it is being iterated.
     */
    public void startExplorers() {
        WhisperLinkLog.debug(TAG, "starting explorers");
        WhisperLinkLog.recordPerf(TAG, DiscoveryManager.class.getSimpleName() + "_Start", "Perf Logging", PerfPhase.START);
        this.verifier.start();
        getDiscoveryService().removeLocalDevice();
        List<Explorer> erroredExplorers = new ArrayList();
        ServiceChangeSet update = this.registrar.getAnnouncer().takeChanges();
        WhisperLinkLog.debug(TAG, "update=" + update);
        for (Explorer explorer : getExplorers()) {
            try {
                explorer.start(this, this.registrar, update);
            } catch (WhisperLinkException e) {
                WhisperLinkLog.error(TAG, "Failed to start an explorer: " + explorer.getExplorerId(), e);
                erroredExplorers.add(explorer);
            }
        }
        PlatformCoreManager platformCoreManager = PlatformCoreManager.currentInstance();
        for (Explorer badExplorer : erroredExplorers) {
            platformCoreManager.removeExplorer(badExplorer.getExplorerId());
        }
        WhisperLinkLog.recordPerf(TAG, DiscoveryManager.class.getSimpleName() + "_Start", "Perf Logging", PerfPhase.END);
    }

    /**
     * Explorers are stopped first, then the status service and the verifier.
     */
    public void stopExplorers(boolean keepDiscoverable) {
        WhisperLinkLog.debug(TAG, "Stopping explorers");
        for (Explorer explorer : getExplorers()) {
            stopExplorer(explorer, keepDiscoverable);
        }
        getDiscoveryService().stop();
        this.verifier.stop();
    }

    /**
     * Any Throwable is logged and swallowed so one failing explorer does not keep the rest from
     * being stopped.
     */
    private void stopExplorer(Explorer explorer, boolean keepDiscoverable) {
        if (explorer != null) {
            try {
                explorer.stop(keepDiscoverable);
            } catch (Throwable t) {
                WhisperLinkLog.debug(TAG, "Fail to stop the explorer", t);
            }
        }
    }

    @Override
    public void searchComplete(Explorer e) {
        this.registrar.notifySearchComplete(e);
    }

    @Override
    public void discoverableComplete(Explorer e) {
        this.registrar.notifyDiscoverableComplete(e);
    }

    /**
     * isValidRemoteDevice guarantees exactly one route, so the first key of the route map is the
     * device's only channel.
     */
    public void handleConnectedDevice(Device remoteDevice, String servicesHash) {
        if (isValidRemoteDevice(remoteDevice)) {
            String channel = remoteDevice.getRoutes().keySet().iterator().next();
            Set<Explorer> icexplorers = getExplorersForChannel(channel);
            if (icexplorers.size() == 0) {
                WhisperLinkLog.info(TAG, "Could not process device found from connection as channel :" + channel + " is not related to any explorer.");
                return;
            }
            Explorer explorer;
            // With one candidate, or on any channel other than inet, the first explorer from the
            // set is used.
            if (icexplorers.size() <= 1 || !"inet".equals(channel)) {
                explorer = icexplorers.iterator().next();
            } else {
                // Prefer the mdns explorer on the inet channel
                explorer = null;
                // If no explorer is named mdns, the loop ends on the last explorer iterated, and
                // the HashSet decides that order. For example, a set holding an mdns explorer and
                // one other explorer on inet always yields the mdns one.
                for (Explorer e : icexplorers) {
                    explorer = e;
                    if ("mdns".equals(explorer.getExplorerId())) {
                        break;
                    }
                }
            }
            // The exchange runs on a worker thread, so this method returns before any services are
            // fetched.
            ThreadUtils.executeWorkerTask(DiscoveryManager.class.getSimpleName() + "_SvcExchng", new ServiceExchangeTask(remoteDevice, explorer, servicesHash, channel));
        }
    }

    /**
     * Compares with channel.equals, so channel must be non-null; explorers whose channel id is
     * null are left out.
     */
    public Set<Explorer> getExplorersForChannel(String channel) {
        Collection<Explorer> explorers = getExplorers();
        Set<Explorer> icexplorers = new HashSet(explorers.size() * 2);
        for (Explorer explorer : explorers) {
            if (channel.equals(explorer.getChannelId())) {
                icexplorers.add(explorer);
            }
        }
        return icexplorers;
    }

    /**
     * A local device is always rejected. When the CDS id matches a stored WHISPERCAST_DISPLAY
     * device, that record is dropped through deviceLost. The services stored under its uuid
     * are then re-added once addExplorer reports an update. A duplicate of any other type is only
     * logged.
     */
    @Override
    public boolean deviceFound(Explorer explorer, Device newDevice) {
        if (WhisperLinkUtil.isLocalDevice(newDevice)) {
            WhisperLinkLog.error(TAG, "Local device re-discovered again! This should not happen");
            return false;
        }
        List<Description> duplicateDescriptions = null;
        // Looks for an existing record that has the same CDS id. The true flag is passed through
        // to the store unchanged.
        Device duplicate = DeviceUtils.findDeviceByCdsId(this.store.getDevices(true), newDevice.getCdsId());
        if (duplicate != null) {
            if (duplicate.getDeviceType() != DeviceType.WHISPERCAST_DISPLAY.getValue()) {
                WhisperLinkLog.debug(TAG, "Found CDS Duplicate that is not a WhisperCastDisplay! New Device=" + WhisperLinkUtil.describeDevice(newDevice) + " duplicate=" + WhisperLinkUtil.describeDevice(duplicate));
            } else {
                WhisperLinkLog.info(TAG, "Found duplicate WhisperCast device - removing and transferring services");
                // Read before deviceLost changes the store.
                duplicateDescriptions = this.store.getServices(duplicate.getUuid());
                deviceLost(explorer, duplicate);
            }
        }
        // addExplorer decides everything that follows: when it returns false, nothing is notified
        // and any services read from a WhisperCast duplicate are not transferred.
        boolean valid = this.store.addExplorer(explorer, newDevice);
        WhisperLinkLog.info(TAG, "deviceFound(): uuid=" + WhisperLinkUtil.describeDevice(newDevice) + " explorer=" + explorer.getExplorerId() + " updated=" + valid);
        if (valid) {
            this.registrar.notifyDeviceFound(explorer, newDevice);
            // Transferred services go through onServiceAdded, which stores each one under the new
            // device before notifying the registrar.
            if (duplicateDescriptions != null) {
                for (Description description : duplicateDescriptions) {
                    WhisperLinkLog.debug(TAG, "service transferred: device=" + WhisperLinkUtil.describeDevice(newDevice) + ", service=" + description.getSid());
                    onServiceAdded(explorer, description, newDevice);
                }
            }
        }
        return valid;
    }

    @Override
    public void deviceLost(Explorer explorer, Device lostDevice) {
        // Captured before removeExplorer changes the store, so the services reported as lost come
        // from the state before the removal.
        List<Description> lostdescriptions = this.store.getServices(lostDevice.getUuid());
        boolean updated = this.store.removeExplorer(explorer, lostDevice);
        WhisperLinkLog.debug(TAG, "deviceLost(): uuid=" + WhisperLinkUtil.describeDevice(lostDevice) + " explorer=" + explorer.getExplorerId() + " updated=" + updated);
        // Only a change the store acknowledges is reported. Each service is reported lost first,
        // then the device, then DiscoveryManager2 gets the device and the services together.
        if (updated) {
            if (lostdescriptions != null) {
                for (Description description : lostdescriptions) {
                    this.registrar.notifyServiceLost(explorer, description, lostDevice);
                }
            }
            this.registrar.notifyDeviceLost(explorer, lostDevice);
            // The public discovery's records hold their routes as DiscoveryManager2 stores them.
            Device lost = lostDevice.copy();
            // The route is reset only when the device has a route on this explorer's channel.
            if (lost.getRoutes() != null && lost.getRoutes().get(explorer.getChannelId()) != null) {
                DiscoveryManager2.DeviceMerger.resetInetRoute(lost.getRoutes().get(explorer.getChannelId()), explorer.getChannelId());
            }
            getDiscoveryService().onDevicesLost(explorer, new DeviceServices(lost, lostdescriptions));
        }
    }

    /**
     * A device that failed a found check and has since been reached again: it is found again on
     * the explorer, and its cached services are announced again.
     */
    public void onDeviceVerified(Explorer explorer, Device device) {
        // Services are announced again only when deviceFound reports that the store changed for
        // this explorer.
        if (deviceFound(explorer, device)) {
            for (Description description : this.store.getServices(device.getUuid())) {
                this.registrar.notifyServiceAdded(explorer, description, device);
            }
        }
    }

    @Deprecated
    public void stopSearchByIds(String[] explorerIds) {
        stopSearch(toExplorerIdList(explorerIds));
    }

    @Deprecated
    public void stopSearch(List<String> explorerIds) {
        stopSearchOnExplorers(explorerIds);
    }

    /**
     * A null list means every current explorer. All ids are tried before one IllegalStateException
     * names the ids that were missing or whose stopSearch threw.
     */
    public void stopSearchOnExplorers(List<String> explorerIds) throws IllegalStateException {
        throwIfFailed(stopSearches(orDefaultExplorerIds(explorerIds)), "Stop search");
    }

    /**
     * Runs the search path on the single given explorer, so the explorer's setEnabled2 is called
     * with isSearchEnabled.
     */
    public void startDiscoverableFor(Description sd, String explorerId, boolean isSearchEnabled) {
        startSearchOnExplorers(sd, Arrays.asList(new String[]{explorerId}), isSearchEnabled);
    }

    @Deprecated
    public void startDiscoverableLegacy(int timeoutInSecond, List<String> explorerIds) {
        startDiscoverableOnExplorers(timeoutInSecond, explorerIds);
    }

    /**
     * A null list means every current explorer. The explorers are switched through
     * startDiscoverable, and all failed ids are thrown together.
     */
    public void startDiscoverableOnExplorers(int timeoutInSecond, List<String> explorerIds) throws IllegalStateException {
        throwIfFailed(startDiscoverable(orDefaultExplorerIds(explorerIds)), "Start discoverable");
    }

    @Deprecated
    public void stopDiscoverableLegacy(List<String> explorerIds) {
        stopDiscoverableOnExplorers(explorerIds);
    }

    public void stopDiscoverableOnExplorers(List<String> explorerIds) throws IllegalStateException {
        throwIfFailed(stopDiscoverable(orDefaultExplorerIds(explorerIds)), "Stop discoverable");
    }

    @Deprecated
    public void startSearch(Description serviceDescription, String[] explorerIds, boolean searchEnabled) {
        WhisperLinkLog.debug(TAG, "searching for devices");
        startSearchOnExplorers(serviceDescription, toExplorerIdList(explorerIds), searchEnabled);
    }

    /**
     * A null list means every current explorer; each one gets setEnabled2(searchEnabled).
     */
    public void startSearchOnExplorers(Description serviceDescription, List<String> explorerIds, boolean searchEnabled) throws IllegalStateException {
        throwIfFailed(searchExplorers(orDefaultExplorerIds(explorerIds), searchEnabled), "Start search");
    }

    /**
     * An id with no explorer, or whose explorer throws, is added to the returned set. The loop
     * never stops early, so one failure does not skip the rest.
     */
    private Set<String> searchExplorers(List<String> explorerIds, boolean isSearchEnabled) {
        Set<String> failedExplorers = new HashSet();
        for (String explorerId : explorerIds) {
            Explorer explorer = findExplorer(explorerId);
            if (explorer != null) {
                try {
                    explorer.setEnabled2(isSearchEnabled);
                } catch (Throwable t) {
                    WhisperLinkLog.debug(TAG, "Fail to search on explorer, explorer id=" + explorer.getExplorerId());
                    failedExplorers.add(explorer.getExplorerId());
                }
            } else {
                failedExplorers.add(explorerId);
            }
        }
        return failedExplorers;
    }

    private Set<String> stopSearches(List<String> explorerIds) {
        Set<String> failedExplorers = new HashSet();
        for (String explorerId : explorerIds) {
            Explorer explorer = findExplorer(explorerId);
            if (explorer != null) {
                try {
                    explorer.stopSearch();
                } catch (Throwable t) {
                    WhisperLinkLog.debug(TAG, "Failed to mark discoverable for explorer, explore id=" + explorerId, t);
                    failedExplorers.add(explorerId);
                }
            } else {
                failedExplorers.add(explorerId);
            }
        }
        return failedExplorers;
    }

    private Set<String> startDiscoverable(List<String> explorerIds) {
        return setExplorersDiscoverable(explorerIds, true);
    }

    private Set<String> stopDiscoverable(List<String> explorerIds) {
        return setExplorersDiscoverable(explorerIds, false);
    }

    /**
     * Shared by the start and stop paths and differs only in the call it makes. Missing ids and
     * any Throwable both count as failures.
     */
    private Set<String> setExplorersDiscoverable(List<String> explorerIds, boolean isDiscoverable) {
        Set<String> failedExplorers = new HashSet();
        for (String explorerId : explorerIds) {
            Explorer explorer = findExplorer(explorerId);
            if (explorer != null) {
                try {
                    if (isDiscoverable) {
                        explorer.startDiscoverable();
                    } else {
                        explorer.stopDiscoverable();
                    }
                } catch (Throwable t) {
                    WhisperLinkLog.debug(TAG, "Failed to mark discoverable for explorer, explore id=" + explorerId, t);
                    failedExplorers.add(explorerId);
                }
            } else {
                failedExplorers.add(explorerId);
            }
        }
        return failedExplorers;
    }

    /**
     * Only null means all explorers. An empty list tries nothing, so the caller gets no exception.
     */
    private List<String> orDefaultExplorerIds(List<String> explorerIds) {
        return explorerIds == null ? getExplorerIds() : explorerIds;
    }

    /**
     * Null stays null, so orDefaultExplorerIds later substitutes every explorer id.
     */
    private List<String> toExplorerIdList(String[] explorerIds) {
        return explorerIds == null ? null : Arrays.asList(explorerIds);
    }

    /**
     * An empty set returns quietly. For example, action "Stop search" with a failed set {mdns}
     * throws "Stop search failed on explorers, explorers ids=[mdns]".
     */
    private void throwIfFailed(Set<String> failedExplorers, String action) {
        if (!failedExplorers.isEmpty()) {
            throw new IllegalStateException(action + " failed on explorers, explorers ids=" + failedExplorers);
        }
    }

    /**
     * The store is cleared before explorers clear their discovered caches. An id whose explorer is gone by lookup
     * time is skipped.
     */
    public void clearExternalDevices() {
        WhisperLinkLog.debug(TAG, "clearExternalDevices()");
        this.store.clear();
        // The ids are collected first and each explorer is looked up again before its cache is
        // cleared.
        for (String explorerId : getExplorerIds()) {
            Explorer explorer = findExplorer(explorerId);
            if (explorer != null) {
                explorer.clearDiscoveredCache();
            }
        }
    }

    /**
     * Takes one change set and tells DiscoveryManager2 about the account change before any
     * explorer sees the set. An Exception from one explorer is logged, and the remaining explorers
     * still get the set.
     */
    public void reAnnounceDiscoveryRecords(boolean removeExisting) {
        ServiceChangeSet update = this.registrar.getAnnouncer().takeChanges();
        WhisperLinkLog.debug(TAG, "reAnnounceDiscoveryRecords() update=" + update);
        this.discoveryService.onAccountChanged();
        for (Explorer explorer : getExplorers()) {
            try {
                explorer.handleChangesAndNotify(update, removeExisting);
            } catch (Exception e) {
                WhisperLinkLog.error(TAG, "Explorer " + (explorer != null ? explorer.getExplorerId() : "null") + " failed adding discovery record for " + update.addedServices, e);
            }
        }
    }

    /**
     * A null description is ignored. An Exception from one explorer is logged and the others still
     * get the record.
     */
    public void addDiscoveryRecord(Description serviceDescription) {
        if (serviceDescription != null) {
            for (Explorer explorer : getExplorers()) {
                WhisperLinkLog.debug(TAG, "adding discovery record=" + serviceDescription.sid + ", explorer=" + explorer.getExplorerId());
                try {
                    explorer.addService(serviceDescription);
                } catch (Exception e) {
                    WhisperLinkLog.error(TAG, "Explorer " + (explorer != null ? explorer.getExplorerId() : "null") + " failed adding discovery record for " + serviceDescription, e);
                }
            }
        }
    }

    /**
     * A null description is ignored. There is no catch here, so an exception from one explorer
     * ends the loop and reaches the caller.
     */
    public void removeDiscoveryRecord(Description serviceDescription) {
        if (serviceDescription != null) {
            for (Explorer explorer : getExplorers()) {
                WhisperLinkLog.info(TAG, "removing discovery record=" + serviceDescription.sid + ", explorer=" + explorer.getExplorerId());
                explorer.removeService(serviceDescription);
            }
        }
    }

    /**
     * A null or empty sid returns the given list itself. Otherwise it returns a new list, in the
     * same order, of the devices whose services from the registrar contain the sid.
     */
    public List<Device> filterDevicesBySid(List<Device> devices, String sid) {
        if (StringUtils.isNullOrEmpty(sid)) {
            return devices;
        }
        List<Device> result = new ArrayList(devices.size());
        for (Device d : devices) {
            if (WhisperLinkUtil.containsServiceId(this.registrar.getServicesByDevice(d), sid)) {
                result.add(d);
            }
        }
        return result;
    }

    /**
     * The ids come out in the iteration order of the platform's explorer collection.
     */
    public List<String> getExplorerIds() {
        Collection<Explorer> explorers = getExplorers();
        List<String> explorerIds = new ArrayList(explorers.size());
        for (Explorer e : explorers) {
            explorerIds.add(e.getExplorerId());
        }
        return explorerIds;
    }

    @Override
    public void onServiceAdded(Explorer explorer, Description description, Device remoteDevice) {
        // The service is stored first, so it is already in the store when the registrar is
        // notified.
        this.store.addService(description, remoteDevice);
        this.registrar.notifyServiceAdded(explorer, description, remoteDevice);
    }

    @Override
    public void onServiceRemoved(Explorer explorer, Description description, Device remoteDevice) {
        WhisperLinkLog.debug(TAG, "serviceLost: device=" + remoteDevice.getUuid() + ", service=" + description.getSid() + ", explorer=" + explorer.getExplorerId());
        // The loss is reported only when the store still lists that service for the device; this
        // method does not change the store.
        if (this.store.hasService(remoteDevice.getUuid(), description.getSid())) {
            this.registrar.notifyServiceLost(explorer, description, remoteDevice);
        }
    }

    @Override
    public void onNetworkStateChanged(NetworkStateSnapshot networkSnapshot) {
        WhisperLinkLog.debug(TAG, "onNetworkEvent " + networkSnapshot.toString());
        Set<String> removedTransports = new HashSet();
        Collection<Explorer> explorers = getExplorers();
        // DiscoveryManager2 sees the snapshot before any explorer does.
        this.discoveryService.onNetworkEvent(networkSnapshot);
        for (Explorer explorer : explorers) {
            explorer.onNetworkChanged(networkSnapshot);
            // Collecting channels in a set means a channel shared by several explorers is removed
            // from the verifier once, after every explorer has handled the event.
            if (!networkSnapshot.isTransportConnected(explorer.getChannelId())) {
                removedTransports.add(explorer.getChannelId());
            }
        }
        for (String chan : removedTransports) {
            this.verifier.removeTransport(chan);
        }
    }

    @Override
    public Device findDevice(String uuid) throws org.apache.thrift.TException {
        return this.store.getDevice(uuid, true);
    }

    public Device getCachedDevice(String uuid) {
        return this.store.getRecordDevice(uuid);
    }

    @Override
    public DiscoveryCache getDiscoveryCache() {
        return this.store;
    }

    @Override
    public DiscoveryManager2 getDiscoveryService() {
        return this.discoveryService;
    }

    @Override
    public void onDeviceLost(String uuid) {
        // The uuid is dropped from DiscoveryManager2 first, and then each explorer is asked to
        // remove its channel for it.
        this.discoveryService.removeDevice(uuid);
        for (Explorer e : getExplorers()) {
            e.removeChannel(uuid);
        }
    }

    @Override
    public ServiceChangeTracker getChangeTracker() {
        return this.registrar.getAnnouncer();
    }

    public void restoreDevices(List<Device> devices) {
        // The devices go to the ConnectivityVerifier created in the constructor, not directly into
        // the store.
        this.verifier.verifyDevices(devices);
    }
}
