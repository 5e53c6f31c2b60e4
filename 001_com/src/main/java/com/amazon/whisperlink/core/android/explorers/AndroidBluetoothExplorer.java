/*
 * Discovers WhisperLink devices over the Bluetooth channel registered under "bt" and tells remote
 * devices reachable over that channel when local services are added or removed. The constructor
 * takes the Bluetooth manager from that channel. start() registers this object as a listener of
 * the manager, which then delivers device-found and discovery callbacks. Found devices go into a
 * DiscoveryQueue. The queue waits for arrivals to settle, then runs a single worker thread that
 * exchanges services with each device, reports the device and its services to the device listener,
 * and retries failed exchanges. deviceListener is set only by start(), so start() must run before
 * search, stopSearch, or any discovery callback.
 */
package com.amazon.whisperlink.core.android.explorers;

import android.bluetooth.BluetoothDevice;

import com.amazon.whisperlink.android.util.RouteUtil;
import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.internal.ServiceChangeSet;
import com.amazon.whisperlink.internal.ServiceRegistrar;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.service.ExplorerService;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.util.FilterFactory;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.WhisperLinkException;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import discovery.DiscoveryUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.thrift.TException;

public class AndroidBluetoothExplorer implements Explorer, com.amazon.whisperlink.port.android.transport.BluetoothManager.Listener {
    private static final String TAG = "AndroidBluetoothExplorer";
    /**
     * Set by start() and never cleared. Callbacks and the queue's worker thread dereference it.
     */
    private com.amazon.whisperlink.internal.DeviceListener deviceListener;
    /**
     * Also used as the lock object for this explorer's discovery-state queries and changes.
     */
    private com.amazon.whisperlink.port.android.transport.BluetoothManager transport;
    /**
     * Guarded by this object's monitor in start() and stop(). It keeps the listener from being
     * added twice.
     */
    private boolean started;
    /**
     * There is one queue per explorer, and it lives as long as the explorer.
     */
    private AndroidBluetoothExplorer.DiscoveryQueue queue;

    public AndroidBluetoothExplorer() {
        this.queue = new AndroidBluetoothExplorer.DiscoveryQueue();
        // A missing "bt" external channel makes construction fail, so an explorer never exists
        // without a Bluetooth manager.
        com.amazon.whisperlink.port.android.transport.BluetoothSocketFactory bta = (com.amazon.whisperlink.port.android.transport.BluetoothSocketFactory)PlatformCoreManager.getInstance().getExternalChannel("bt");
        if (bta != null) {
            this.transport = bta.getBluetoothManager();
            this.started = false;
        } else {
            throw new RuntimeException("BT channel not setup.");
        }
    }

    /**
     * Each call starts a new thread, so the registrar and remote calls in addService and
     * removeService do not block the caller.
     */
    private void runInThread(Runnable runnable) {
        (new Thread(runnable)).start();
    }

    /**
     * Reports every non-local device the registrar knows about to the device listener. start()
     * must have set deviceListener first. Registrar errors are logged and dropped.
     */
    private void searchRegistrar() {
        ServiceRegistrar registrar = PlatformCoreManager.currentInstance().getRegistrar();

        try {
            List<Device> devices = registrar.getKnownDevices(null);

            for (Device device : devices) {
                if (!WhisperLinkUtil.isLocalDevice(device)) {
                    this.deviceListener.deviceLost(this, device);
                }
            }
        } catch (TException e) {
            WhisperLinkLog.warn("AndroidBluetoothExplorer", "Exception when connecting to registrar for searching", e);
        }

    }

    /**
     * Only the first call while stopped registers the listener and stores the device listener; later
     * calls change nothing. Locks are taken in the order this, then transport.
     */
    @Override
    public synchronized void start(com.amazon.whisperlink.internal.DeviceListener deviceListener,
                                   WhisperLinkService.Iface service,
                                   ServiceChangeSet updates) throws WhisperLinkException {
        if (!this.started) {
            synchronized(this.transport) {
                this.transport.addListener(this);
            }

            this.deviceListener = deviceListener;
            this.started = true;
        }

    }

    /**
     * Removes the listener so no further manager callbacks arrive. deviceListener stays set, so a
     * worker pass already in progress can still report to it.
     */
    @Override
    public synchronized void stop(boolean keepDiscoverable) {
        if (this.started) {
            synchronized(this.transport) {
                this.transport.removeListener(this);
            }

            this.started = false;
        }

    }

    @Override
    public String getExplorerId() {
        // The same id is sent to remote devices by addService and removeService to identify which
        // explorer saw the change.
        return "bt";
    }

    @Override
    public String getChannelId() {
        return "bt";
    }

    @Override
    public void startDiscoverable() {
        // The check and the request happen under one transport lock, so no other explorer call can
        // change discoverability between them.
        synchronized(this.transport) {
            if (!this.transport.isDiscoverable()) {
                this.transport.requestDiscoverable();
            }

        }
    }

    @Override
    public void stopDiscoverable() {
    }

    /**
     * Reports the transport's discoverable state rather than the started flag, so stop() alone
     * does not change the result.
     */
    @Override
    public boolean isRunning() {
        synchronized(this.transport) {
            return this.transport.isDiscoverable();
        }
    }

    @Override
    public void clearDiscoveredCache() {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void removeChannel(String channel) {

    }

    /**
     * clearTried lets devices already handled in an earlier search be queued again. For example,
     * device A found last search can be enqueued afresh. Adapter discovery is only started when it
     * is not already running. The START perf mark is paired with the END mark the worker logs when
     * its queue drains.
     */
    public void search(boolean inAccountOnly) {
        WhisperLinkLog.recordPerf("AndroidBluetoothExplorer", "BlueToothE2E_Discovery", "Perf Logging", WhisperLinkLog.LogHandler.PerfPhase.START);
        synchronized(this.transport) {
            this.queue.clearTried();
            if (!this.transport.isDiscovering() && !this.transport.getAdapter().startDiscovery()) {
                // stopSearch() also reports search complete to deviceListener, so a failed start is
                // reported the same way as a stop.
                this.stopSearch();
                WhisperLinkLog.error("AndroidBluetoothExplorer", "Failed to start Bluetooth discovery.");
            }

        }
    }

    @Override
    public void stopSearch() {
        // deviceListener is dereferenced, so start() must have run. The worker stops at its
        // next loop check; a service exchange already in progress is not interrupted.
        synchronized(this.transport) {
            if (this.transport.isDiscovering() && !this.transport.getAdapter().cancelDiscovery()) {
                WhisperLinkLog.error("AndroidBluetoothExplorer", "Failed to stop Bluetooth discovery.");
            }

            if (this.queue.isRunning()) {
                this.queue.stopWorker();
            }

            this.deviceListener.searchComplete(this);
        }
    }

    /**
     * Runs on its own thread. It asks the registrar for known devices that offer the
     * device-manager service, and closes that registrar connection before contacting any of them.
     * It then sends a one-element list holding desc to each remote device with a "bt" route. A
     * failure on one device is logged and the loop moves on. If the registrar lookup fails,
     * devices stays null, the failure is logged, and nothing is sent.
     */
    @Override
    public void addService(final Description desc) {
        this.runInThread(new Runnable() {
            @Override
            public void run() {
                Description dmDesc = WhisperLinkUtil.createDmgrServiceDesc();
                List<Device> devices = null;
                ServiceConnection connection = null;

                try {
                    connection = WhisperLinkUtil.connectRegistrar();
                    devices = ((WhisperLinkService.Iface)connection.getCurrentClient()).getKnownDevices(new FilterFactory.SimpleFilter(dmDesc.sid));
                } catch (Exception e) {
                    WhisperLinkLog.error("AndroidBluetoothExplorer", "Exception when gettign known devices from registrar :", e);
                } finally {
                    if (connection != null) {
                        connection.close();
                    }

                }

                if (devices == null) {
                    WhisperLinkLog.info("AndroidBluetoothExplorer", "known devices null");
                } else {
                    List<Description> descriptions = new ArrayList();
                    descriptions.add(desc);
                    Device localDevice = WhisperLinkUtil.getLocalDevice(true);
                    Iterator<Device> iterator = devices.iterator();

                    // Tell every remote device reachable over Bluetooth about the new local service
                    while(iterator.hasNext()) {
                        Device device = iterator.next();
                        if (!WhisperLinkUtil.isLocalDevice(device)) {
                            Map<String, ?> routes = device.routes;
                            if (routes != null && routes.containsKey("bt")) {
                                ServiceConnection connection2 = null;

                                try {
                                    // Connects to the remote device-manager service and forces the
                                    // "bt" channel, because only devices with a Bluetooth route
                                    // were kept.
                                    connection2 = new ServiceConnection(device, dmDesc, new com.amazon.whisperlink.service.ExplorerService.Client.ClientFactory());
                                    ExplorerService.Iface client = (ExplorerService.Iface)connection2.getClient("bt");
                                    client.remoteServicesFound(localDevice, descriptions, AndroidBluetoothExplorer.this.getExplorerId());
                                } catch (Exception e) {
                                    WhisperLinkLog.error("AndroidBluetoothExplorer", "Exception when calling device manager service :", e);
                                } finally {
                                    if (connection2 != null) {
                                        connection2.close();
                                    }

                                }
                            } else {
                                WhisperLinkLog.debug("AndroidBluetoothExplorer", "No BT route to device :" + device.uuid + ": skipping service addition update.");
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Mirrors addService but sends remoteServicesLost. If the registrar lookup fails, it returns
     * without logging beyond the caught exception.
     */
    @Override
    public void removeService(final Description desc) {
        this.runInThread(new Runnable() {
            @Override
            public void run() {
                Description dmDesc = WhisperLinkUtil.createDmgrServiceDesc();
                List<Device> devices = null;
                ServiceConnection connection = null;

                try {
                    connection = WhisperLinkUtil.connectRegistrar();
                    devices = ((WhisperLinkService.Iface)connection.getCurrentClient()).getKnownDevices(new FilterFactory.SimpleFilter(dmDesc.sid));
                } catch (Exception e) {
                    WhisperLinkLog.error("AndroidBluetoothExplorer", "Exception when getting known devices from registrar :", e);
                } finally {
                    if (connection != null) {
                        connection.close();
                    }

                }

                if (devices == null) {
                    return;
                }

                List<Description> descriptions = new ArrayList();
                descriptions.add(desc);
                Device localDevice = WhisperLinkUtil.getLocalDevice(true);
                Iterator<Device> iterator = devices.iterator();

                // Tell every remote device reachable over Bluetooth that the local service is gone
                while(iterator.hasNext()) {
                    Device device = iterator.next();
                    if (!WhisperLinkUtil.isLocalDevice(device)) {
                        Map<String, ?> routes = device.routes;
                        if (routes != null && routes.containsKey("bt")) {
                            ServiceConnection connection2 = null;

                            try {
                                connection2 = new ServiceConnection(device, dmDesc, new com.amazon.whisperlink.service.ExplorerService.Client.ClientFactory());
                                ExplorerService.Iface client = (ExplorerService.Iface)connection2.getClient("bt");
                                client.remoteServicesLost(localDevice, descriptions, AndroidBluetoothExplorer.this.getExplorerId());
                            } catch (Exception e) {
                                WhisperLinkLog.error("AndroidBluetoothExplorer", "Exception when calling device manager service on :" + WhisperLinkUtil.describeDevice(device), e);
                            } finally {
                                if (connection2 != null) {
                                    connection2.close();
                                }

                            }
                        } else {
                            WhisperLinkLog.debug("AndroidBluetoothExplorer", "No BT route to device :" + device.uuid + ": skipping service deletion update.");
                        }
                    }
                }

            }
        });
    }

    @Override
    public void handleChanges(ServiceChangeSet changeset) {
    }

    @Override
    public void handleChangesAndNotify(ServiceChangeSet changeset, boolean notify) {
    }

    /**
     * A false status is treated like a discovery start: it reports discoverableComplete and starts
     * or wakes the worker. A true status does nothing.
     */
    @Override
    public void setEnabled2(boolean status) {
        if (!status) {
            this.onDiscoveryStarted();
        }

    }

    @Override
    public void onConnectionChanged(boolean status, BluetoothDevice device) {
    }

    /**
     * This per-device START perf mark is closed by the END mark in fetchServices, whether the
     * exchange succeeds or fails.
     */
    @Override
    public void onDeviceFound(BluetoothDevice device) {
        WhisperLinkLog.recordPerf("AndroidBluetoothExplorer", "BlueTooth_Discovery_Device", "Perf Logging", WhisperLinkLog.LogHandler.PerfPhase.START);
        this.queue.enqueue(device);
    }

    @Override
    public void onDiscoveryFinished() {
        this.stopDiscoverable();
    }

    /**
     * startWorker either launches the worker or, if it is already running, wakes it from its wait
     * so it rechecks pendingDevices.
     */
    @Override
    public void onDiscoveryStarted() {
        this.deviceListener.discoverableComplete(this);
        this.queue.startWorker();
    }

    @Override
    public void onScanModeChanged() {
    }

    @Override
    public boolean isEnabled() {
        synchronized(this.transport) {
            return this.transport.isEnabled();
        }
    }

    /**
     * When Bluetooth is reported disconnected, every remote device the registrar knows is reported
     * lost through searchRegistrar.
     */
    @Override
    public void onNetworkChanged(NetworkStateSnapshot networkState) {
        WhisperLinkLog.info("AndroidBluetoothExplorer", "onNetworkEvent " + networkState.toString());
        if (!networkState.getBluetoothConnected()) {
            this.searchRegistrar();
        }

    }

    /**
     * pendingDevices is a FIFO of devices waiting for their first exchange. triedDevices holds
     * every device queued since the last clearTried, so repeats are dropped. retryQueue holds
     * devices whose exchange failed. The lists are touched under this queue's monitor. running is
     * volatile so the loop check and isRunning can read it without the lock.
     */
    private class DiscoveryQueue implements Runnable {
        /**
         * A RetryDevice starts at 1 after the first failure and is re-queued while its count stays
         * below 3. Failure 1 gives count 1, a failed retry gives 2 (re-queued), and another gives
         * 3 (dropped). That makes three attempts in all, after which the device leaves
         * triedDevices and can be enqueued again.
         */
        private static final int MAX_RETRIES = 3;
        /**
         * The worker starts this long after the most recent newly added device.
         */
        private static final int SCHEDULE_DELAY_MS = 5000;
        /**
         * This interval is split across the retry queue. With 4 devices waiting, each retry is
         * preceded by a 250 ms sleep, so one pass over the queue takes about a second.
         */
        private static final long RETRY_INTERVAL_MS = 1000L;

        List<BluetoothDevice> pendingDevices;
        List<BluetoothDevice> triedDevices;

        List<AndroidBluetoothExplorer.RetryDevice> retryQueue;
        volatile boolean running;
        TimerTask pendingTask;

        Timer timer;

        DiscoveryQueue() {
            this.pendingDevices = new ArrayList();
            this.triedDevices = new ArrayList();
            this.retryQueue = new ArrayList();
            this.running = false;
            this.pendingTask = null;
            this.timer = new Timer();
        }

        /**
         * Returns false when the service exchange over the MAC-derived route yields nothing. On
         * success it reports the device first, then each of its services, to the device listener.
         */
        private boolean fetchServices(BluetoothDevice device) {
            WhisperLinkLog.debug("AndroidBluetoothExplorer", "Getting services from :" + device.getAddress());
            DeviceServices services = DiscoveryUtil.exchangeServices("bt", RouteUtil.routeForMac(device.getAddress()), AndroidBluetoothExplorer.this);
            WhisperLinkLog.recordPerf("AndroidBluetoothExplorer", "BlueTooth_Discovery_Device", "Perf Logging", WhisperLinkLog.LogHandler.PerfPhase.END);
            if (services != null) {
                Device whisperLinkDevice = services.getDevice();
                AndroidBluetoothExplorer.this.deviceListener.deviceFound(AndroidBluetoothExplorer.this, whisperLinkDevice);
                Iterator serviceIterator = services.getServices().iterator();

                while(serviceIterator.hasNext()) {
                    Description desc = (Description)serviceIterator.next();
                    AndroidBluetoothExplorer.this.deviceListener.onServiceAdded(AndroidBluetoothExplorer.this, desc, whisperLinkDevice);
                }

                return true;
            } else {
                return false;
            }
        }

        /**
         * Duplicates are detected with List.contains, which uses BluetoothDevice equality. Each
         * new device cancels the pending task and schedules a fresh one, so arrivals at 0 s, 2 s
         * and 3 s start the worker at about 8 s. A new TimerTask is needed because a cancelled or
         * already scheduled task cannot be given to Timer.schedule again.
         */
        synchronized void enqueue(BluetoothDevice device) {
            if (device == null) {
                WhisperLinkLog.warn("AndroidBluetoothExplorer", "Cannot add null device to queue");
            } else {
                WhisperLinkLog.debug("AndroidBluetoothExplorer", "Trying to add device with MAC :" + device.getAddress());
                boolean addedToPending = false;
                if (!this.triedDevices.contains(device)) {
                    this.pendingDevices.add(device);
                    this.triedDevices.add(device);
                    addedToPending = true;
                }

                if (addedToPending) {
                    // Restart the delay so processing begins once devices stop arriving
                    if (this.pendingTask != null) {
                        this.pendingTask.cancel();
                    }

                    this.pendingTask = new TimerTask() {
                        @Override
                        public void run() {
                            synchronized(DiscoveryQueue.this) {
                                DiscoveryQueue.this.startWorker();
                            }
                        }
                    };
                    this.timer.schedule(this.pendingTask, SCHEDULE_DELAY_MS);
                }

            }
        }

        /**
         * Cancels the pending delayed start without starting the worker. Devices already in
         * pendingDevices stay there until the next enqueue's task fires or startWorker is called.
         */
        synchronized void clearTried() {
            this.triedDevices.clear();
            if (this.pendingTask != null) {
                this.pendingTask.cancel();
            }

        }

        /**
         * While running is true, no second worker thread is created. An extra call only wakes a
         * worker blocked in wait().
         */
        synchronized void startWorker() {
            if (!this.running) {
                this.running = true;
                Thread t = new Thread(this);
                t.start();
            } else {
                this.notifyAll();
            }

        }

        boolean isRunning() {
            return this.running;
        }

        /**
         * The notifyAll wakes a worker blocked in wait(). It then sees running is false at the
         * loop check and exits. Pending devices are kept for the next start.
         */
        synchronized void stopWorker() {
            this.running = false;
            if (this.pendingTask != null) {
                this.pendingTask.cancel();
            }

            this.notifyAll();
        }

        /**
         * Retries run while the queue's monitor is held, so enqueue, clearTried, startWorker and
         * stopWorker callers wait until the retry pass ends. A first exchange for a pending device
         * runs outside the lock, so new devices can be enqueued during the connection.
         */
        @Override
        public void run() {
            while(this.running) {
                BluetoothDevice device;
                synchronized(this) {
                    WhisperLinkLog.debug("AndroidBluetoothExplorer", "Starting processing. Discovery Queue size :" + this.pendingDevices.size());
                    if (this.pendingDevices.size() != 0) {
                        device = this.pendingDevices.remove(0);
                    } else {
                        // No new devices: work through the retry queue, then wait to be woken
                        while(this.retryQueue.size() > 0) {
                            long sleepInterval = RETRY_INTERVAL_MS / (long)this.retryQueue.size();

                            try {
                                Thread.sleep(sleepInterval);
                            } catch (InterruptedException e) {
                                WhisperLinkLog.debug("AndroidBluetoothExplorer", "Interrupted", e);
                            }

                            AndroidBluetoothExplorer.RetryDevice retryDevice = this.retryQueue.remove(0);
                            BluetoothDevice rd = retryDevice.getDevice();
                            if (!this.fetchServices(rd)) {
                                retryDevice.incrementRetries();
                                if (retryDevice.getRetries() < MAX_RETRIES) {
                                    this.retryQueue.add(retryDevice);
                                } else {
                                    WhisperLinkLog.debug("AndroidBluetoothExplorer", "Removing the device from tried devices to give it another chance");
                                    this.triedDevices.remove(rd);
                                }
                            }
                        }

                        WhisperLinkLog.recordPerf("AndroidBluetoothExplorer", "BlueToothE2E_Discovery", "Perf Logging", WhisperLinkLog.LogHandler.PerfPhase.END);

                        try {
                            // A zero timeout waits until notified by startWorker or stopWorker.
                            // The continue then rechecks running before taking more work.
                            this.wait(0L);
                        } catch (InterruptedException e) {
                            WhisperLinkLog.debug("AndroidBluetoothExplorer", "Interrupted", e);
                        }
                        continue;
                    }
                }

                try {
                    WhisperLinkLog.info("AndroidBluetoothExplorer", "Cancelling discovery before connecting to devices.");
                    // Discovery is cancelled before each connection attempt, and searchComplete is
                    // reported for every pending device processed. A failed first exchange enters
                    // the retry queue with a count of 1.
                    AndroidBluetoothExplorer.this.transport.getAdapter().cancelDiscovery();
                    AndroidBluetoothExplorer.this.deviceListener.searchComplete(AndroidBluetoothExplorer.this);
                    if (!this.fetchServices(device)) {
                        this.retryQueue.add(new AndroidBluetoothExplorer.RetryDevice(device, 1));
                    }
                } catch (Exception e) {
                    WhisperLinkLog.error("AndroidBluetoothExplorer", "Failed to discover services on Bluetooth device: " + device.getName(), e);
                }
            }

        }
    }

    /**
     * Pairs a device with the number of failed exchanges so far. Equality is by MAC address.
     */
    private static class RetryDevice {
        private final BluetoothDevice device;
        private int retries;

        public RetryDevice(BluetoothDevice device, int retries) {
            this.device = device;
            this.retries = retries;
        }

        @Override
        public int hashCode() {
            return this.device != null ? this.device.hashCode() : 0;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof AndroidBluetoothExplorer.RetryDevice)) {
                return false;
            } else {
                AndroidBluetoothExplorer.RetryDevice d = (AndroidBluetoothExplorer.RetryDevice)o;
                return this.device != null && d.device != null && this.device.getAddress() != null && this.device.getAddress().equals(d.device.getAddress()) || this.device == null && d.device == null;
            }
        }

        public int getRetries() {
            return this.retries;
        }

        public void incrementRetries() {
            ++this.retries;
        }

        public BluetoothDevice getDevice() {
            return this.device;
        }
    }
}
