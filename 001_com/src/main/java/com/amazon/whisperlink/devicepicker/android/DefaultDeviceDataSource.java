/*
 * Keeps a live map from device uuid to the service id (sid) the device was found under, so a
 * picker can list devices running one of a set of sids, or any device when the set is empty. start
 * registers a callback server with the registrar on a worker thread and, if a fill is pending,
 * queries the registrar to rebuild the map. After that, onServiceAdded and onServiceRemoved patch
 * the map and notify listeners one device at a time. A device is tracked only when one of its
 * routes uses an allowed transport that is currently connected. started and needsFill coordinate
 * refresh with start: a refresh before start only marks a fill as pending.
 */
package com.amazon.whisperlink.devicepicker.android;

import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.transport.ClientTransport;
import com.amazon.whisperlink.util.FilterFactory;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.TransportUtil;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultDeviceDataSource implements DeviceDataSource {
    private static final String TAG = "DefaultDeviceDataSource";
    private static final String EMPTY = "";
    private final Map<String, String> deviceSids; // K: device uuid, V: device sid
    private final List<DeviceDataSourceListener> listeners;
    /**
     * Service ids this source filters on; null or empty means no filter. The reference is never
     * reassigned after construction.
     */
    private final List<String> sids;
    /**
     * Transport ids that a device route or explorer must match; starts as inet and cloud and is
     * replaced by setTransportIds.
     */
    private final Set<String> transportIds;
    /**
     * Created lazily by registerCallback and kept across start and stop cycles; callback is the
     * endpoint it serves and the one added to the registrar.
     */
    private WhisperLinkServer registration;
    private RegistrarCallback callback;
    /**
     * Set true by the start worker and false by the stop worker; refresh reads it to choose
     * between filling now and deferring.
     */
    private volatile boolean started;
    /**
     * Starts true so the first start performs a fill.
     */
    private volatile boolean needsFill;

    // Include the local device in deviceSids even if it is not running any of
    // the registered services
    private boolean includeLocalDevice;

    /**
     * Always throws UnsupportedOperationException; the cache builds sources through the protected
     * constructor below.
     */
    @Deprecated
    /**
     * Not supported. Please use DefaultDeviceDataSourceCache.getDataSource
     * to get DefaultDeviceDataSource instance.
     */
    public DefaultDeviceDataSource() {
        throw new UnsupportedOperationException("Please use DefaultDeviceDataSourceCache.getDataSource " +
                "to get DefaultDeviceDataSource instance.");
    }

    /**
     * Does no I/O: the map stays empty and needsFill stays true until start runs a fill. The cache
     * passes null here for an empty sid list.
     */
    protected DefaultDeviceDataSource(List<String> sids) {
        this.sids = sids;
        listeners = new CopyOnWriteArrayList<>();
        deviceSids = new ConcurrentHashMap<>();
        transportIds = new HashSet<>();
        initTransportIds();
        this.started = false;
        this.needsFill = true;
    }

    /**
     * Uuids that getDeviceByUuid cannot resolve are dropped, so the result can be smaller than the
     * map.
     */
    private Set<Device> resolveDevices(Set<String> uuidSet) {
        Set<Device> devices = new HashSet<>();
        for (String uuid : uuidSet) {
            Device resolvedDevice = WhisperLinkUtil.getDeviceByUuid(uuid);
            if (resolvedDevice != null) {
                devices.add(resolvedDevice);
            }
        }
        return devices;
    }

    private void notifyDeviceRemoved(Device device) {
        for (DeviceDataSourceListener listener : this.listeners) {
            listener.onDeviceRemoved(this, device);
        }
    }

    private void notifyDeviceAdded(Device device) {
        for (DeviceDataSourceListener listener : this.listeners) {
            listener.onDeviceAdded(this, device);
        }
    }

    /**
     * Fills, sends a whole-list change notification, then publishes the ordered list, all on a
     * worker thread so refresh never blocks on the registrar.
     */
    private void fillAsync() {
        ThreadUtils.executeWorkerTask("DefaultDeviceDataSource_fill", new Runnable() {
            @Override
            public void run() {
                // Load Devicelist with new SID
                fillDeviceList(sids);
                // Listeners get onDataSourceChanged rather than per-device events, because the
                // whole map was replaced.
                notifyListeners();
                WhisperLinkUtil.publishDevices(getDevices());
            }
        });
    }

    private void fillDeviceList(List<String> sids) {
        WhisperLinkLog.debug(TAG, "fillDeviceList");
        // Replace the cached device/sid pairs with a fresh query result.
        Map<String, String> devices = this.queryDeviceSids(sids);

        // Clear and refill under the lock, so the synchronized onServiceAdded and onServiceRemoved
        // never interleave with a half-rebuilt map.
        synchronized (this) {
            deviceSids.clear();
            deviceSids.putAll(devices);
            // The local device is added with the no-sid marker only when missing, so a sid found
            // for it by the query is kept and getSid otherwise returns null for it.
            if (includeLocalDevice && !deviceSids.containsKey(WhisperLinkUtil.getLocalUuid())) {
                deviceSids.put(WhisperLinkUtil.getLocalUuid(), EMPTY);
            }
        }

        WhisperLinkLog.debug(TAG, "Devices running, count=" + deviceSids.size());
    }

    /**
     * Opens one registrar connection and asks for known devices once per sid, or once with no
     * filter. A Thrift failure is logged and the partial map gathered so far is returned, which
     * fillDeviceList then installs. The connection is closed in the finally block.
     */
    private Map<String, String> queryDeviceSids(List<String> sids) {
        Map<String, String> deviceSids = new HashMap<>();
        ServiceConnection connection = null;
        try {
            connection = WhisperLinkUtil.connectRegistrar();
            if (sids == null || sids.isEmpty()) {
                List<Device> devices = ((WhisperLinkService.Iface)connection.getCurrentClient()).getKnownDevices((DescriptionFilter)null);
                Iterator deviceIterator = devices.iterator();
                // no filter, we use empty string as sid
                while (deviceIterator.hasNext()) {
                    Device device = (Device) deviceIterator.next();
                    if (this.isNewDevice(deviceSids, device)) {
                        deviceSids.put(device.getUuid(), EMPTY);
                    }
                }
            } else {
                // When a device runs several listed sids, the first sid in list order wins,
                // because isNewDevice rejects uuids already mapped; with sids [a, b], a device
                // running both maps to a.
                Iterator sidIterator = sids.iterator();
                while (sidIterator.hasNext()) {
                    String sid = (String) sidIterator.next();
                    Iterator deviceIterator = ((WhisperLinkService.Iface)connection.getCurrentClient()).getKnownDevices(new FilterFactory.SimpleFilter(sid)).iterator();
                    // multiple sid single filter, each device only has one sid
                    while (deviceIterator.hasNext()) {
                        Device device = (Device) deviceIterator.next();
                        if (this.isNewDevice(deviceSids, device)) {
                            deviceSids.put(device.getUuid(), sid);
                        }
                    }
                }
            }
        } catch (TException e) {
            WhisperLinkLog.error(TAG, "Exception when filling device list:", e);
        } finally {
            if (connection != null) {
                connection.close();
            }

        }
        return deviceSids;
    }

    /**
     * Both the registrar query and onServiceAdded use this gate: the uuid must be unmapped and
     * hasAllowedTransport must accept the device.
     */
    private boolean isNewDevice(Map<String, String> deviceServiceMap, Device device) {
        return !deviceServiceMap.containsKey(device.getUuid()) && this.hasAllowedTransport(device);
    }

    // Each helper sharing this source starts it, so two starts can run at once: one registers at a time.
    private synchronized void registerCallback() {
        // The server is created once and kept; later starts reuse it.
        if (this.registration == null) {
            this.callback = new RegistrarCallback(this);
            this.registration = WhisperLinkUtil.createServer("DefaultDeviceDataSource", new ServiceEndpoint[]{this.callback});
        }

        // Starts serving and adds the callback only when not already serving, so a repeated start
        // does nothing here.
        if (!this.registration.isServing()) {
            try {
                // call setup which can take a while
                WhisperLinkLog.debug(TAG, "setUp - starting callback:" + this.registration);
                this.registration.startServer();
                // The callback is added only after the server is serving, so the registrar is
                // given an endpoint that is already live.
                WhisperLinkUtil.addRegistrarCallback(this.callback.getCallback());
            } catch (TException e) {
                WhisperLinkLog.error(TAG, "Internal Error. Registrar down after got service up notification.", e);
            }
        }
    }

    /**
     * Removes the registrar callback before stopping the server; a Thrift failure on removal is
     * logged and the server is stopped anyway. The server object is kept so a later start can
     * restart it.
     */
    private void unregisterCallback() {
        if (this.registration != null) {
            WhisperLinkLog.debug(TAG, "tearDown - regular tearDown");

            try {
                WhisperLinkUtil.removeRegistrarCallback(this.callback.getCallback());
            } catch (TException e) {
                WhisperLinkLog.error(TAG, "exception in tearDown", e);
            }

            WhisperLinkLog.debug(TAG, "tearDown - stopping callback:" + this.registration);
            this.registration.stop();
        }

    }

    private void initTransportIds() {
        transportIds.add("inet");
        transportIds.add("cloud");
    }

    /**
     * All three must hold: the device is tracked, its sid is in the filter and is the sid the
     * device is tracked under (any sid when there is no filter), and the explorer's transport is
     * allowed.
     */
    private synchronized boolean matchesFilter(Device device, String sid, String explorerId) {
        return deviceSids.containsKey(device.getUuid()) &&
                (this.sids == null || this.sids.isEmpty()
                        || (this.sids.contains(sid) && sid.equals(deviceSids.get(device.getUuid()))))
                && this.isTransportAllowed(explorerId);
    }

    /**
     * Converts the explorer id with TransportUtil and checks the result against the allowed set.
     */
    private boolean isTransportAllowed(String explorerId) {
        String transportId = TransportUtil.toTransportId(explorerId);
        return this.transportIds.contains(transportId);
    }

    /**
     * Returns false when there is no platform manager or no external channel for the id, so
     * without a running platform no device passes hasAllowedTransport.
     */
    private boolean isTransportConnected(String transportId) {
        PlatformManager platformManager = PlatformManager.getCurrentInstance();
        if (platformManager == null) {
            return false;
        }

        ClientTransport transport = platformManager.getExternalChannel(transportId);
        return (transport != null && transport.isConnected());
    }

    @Override
    public void notifyListeners() {
        for (DeviceDataSourceListener listener : this.listeners) {
            listener.onDataSourceChanged(this);
        }
    }

    /**
     * Resolves every tracked uuid on each call. Apart from the local device, order comes from a
     * HashSet, so callers should not rely on it.
     */
    @Override
    public List<Device> getDevices() {
        List<Device> devices = new ArrayList<>();

        devices.addAll(resolveDevices(deviceSids.keySet()));
        int localDeviceIndex = -1;

        // Move local device to the start of the list.
        for (int i = 0; i < devices.size(); i++) {
            if (WhisperLinkUtil.isLocalDevice(devices.get(i))) {
                localDeviceIndex = i;
                break;
            }
        }

        if (localDeviceIndex >= 0) {
            Device d = devices.remove(localDeviceIndex);
            devices.add(0, d);
        }

        return devices;
    }

    /**
     * Affects only the next fill; the current map is left as it is.
     */
    public void setIncludeLocalDevice(boolean includeLocalDevice) {
        this.includeLocalDevice = includeLocalDevice;
    }

    /**
     * Duplicates are ignored, so each listener is notified once per event.
     */
    @Override
    public void addListener(DeviceDataSourceListener observer) {
        if (!this.listeners.contains(observer)) {
            this.listeners.add(observer);
        }
    }

    public void removeListener(DeviceDataSourceListener observer) {
        this.listeners.remove(observer);
    }

    /**
     * Returns a copy that removeDataSource uses as its map key; null stays null, matching the
     * normalized key that getDataSource stored.
     */
    List<String> getSids() {
        return this.sids == null ? null : new ArrayList<>(this.sids);
    }

    @Deprecated
    public void refreshWithSids(List<String> sids) {
        this.refresh();
    }

    /**
     * Null and empty count as the same filter; otherwise this is list equality, so order matters:
     * [a, b] differs from [b, a].
     */
    protected boolean isSameSids(List<String> sids) {
        return (this.sids == null || this.sids.isEmpty()) && (sids == null || sids.isEmpty()) || (this.sids != null && this.sids.equals(sids));
    }

    /**
     * Before start has run this only marks a fill as pending for the next start; once started, it
     * fills immediately on a worker.
     */
    protected synchronized void refresh() {
        if (started) {
            this.fillAsync();
        }
        else {
            needsFill = true;
        }
    }

    /**
     * Returns null for a null or empty uuid, an untracked uuid, or a device tracked without a sid.
     */
    String getSid(String deviceUuid) {
        if (StringUtils.isNullOrEmpty(deviceUuid)) {
            return null;
        }
        String sid = deviceSids.get(deviceUuid);
        if (EMPTY.equals(sid)) {
            sid = null;
        }
        return sid;
    }

    /**
     * Called when we were notified we have new a new peer
     */
    synchronized void onServiceAdded(Device device, Description serviceInfo, String space) {
        WhisperLinkLog.debug(TAG, "serviceAdded - " + serviceInfo.toString() + " ; " + WhisperLinkUtil.describeDevice(device) + ", explorer=" + space);

        // A device that is already tracked, or has no connected allowed transport, changes
        // nothing, and no listener is told.
        if (!isNewDevice(deviceSids, device)) {
            return;
        }
        if (this.sids == null || this.sids.isEmpty()) {
            // no sid filter
            deviceSids.put(device.getUuid(), EMPTY);
            notifyDeviceAdded(device);
        } else {
            // The device is added only when the added service's sid is one of the listed sids; any
            // other service is ignored.
            for (String sid : this.sids) {
                //multiple sid single filter, each device has only one sid
                if (sid.equals(serviceInfo.sid)) {
                    deviceSids.put(device.getUuid(), sid);
                    notifyDeviceAdded(device);
                    return;
                }
            }
        }
    }

    /**
     * Called when we were notified we a service has gone down on a device
     */
    synchronized void onServiceRemoved(Device device, Description serviceInfo, String space) {
        WhisperLinkLog.debug(TAG, "serviceRemoved - " + serviceInfo.toString() + " ; " + WhisperLinkUtil.describeDevice(device) + ", explorer=" + space);

        // The device is dropped as soon as one matching service goes down, even if it still runs
        // other listed services; with a sid filter, the removed service must be the one it is
        // tracked under.
        if (matchesFilter(device, serviceInfo.getSid(), space)) {
            WhisperLinkLog.debug(TAG, "serviceRemoved - removing matching device:" + WhisperLinkUtil.describeDevice(device) + ", explorer=" + space);
            deviceSids.remove(device.getUuid());
            notifyDeviceRemoved(device);
        }
    }

    /**
     * Called when the backend completed it last query
     */
    void onSearchComplete() {
        WhisperLinkLog.debug(TAG, "searchComplete");
    }

    /**
     * Returns at once. Because the worker sets started before registering, a refresh during
     * registration fills right away.
     */
    public void start() {
        // this can block on startServer so placing in a thread
        ThreadUtils.executeWorkerTask("DefaultDeviceDataSource_setup", new Runnable() {
            public void run() {
                WhisperLinkLog.debug(TAG, "setUp");
                started = true;

                registerCallback();

                if (needsFill) {
                    // Load Devicelist with new SID
                    fillAsync();
                    // fillAsync has only queued the fill, so a false needsFill does not mean the
                    // map is already filled.
                    needsFill = false;
                }
            }
        });
    }

    /**
     * Returns at once; the worker clears started so later refreshes are deferred, then removes the
     * callback and stops the server.
     */
    public void stop() {
        // this can block on removing the registrar callback so placing in a thread
        ThreadUtils.executeWorkerTask("DefaultDeviceDataSource_tearDn", new Runnable() {
            public void run() {
                WhisperLinkLog.debug(TAG, "tearDown");
                started = false;

                unregisterCallback();
                needsFill = false;
            }
        });
    }

    /**
     * Replaces the allowed set, and null restores the inet and cloud defaults. Devices already
     * tracked are not re-checked until the next fill.
     */
    public final synchronized void setTransportIds(Set<String> transportIds) {
        this.transportIds.clear();
        if (transportIds == null) {
            this.initTransportIds();
        } else {
            this.transportIds.addAll(transportIds);
        }
    }

    /**
     * Passes if any route's transport is both allowed and currently connected; a device with no
     * routes never passes. Example: routes {inet, bt} with only inet allowed and connected passes.
     */
    boolean hasAllowedTransport(Device device) {
        if (device == null || device.getRoutesSize() == 0) {
            return false;
        }

        for (String transportId : device.getRoutes().keySet()) {
            if (transportIds.contains(transportId) && isTransportConnected(transportId)) {
                return true;
            }
        }
        return false;
    }
}
