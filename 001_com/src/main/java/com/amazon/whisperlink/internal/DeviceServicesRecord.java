/*
 * Keeps what is known about one device: its base Device, its services keyed by sid, and
 * per-explorer state. For each explorer the record holds an enabled flag and a private Device
 * carrying that explorer's inet route. updateExplorer enables an explorer, merges the incoming
 * device data and, for inet explorers, stores the route in the per-explorer device. buildDevice
 * later returns a copy of the base device plus the inet route of the preferred explorer, chosen
 * through explorerOrder. Enabling an explorer records discovery metrics. Most public members
 * synchronize on the record; getMergedDevice and the static hasDeviceChanged do not.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.util.DeviceUtils;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class DeviceServicesRecord {
    private static final String LOG_TAG = "DeviceServicesRecord";

    /**
     * The base device. The constructor copies it and clears its routes; setDevice stores a
     * reference as given. Routes for channels other than inet are merged into it.
     */
    private Device device;
    /**
     * One description per sid; addService replaces an entry only when the new description does not
     * match the stored one.
     */
    private final Map<String, Description> servicesById;
    /**
     * Per-explorer flag. A missing key reads as disabled, and no method here removes entries.
     */
    private final Map<String, Boolean> explorerEnabled;

    /**
     * Per-explorer devices holding only inet routes, created lazily by getOrCreateExplorerDevice.
     */
    private Map<String, Device> explorerDevices;
    /**
     * Preference order, front first. moveExplorerToFront only reorders ids already present, so an
     * explorer outside the initial two ids is never added.
     */
    private LinkedList<String> explorerOrder;

    /**
     * deviceChanged means a field or route differed; routeDiscovered means the inet branch wrote
     * into a per-explorer device, whether or not the route changed.
     */
    private static class ChangeResult {
        boolean deviceChanged;
        boolean routeDiscovered;

        public ChangeResult(boolean deviceChanged, boolean routeDiscovered) {
            this.deviceChanged = deviceChanged;
            this.routeDiscovered = routeDiscovered;
        }
    }

    /**
     * Clearing routes means the record's routes come only from later updates. A null device leaves
     * the field unset until setDevice.
     */
    public DeviceServicesRecord(Device device, Description description) {
        if (device != null) {
            this.device = new Device(device);
            this.device.routes = null;
        }

        servicesById = new HashMap<String, Description>();
        if (description != null) {
            servicesById.put(description.getSid(), description);
        }

        explorerEnabled = new HashMap<String, Boolean>();
        explorerDevices = new HashMap<String, Device>();
        explorerOrder = new LinkedList<>();
        resetExplorerOrder();
    }

    public DeviceServicesRecord(Device device) {
        this(device, null);
    }

    /**
     * Even a read inserts an empty Device for an unseen explorer; buildDevice and getExplorersKey
     * rely on this.
     */
    synchronized private Device getOrCreateExplorerDevice(String explorerId) {
        Device explorerDevice = explorerDevices.get(explorerId);
        if (explorerDevice == null) {
            explorerDevice = new Device();
            explorerDevices.put(explorerId, explorerDevice);
        }

        return explorerDevice;
    }

    synchronized private void resetExplorerOrder() {
        explorerOrder.clear();
        explorerOrder.addFirst("tclocal");
        // Each addFirst pushes to the head, so the list ends as [mdns, tclocal].
        explorerOrder.addFirst("mdns");
    }

    synchronized private void moveExplorerToFront(String explorerId) {
        // remove returns false for an id that is not listed, so the list never grows.
        if (explorerOrder.remove(explorerId)) {
            explorerOrder.addFirst(explorerId);
        }
    }

    /**
     * Returns the first listed id contained in the given set, or null if none is.
     */
    synchronized private String findFirstEnabledExplorer(Set<String> explorerIds) {
        for (String explorerId : explorerOrder) {
            if (explorerIds.contains(explorerId)) {
                return explorerId;
            }
        }
        return null;
    }

    synchronized private Device buildDevice() {
        Device currentDevice = device.copy();

        // The inet route is taken from the first explorer in preference order.
        String selectedExplorerId = findFirstEnabledExplorer(getEnabledExplorerIds());
        // If no listed explorer is enabled, a disabled one is used instead. For example, with mdns
        // known but disabled and no other entries, mdns's route is still used.
        if (selectedExplorerId == null) {
            selectedExplorerId = findFirstEnabledExplorer(explorerEnabled.keySet());
        }
        if (selectedExplorerId != null) {
            currentDevice.putToRoutes(InternetExplorer.IDENTIFIER,
                    getRoute(getOrCreateExplorerDevice(selectedExplorerId), InternetExplorer.IDENTIFIER));
        }

        return currentDevice;
    }

    /**
     * Returns null for a null device, null or empty routes, or a missing channel.
     */
    private Route getRoute(Device explorerDevice, String channelId) {
        if (explorerDevice == null) {
            return null;
        }

        Map<String, Route> routes = explorerDevice.routes;
        if (routes == null || routes.size() == 0) {
            return null;
        }

        return routes.get(channelId);
    }

    /**
     * Passes no record, so an inet route is compared against currentDevice itself instead of a
     * per-explorer device.
     */
    public static boolean hasDeviceChanged(Explorer explorer,
                                           Device currentDevice, Device updatedDevice) {

        ChangeResult result = compareDevices(explorer, currentDevice, updatedDevice, null);
        return result.deviceChanged;
    }

    private static ChangeResult compareDevices(Explorer explorer,
                                               Device currentDevice, Device updatedDevice, DeviceServicesRecord record) {
        boolean deviceChanged = false;
        boolean routeDiscovered = false;

        // A missing device on either side reports no change.
        if (updatedDevice == null || currentDevice == null) {
            return new ChangeResult(deviceChanged, routeDiscovered);
        }

        deviceChanged |= DeviceUtils.updateDevice(currentDevice, updatedDevice);

        String channeldId = explorer.getChannelId();
        // With a record, inet routes go to that explorer's private device, so several explorers
        // can keep different inet routes. Any other channel, or a null record, updates the base
        // device.
        if (record != null && InternetExplorer.IDENTIFIER.equals(channeldId)) {
            Device explorerDevice = record.getOrCreateExplorerDevice(explorer.getExplorerId());
            deviceChanged |= DeviceUtils.updateDeviceRoute(explorerDevice, updatedDevice, channeldId, true);
            routeDiscovered = true;
        } else {
            deviceChanged |= DeviceUtils.updateDeviceRoute(currentDevice, updatedDevice, channeldId, true);
        }

        return new ChangeResult(deviceChanged, routeDiscovered);
    }

    synchronized private boolean updateExplorerEnabled(String explorerId, Boolean enable) {
        // Only a real state change proceeds; the boxed argument is unboxed for the comparison.
        if (isExplorerEnabled(explorerId) != enable) {
            Set<String> prevEnabledLocalInetExplorers = getExplorersWithTransport(InternetExplorer.IDENTIFIER);
            explorerEnabled.put(explorerId, enable);
            try {
                if (enable) {
                    // The discovery counter is only bumped when enabling an explorer whose channel
                    // is inet.
                    if (getExplorerTransports(explorerId).contains(InternetExplorer.IDENTIFIER)) {
                        countExplorerDiscovery(explorerId);
                    }
                }
                SortedSet<String> newEnabledLocalInetExplorers = getExplorersWithTransport(InternetExplorer.IDENTIFIER);
                // Counted only when the set of enabled inet explorers changed size. For example,
                // going from {mdns} to {mdns, tclocal} records the key for the two-element set.
                if (prevEnabledLocalInetExplorers.size() != newEnabledLocalInetExplorers.size()) {
                    countEnabledExplorers(newEnabledLocalInetExplorers);
                }
            } catch (Exception e) {
                // Metric failures are only logged; the enabled flag is already stored and the
                // method still reports a change.
                WhisperLinkLog.debug(LOG_TAG, "Caught error when generating ", e);
            }
            return true;
        }
        return false;
    }

    private void countExplorerDiscovery(String explorerId) {
        WhisperLinkLog.recordMetric(null, getExplorerDiscoveryKey(explorerId), WhisperLinkLog.LogHandler.MetricType.COUNTER, 1.0);
    }

    private void countEnabledExplorers(SortedSet<String> enabledLocalExplorers) {
        WhisperLinkLog.recordMetric(null, getExplorersKey(enabledLocalExplorers), WhisperLinkLog.LogHandler.MetricType.COUNTER, 1.0);
    }

    /**
     * A single-element list with the explorer's channel id, or empty when the platform does not
     * know the explorer.
     */
    private List<String> getExplorerTransports(String explorerId) {
        Explorer explorer = getPlatform().getExplorer(explorerId);
        if (explorer == null) {
            return Collections.emptyList();
        } else {
            List<String> transports = new ArrayList<String>();
            transports.add(explorer.getChannelId());
            return transports;
        }
    }

    /**
     * Drops routes whose channel belongs to an enabled explorer and keeps all others.
     */
    private Device removeEnabledRoutes(Device modifiedDevice) {
        if (modifiedDevice.getRoutes() == null) {
            return modifiedDevice;
        }
        for (String c : getEnabledTransports()) {
            modifiedDevice.getRoutes().remove(c);
        }
        return modifiedDevice;
    }

    private Device keepEnabledRoutes(Device modifiedDevice) {
        if (modifiedDevice.getRoutesSize() == 0) {
            // The message describes the base device, not the copy being filtered.
            WhisperLinkLog.debug(LOG_TAG, WhisperLinkUtil.deviceToString(device) + " is enabled but it does not have any routes.");
            return modifiedDevice;
        }
        Map<String, Route> routes = modifiedDevice.getRoutes();
        Set<String> transports = getEnabledTransports();

        // Iterator removal keeps the map safe to modify while it is being walked.
        Iterator<Map.Entry<String, Route>> entryIter = routes.entrySet().iterator();
        while (entryIter.hasNext()) {
            Map.Entry<String, Route> entry = entryIter.next();
            if (!transports.contains(entry.getKey())) {
                entryIter.remove();
            }
        }

        return modifiedDevice;
    }

    /**
     * The union of the channels of all enabled explorers.
     */
    private Set<String> getEnabledTransports() {
        Set<String> transports = new HashSet<String>();
        for (String explorerId : explorerEnabled.keySet()) {
            if (explorerEnabled.get(explorerId)) {
                List<String> explorerTransports = getExplorerTransports(explorerId);
                transports.addAll(explorerTransports);
            }
        }
        return transports;
    }

    private Set<String> getEnabledExplorerIds() {
        Set<String> explorers = new HashSet<String>(explorerEnabled.keySet().size());
        for (String explorerId : explorerEnabled.keySet()) {
            if (explorerEnabled.get(explorerId)) {
                explorers.add(explorerId);
            }
        }
        return explorers;
    }

    private SortedSet<String> getExplorersWithTransport(String transport) {
        Set<String> enabledLocalExplorerIds = getEnabledExplorerIds();
        // A TreeSet gives getExplorersKey a stable alphabetical order.
        SortedSet<String> result = new TreeSet<String>();
        for (String explorerId : enabledLocalExplorerIds) {
            if (getExplorerTransports(explorerId).contains(transport)) {
                result.add(explorerId);
            }
        }
        return result;
    }

    private static boolean isTclocalTransport(Explorer explorer, String transport) {
        return "tclocal".equals(explorer.getExplorerId())
                && DeviceServicesRecord.InternetExplorer.IDENTIFIER.equals(transport);
    }

    /**
     * Two routes are the same when applying route1 to a copy of route0 changes nothing; the copy
     * keeps route0 untouched. A null route0 is compared as an empty Route.
     */
    private static boolean isSameRoute(Route route0, Route route1) {
        if (route0 == null) {
            return route1 == null || !DeviceUtils.updateRoute(new Route(), route1);
        }
        else {
            return !DeviceUtils.updateRoute(route0.copy(), route1);
        }
    }

    synchronized public Device getDevice() {
        // Each call returns a freshly built copy, so callers may modify it.
        return buildDevice();
    }

    /**
     * Returns a Device with its routes.
     *
     * @param enabled True if we only need the routes associated with all the enabled explorers
     * @return A Device with selected routes or null.
     */
    synchronized public Device getDeviceFiltered(boolean enabled) {
        // With enabled false, the full built device is returned. With enabled true, an enabled
        // record keeps only the routes of enabled explorers' channels, and a disabled record
        // yields null.
        Device result = buildDevice();

        if (isEnabled() && enabled) {
            result = keepEnabledRoutes(result);
        } else if (enabled) {
            result = null;
        }
        return result;
    }

    synchronized public Device getDeviceIfEnabled() {
        Device result = buildDevice();
        // A disabled record returns every route; an enabled one loses the routes of enabled
        // transports.
        if (!isEnabled())
            return result;
        return removeEnabledRoutes(result);
    }

    synchronized public void setDevice(Device device) {
        this.device = device;
    }

    synchronized public boolean containsService(String sid) {
        if (StringUtils.isNullOrEmpty(sid))
            return false;
        return servicesById.containsKey(sid);
    }

    /**
     * True when the sid is known and the record's enabled state equals the flag; passing false
     * asks about a known service on a disabled record.
     */
    synchronized public boolean isServiceEnabled(boolean enabled, String sid) {
        if (StringUtils.isNullOrEmpty(sid))
            return false;
        return servicesById.containsKey(sid) && this.isEnabled() == enabled;
    }

    /**
     * Returns true when the sid is new or its description changed, and false when a matching
     * description is already stored.
     */
    synchronized public boolean addService(Description description) {
        String descriptionSid = description.getSid();
        if (servicesById.containsKey(descriptionSid)) {
            Description prevDescription = servicesById.get(descriptionSid);
            if (!prevDescription.matches(description)) {
                servicesById.put(descriptionSid, description);
                return true;
            }
            return false;
        } else {
            servicesById.put(descriptionSid, description);
            return true;
        }
    }

    synchronized public boolean removeService(String sid) {
        if (servicesById.containsKey(sid)) {
            servicesById.remove(sid);
            return true;
        }
        return false;
    }

    synchronized public boolean updateExplorer(Explorer explorer, Device updatedDevice) {
        // Enabling happens first, so its metrics see the state before the routes merge.
        boolean updatedExplorerEnabled = updateExplorerEnabled(explorer.getExplorerId(), true);
        ChangeResult result = compareDevices(explorer, device, updatedDevice, this);
        // Promotion needs a newly enabled explorer with an inet route written, and never applies
        // to tclocal. So tclocal stays behind mdns once mdns is promoted.
        if (updatedExplorerEnabled && result.routeDiscovered
                && (!isTclocalTransport(explorer, InternetExplorer.IDENTIFIER))) {
            moveExplorerToFront(explorer.getExplorerId());
        }
        // Reports a change when either the enabled state or the device data changed.
        return updatedExplorerEnabled || result.deviceChanged;
    }

    synchronized public boolean disableExplorer(Explorer explorer) {
        String explorerId = explorer.getExplorerId();
        // Returns false for an explorer that is unknown or already disabled.
        if (!explorerEnabled.containsKey(explorerId) || !explorerEnabled.get(explorerId))
            return false;
        explorerEnabled.put(explorerId, false);

        if (explorerDevices.containsKey(explorerId)) {
            // Also disables every explorer whose inet route differs from this one's. For example,
            // if mdns and tclocal have different routes, disabling mdns disables tclocal too;
            // explorers sharing its route keep their state.
            disableUnmatchedExplorers(explorerDevices.get(explorerId));
        }
        return true;
    }

    synchronized public void disableUnmatchedExplorers(Device updatedDevice) {
        // Flags are cleared directly here, so no metrics are recorded.
        if (device != null) {
            String transportId = InternetExplorer.IDENTIFIER;
            Route updatedRoute = getRoute(updatedDevice, transportId);
            for (Map.Entry<String, Device> internetExplorerDevice : explorerDevices.entrySet()) {
                Route route = getRoute(internetExplorerDevice.getValue(), transportId);
                if (!isSameRoute(updatedRoute, route)) {
                    explorerEnabled.put(internetExplorerDevice.getKey(), false);
                }
            }
        }
    }

    synchronized public boolean isEnabled() {
        // The local device counts as enabled with no explorers at all.
        if (WhisperLinkUtil.isLocalDevice(device)) {
            return true;
        }

        for (String explorerId : explorerEnabled.keySet()) {
            if (explorerEnabled.get(explorerId)) {
                return true;
            }
        }

        return false;
    }

    synchronized public List<Description> getServices() {
        // A snapshot copy, so later changes to the record do not show in it.
        List<Description> result = new ArrayList<Description>();
        result.addAll(servicesById.values());
        return result;
    }

    synchronized public Description getService(String sid) {
        return servicesById.get(sid);
    }

    synchronized public Description getServiceIfEnabled(boolean enabled, String sid) {
        // Returns null when the enabled state differs from the flag.
        return isEnabled() == enabled ? servicesById.get(sid) : null;
    }

    synchronized public List<Description> getServicesIfEnabled(boolean enabled) {
        List<Description> result = new ArrayList<Description>();
        if (this.isEnabled() == enabled) {
            // For the local device, only public, non-callback descriptions are returned; for any
            // other device, all of them are.
            if (WhisperLinkUtil.isLocalDevice(device)) {
                for (Description description : servicesById.values()) {
                    if (WhisperLinkUtil.isNonCallbackDescription(description)) {
                        if (WhisperLinkUtil.isPublicAccess(description.getAccessLevel()))
                            result.add(description);
                    }
                }
                return result;
            }
            result.addAll(servicesById.values());
        }
        return result;
    }

    String getExplorerDiscoveryKey(String explorerId) {
        // For example, the explorer mdns gives "INET_DISCOVERY_mdns".
        return String.format("%s%s", DEVICE_SERVICES_RECORD_TAG, explorerId);
    }

    /**
     * Get a unique key for a number of explorers.
     */
    String getExplorersKey(SortedSet<String> explorerIds) {
        // Explorer ids in sorted order, each followed by "_".
        StringBuilder explorers = new StringBuilder();
        if (explorerIds.size() == 0) {
            explorers.append("NONE");
        } else {
            for (String explorerId : explorerIds) {
                explorers.append(explorerId);
                explorers.append("_");
            }
        }
        // For each explorer, the index of the first earlier explorer whose inet route
        // is not the same, or its own index; joined with ".".
        StringBuilder routesOverview = new StringBuilder();
        if (explorerIds.size() == 0) {
            routesOverview.append("NONE");
        } else {
            // Explorers without a private device get an empty one here, so their route is null.
            Route[] explorerRoutes = new Route[explorerIds.size()];
            int i = 0;
            for (String explorerId : explorerIds) {
                explorerRoutes[i++] = getRoute(getOrCreateExplorerDevice(explorerId), InternetExplorer.IDENTIFIER);
            }
            int[] routeSourceExplorerId = new int[explorerIds.size()];
            for (i = 0; i < routeSourceExplorerId.length; i++) {
                routeSourceExplorerId[i] = i;
                boolean foundRouteSource = false;
                // Compare each route with all routes earlier than itself.
                for (int j = 0; j < i && !foundRouteSource; j++) {
                    // The first differing earlier route stops the inner scan.
                    if (!isSameRoute(explorerRoutes[i], explorerRoutes[j])) {
                        routeSourceExplorerId[i] = j;
                        foundRouteSource = true;
                    }
                }
                if (i != 0) {
                    routesOverview.append(".");
                }
                routesOverview.append(routeSourceExplorerId[i]);
            }
        }
        // For example, sorted ids {a, b, c} with routes R, R and S produce "0.1.0", so the key is
        // "INET_EXPLORERS_a_b_c_0.1.0". An empty set produces "INET_EXPLORERS_NONENONE".
        return String.format("%s%s%s",
                DeviceServicesRecord.EXPLORERS_COUNTER_TAG, explorers, routesOverview);
    }

    synchronized public boolean isExplorerEnabled(String explorerId) {
        // An unknown explorer reads as disabled.
        return explorerEnabled.containsKey(explorerId) ? explorerEnabled.get(explorerId) : false;
    }

    PlatformCoreManager getPlatform() {
        return PlatformCoreManager.getInstance();
    }

    /**
     * 'Flatten' all Routes in this DeviceServicesRecord.
     * All Routes from all Explorers in this DeviceServicesRecord will be listed at the top level of the Device.
     *
     * @return The Device including all Explorer Routes
     */
    public Device getMergedDevice() {
        Device updatedDevice = device.copy();
        // Routes from the per-explorer devices are collected first, then the base device's own
        // routes are applied over them.
        Map<String, Route> routes = new HashMap<String, Route>();
        for (Map.Entry<String, Device> deviceEntry : explorerDevices.entrySet()) {
            Map<String, Route> explorerRoutes = deviceEntry.getValue().getRoutes();
            if (explorerRoutes != null) {
                for (Map.Entry<String, Route> routeEntry : explorerRoutes.entrySet()) {
                    routes.put(deviceEntry.getKey(), routeEntry.getValue());
                }
            }
        }

        Map<String, Route> deviceRoutes = this.device.getRoutes();
        if (deviceRoutes != null) {
            for (Map.Entry<String, Route> routeEntry : deviceRoutes.entrySet()) {
                // Device routes override explorer routes under the same key.
                routes.put(routeEntry.getKey(), routeEntry.getValue());
            }
        }
        updatedDevice.setRoutes(routes);
        return updatedDevice;
    }

    static private class InternetExplorer {
        /**
         * Channel id used as the route key in per-explorer devices and for inet explorer checks.
         */
        static private final String IDENTIFIER = "inet";
    }

    /**
     * Prefix of the enabled-explorers counter key built by getExplorersKey.
     */
    static private final String EXPLORERS_COUNTER_TAG = "INET_EXPLORERS_";
    /**
     * Prefix of the per-explorer discovery counter key.
     */
    static private final String DEVICE_SERVICES_RECORD_TAG = "INET_DISCOVERY_";
}
