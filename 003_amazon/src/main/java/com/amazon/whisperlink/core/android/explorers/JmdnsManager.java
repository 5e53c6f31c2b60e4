/*
 * Drives one JmDNS instance for LAN discovery and advertising. Every public request queues a
 * Runnable on a one-thread TaskExecutor, so start, stop, search and registration run in order on
 * that thread and share jmdns, isStarted, lastPerformedSearch and the last-advertised values
 * without locks. start must come first: doSearch and createOrResetService return early until the
 * queued start task has created JmDNS and set isStarted. Searching keeps at most one service
 * listener on either the plain service type or an account-hint subtype, and advertising
 * re-registers the device manager service, advancing a sequence number when the local device or
 * snapshot hash has changed.
 */
package com.amazon.whisperlink.core.android.explorers;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.amazon.whisperlink.android.util.DeviceUtil;
import com.amazon.whisperlink.core.android.explorers.util.AndroidMdnsUtil;
import com.amazon.whisperlink.core.android.explorers.util.NetworkUtil;
import com.amazon.whisperlink.internal.DescriptionProvider;
import com.amazon.whisperlink.internal.DiscoveryStore;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.internal.util.DiscoveryUtil;
import com.amazon.whisperlink.jmdns.JmDNS;
import com.amazon.whisperlink.jmdns.ServiceInfo;
import com.amazon.whisperlink.jmdns.ServiceListener;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.StringUtil;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs JmDNS discovery and advertising; all work is done on a single-threaded executor.
 */
public class JmdnsManager {
    private static final String LOCAL_TYPE = ".local.";
    private static final String TAG = "JmdnsManager";
    /**
     * Full mDNS type that is both browsed and advertised; getTypeWithSubType builds the subtype
     * form from it.
     */
    private static final String WP_SERVICE_TYPE =
            "_amzn-wplay._tcp" + LOCAL_TYPE;
    private static final String JMDNS_EXECUTOR_NAME = "JmdnsExecutor";
    /**
     * A single thread runs queued tasks one at a time in submission order, which is what lets the
     * non-volatile fields below be used without synchronization.
     */
    private static final int JMDNS_EXECUTOR_NUM_OF_THREADS = 1;
    private final Context context;
    private final Explorer explorer;
    private JmdnsServiceListener serviceListener;
    private JmDNS jmdns;
    private TaskExecutor jmdnsExecutor;
    private DescriptionProvider descriptionProvider;
    private DiscoveryStore discoveryStore;
    private WhisperLinkService.Iface registrar;

    // For holding the multicast lock during network discovery
    private WifiManager.MulticastLock multicastLock;

    // state management
    // only set after added discovery record to evaluate updates in next record
    private String lastUpdatedSnapshot;

    // default my device config, used to evaluate updates in next record
    private Device lastUpdatedDevice;

    // used for subtype and non subtype search variations
    // only set/read in jmdns background execution thread
    private volatile String lastPerformedSearch;

    /**
     * Written only inside executor tasks: set true after JmDNS is created and false after it is
     * closed. doSearch, stopSearch and createOrResetService check it because jmdns keeps its
     * reference after stop.
     */
    private volatile boolean isStarted;

    /**
     * Static, so one counter is shared by every JmdnsManager in the process; it starts at a random
     * value and createOrResetService passes a flag telling registerService whether to advance it.
     */
    private static int sequenceNumber = AndroidMdnsUtil.createRandomSequence();

    public JmdnsManager(Context context, Explorer explorer) {
        this.context = context;
        this.explorer = explorer;
        // The executor exists from construction, so public requests can be queued before start;
        // tasks that run before start has finished find isStarted false and do nothing.
        this.jmdnsExecutor = new TaskExecutor(TAG + JMDNS_EXECUTOR_NAME);
        jmdnsExecutor.initialize(JmdnsManager.JMDNS_EXECUTOR_NUM_OF_THREADS);
    }

    /**
     * Created once and reused so removeServiceListener passes JmDNS the same object that
     * addServiceListener registered. It captures descriptionProvider on first use, which start
     * sets before any search can run.
     */
    private synchronized ServiceListener getServiceListener() {
        if (this.serviceListener == null) {
            this.serviceListener =
                    new JmdnsServiceListener(explorer, this,
                            this.descriptionProvider);
        }
        return serviceListener;
    }

    /**
     * Starts the explorer. This will start the JMDNS discovery service as well.
     *
     * @param descriptionProvider provider of the discovery store
     * @param registrar registrar used when disabling discovered devices
     * @param includeAccountHintSubType whether to search only for the account hint subtype
     */
    public void start(DescriptionProvider descriptionProvider,
                      WhisperLinkService.Iface registrar, final boolean includeAccountHintSubType) {
        this.descriptionProvider = descriptionProvider;
        // descriptionProvider must not be null; the discovery store taken from it is used later by
        // resetSearch and createOrResetService.
        this.discoveryStore = this.descriptionProvider.getDiscoveryStore();
        this.registrar = registrar;

        startJmdns(includeAccountHintSubType);
    }

    public void stop() {
        stopJmdns();
    }

    // ----------- Start & Stop JMDNS ------------------------------------------

    private void startJmdns(final boolean includeAccountHintSubType) {
        this.jmdnsExecutor.clearQueueAndExecute(new Runnable() {
            @Override
            public void run() {
                // A repeated start never creates a second JmDNS instance or takes a second
                // multicast lock.
                if (isStarted) {
                    Log.info(TAG, "Ignoring start, already started.");
                    return;
                }

                // With no Wi-Fi or Ethernet connection nothing is created and isStarted stays
                // false, so later searches and registrations return early until start is called
                // again.
                if (!NetworkUtil.isWifiOrEthernetConnected(context)) {
                    Log.info(TAG, "Ignoring start, network is not connected.");
                    return;
                }

                Log.info(TAG, "Starting JMDNS");

                try {
                    // The lock is taken before JmDNS is created because Android only passes
                    // multicast packets to the app while a MulticastLock is held.
                    acquireMulticastLock();

                    jmdns =
                            JmDNS.create(InetAddress
                                    .getByName(DeviceUtil
                                            .getLocalWlanOrEthernetIPAddress()));

                    // Must be set before doSearch and createOrResetService below, since both
                    // return immediately while it is false.
                    isStarted = true;

                    // search after start has completed
                    doSearch(includeAccountHintSubType);

                    // create advertising record after start has
                    // completed
                    createOrResetService(WhisperLinkUtil
                            .getDeviceManagerServiceDescription());
                } catch (IOException e) {
                    // Both steps that throw IOException come before isStarted is set, so after a
                    // failure the manager stays stopped and the lock is given back.
                    Log.error(TAG, "Failed to initialize JMDNS", e);
                    releaseMulticastLock();
                    Log.metric(null, "JMDNS_START_FAILURE",
                            Log.LogHandler.Metrics.COUNTER, 1.0);
                }
            }
        });
    }

    private void stopJmdns() {
        this.jmdnsExecutor.clearQueueAndExecute(new Runnable() {
            @Override
            public void run() {

                // Stopping when not started leaves discovered devices untouched.
                if (!isStarted) {
                    Log.info(TAG, "Ignoring stop, already stopped.");
                    return;
                }

                // Advertised services are withdrawn while the JmDNS instance is still open.
                unregisterService();

                try {
                    Log.info(TAG, "Stopping JMDNS");
                    jmdns.close();
                } catch (IOException e) {
                    Log.error(TAG, "Failed to close JMDNS", e);
                    Log.metric(null, "JMDNS_STOP_FAILURE",
                            Log.LogHandler.Metrics.COUNTER, 1.0);
                } finally {
                    releaseMulticastLock();
                }

                // isStarted is cleared even when close failed; then every device this explorer
                // found is disabled through the registrar passed to start.
                isStarted = false;
                DiscoveryUtil.disableDiscoveredDevices(explorer,
                        descriptionProvider, registrar);
            }
        });
    }

    // ----------- Processing requests -----------------------------------------

    public void search(final boolean accountOnly) {
        // If the manager has not started when this task runs, doSearch returns and nothing is
        // searched.
        this.jmdnsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doSearch(accountOnly);
            }
        });
    }

    public void resetSearch(final Device device) {
        this.jmdnsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Nothing happens unless the account hint differs or no registered device is known.
                // Then every device from this explorer is disabled and a subtype-only search
                // replaces the current one.
                if (lastUpdatedDevice == null || !StringUtil.sameString(
                        lastUpdatedDevice.getAccountHint(),
                        device.getAccountHint())) {
                    Log.debug(TAG,
                            "account hint changed, disable all devices known");
                    discoveryStore.disableAllDevices(explorer);

                    // The subtype comes from AndroidMdnsUtil.getAccountHint, not from the device
                    // argument; if that hint is empty, doSearch only removes the previous
                    // listener.
                    doSearch(true);
                }
            }
        });
    }

    /**
     * Runs on the executor thread. Example: with account hint "abc" and accountOnly true, the
     * listener is added for "_abc._sub._amzn-wplay._tcp.local."; with accountOnly false it is
     * added for "_amzn-wplay._tcp.local.".
     */
    private void doSearch(boolean accountOnly) {
        if (!isStarted || jmdns == null) {
            return;
        }

        try {
            // drop the listener of the previous search before starting a new one
            removeSearchListener();

            String wpTypeWithSubtype = WP_SERVICE_TYPE;

            if (accountOnly) {
                wpTypeWithSubtype = getTypeWithSubType();
            }

            // null means a subtype search was asked for with no account hint; since the old
            // listener is already gone, no search remains active.
            if (wpTypeWithSubtype != null) {
                jmdns.addServiceListener(wpTypeWithSubtype,
                        getServiceListener());
                // Remembered so the next doSearch or stopSearch removes exactly this registration.
                this.lastPerformedSearch = wpTypeWithSubtype;
                return;
            }

            Log.info(TAG, "Not searching, account hint null or empty");

        } catch (Exception e) {
            Log.error(TAG, "failed adding service listener", e);
        }
    }

    public void stopSearch() {
        this.jmdnsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Only the listener is removed; JmDNS stays open and keeps advertising.
                if (isStarted && jmdns != null) {
                    removeSearchListener();
                }
                // searchComplete is reported even when the manager never started or no listener
                // was active.
                descriptionProvider.searchComplete(explorer);
            }
        });
    }

    private void removeSearchListener() {
        try {
            if (this.lastPerformedSearch != null) {
                jmdns.removeServiceListener(this.lastPerformedSearch,
                        getServiceListener());
                this.lastPerformedSearch = null;
            }
        } catch (Exception e) {
            Log.error(TAG, "failed removing service listener", e);
        }
    }

    /**
     * Returns null for a null or empty account hint, which doSearch treats as "do not search".
     */
    private String getTypeWithSubType() {
        String accountHint = AndroidMdnsUtil.getAccountHint();
        if (!StringUtil.isEmpty(accountHint)) {
            StringBuilder sb = new StringBuilder();
            sb.append('_').append(accountHint).append("._sub.")
                    .append(WP_SERVICE_TYPE);
            return sb.toString();
        }
        return null;
    }

    // ----------- Public add/remove advertising records -----------------------

    public void addDiscoveryRecord(final Description description) {
        this.jmdnsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createOrResetService(description);
            }
        });
    }

    public void removeDiscoveryRecord(Description description) {
        // only the device manager service is advertised, so only it can be removed
        if (!WhisperLinkUtil.isDeviceManagerService(description)) {
            Log.warning(
                    TAG,
                    "Description not supported. Cannot remove service for Description: "
                            + description);
            return;
        }

        // Every registered service is withdrawn, which matches createOrResetService registering
        // only the device manager service.
        unregisterServiceOnExecutor();
    }

    private void unregisterServiceOnExecutor() {
        this.jmdnsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                unregisterService();
            }
        });
    }

    // must be called on jmdnsExecutor
    private void unregisterService() {
        // Clearing both values makes the next createOrResetService see a change and advance the
        // sequence number, and makes the next resetSearch treat the account hint as changed.
        if (jmdns != null) {
            // clear the last updated values
            this.lastUpdatedDevice = null;
            this.lastUpdatedSnapshot = null;

            // unregister service
            try {
                jmdns.unregisterAllServices();
            } catch (Exception e) {
                Log.error(TAG, "failed unregistering service", e);
            }
        }
    }

    /**
     * Clears the listener's cache and the JmDNS record cache; each is skipped if it has not been
     * created yet.
     */
    public synchronized void clearDiscoveredCache() {
        if (this.serviceListener != null) {
            this.serviceListener.clearDiscoveredCache();
        }

        if (this.jmdns != null) {
            this.jmdns.cleanAllCache();
        }
    }

    // ----------- Registration of Services -----------------------------------

    /*
     * Create or reset the service. Checks whether the sequence number needs
     * to be incremented and then registers the service accordingly.
     */
    private void createOrResetService(Description description) {
        // called on background thread from public API requests
        if (jmdns == null) {
            Log.warning(TAG, "Jmdns not initialized. Abort registering service");
            return;
        }

        // jmdns stays non-null after stop closes it, so isStarted is what blocks registering on a
        // closed instance.
        if (!isStarted) {
            Log.warning(TAG, "Jmdns not start. Abort registering service");
            return;
        }

        Log.debug(TAG,
                "Creating or resetting service for Description: " + description);

        if (!WhisperLinkUtil.isDeviceManagerService(description)) {
            Log.warning(
                    TAG,
                    "Description not supported. Unable to create or reset service for Description: "
                            + description);
            return;
        }

        // Old registrations are removed first so the new record, whose name embeds the snapshot
        // hash and sequence number, replaces them rather than appearing next to them.
        try {
            // Remove all the old services
            jmdns.unregisterAllServices();
        } catch (Exception e) {
            Log.error(TAG, "Failed unregistering service", e);
            // don't include sequence number increment if service unregister fails
            return;
        }

        String currentLocalSnapshotHash = discoveryStore.getLocalSnapshotHash();
        Device localDevice = WhisperLinkUtil.getLocalDevice(true);

        // check if the state has been updated
        boolean changed = !localDevice.equals(this.lastUpdatedDevice)
                || !StringUtil.sameString(this.lastUpdatedSnapshot,
                currentLocalSnapshotHash);

        Log.debug(TAG, String
                .format("Last updated snapshot: %s Current snapshot: %s Changed: %s",
                        this.lastUpdatedSnapshot, currentLocalSnapshotHash,
                        changed));

        // Example: if the device is equal but the snapshot hash went from h1 to h2, changed is
        // true and the sequence advances; right after unregisterService both last values are null,
        // so changed is true as well.
        registerService(localDevice, description, currentLocalSnapshotHash,
                changed);

        // the local device is not tracked by the discovery store, so its hash
        // has to be added after every registration
        discoveryStore.addSelfToHashServiceMap();
    }


    /**
     * The counter advances before the inet check, so it moves even when registration is then
     * skipped; the last-updated values change only after a successful registerService, so a
     * failure leaves changed true on the next attempt.
     */
    private void registerService(Device localDevice, Description description,
                                 String localSnapshotHash, boolean incrementSequenceNumber) {

        if (incrementSequenceNumber) {
            sequenceNumber = AndroidMdnsUtil.getNextSequence(sequenceNumber);
        }

        // Without an inet route there is no port to advertise, so nothing is registered and the
        // last-updated values keep their old contents.
        if (!localDevice.getRoutes().containsKey("inet")) {
            Log.warning(TAG, "skipping registerService as local device does not contain inet route");
            return;
        }

        int port = localDevice.getRoutes()
                .get("inet").getUnsecurePort();

        // Receivers turn such names into AndroidMdnsRecord objects whose uuid, hash, sequence and
        // sid JmdnsServiceManager compares.
        String serviceName = AndroidMdnsUtil.compileAvahiServiceName(description.getSid(),
                localDevice.getUuid(), localSnapshotHash, sequenceNumber);
        Map<String, String> properties = AndroidMdnsUtil.compileAvahiTxtRecordPairs("tcp", null,
                localDevice, description);

        // clean up properties with empty values
        for (Iterator<Map.Entry<String, String>> iterator = properties.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = iterator.next();
            if (StringUtil.isEmpty(entry.getValue())) {
                // Entries are removed through the iterator, the only way to drop map entries
                // inside this loop without a ConcurrentModificationException.
                iterator.remove();
            }
        }

        // The account hint is the subtype, so browsers using the "_<hint>._sub." form of the type
        // find this record; weight and priority are both 0.
        ServiceInfo serviceInfo = ServiceInfo.create(WP_SERVICE_TYPE, serviceName,
                AndroidMdnsUtil.getAccountHint(), port, 0, 0, properties);

        try {
            this.jmdns.registerService(serviceInfo);

            // update the last updated info only on successful
            // registration
            this.lastUpdatedSnapshot = localSnapshotHash;
            this.lastUpdatedDevice = localDevice;

            Log.debug(TAG, "Successfully registered. Service Name: " + serviceInfo.getName());
        } catch (IOException e) {
            Log.error(TAG, "Failed to register service", e);
        }
    }

    /**
     * Requests jmdns to resolve the service with the given name
     *
     * @param type service type
     * @param name service name
     * @param subType service subtype
     */
    public void resolve(String type, String name, String subType) {
        // Called by JmdnsServiceManager for services not yet resolved; unlike the other requests
        // it runs on the caller's thread, and requestServiceInfo only asks for resolution without
        // waiting for the answer.
        Log.info(TAG,
                String.format(
                        "Requesting to resolve service "
                                + "Service Type: %s "
                                + "Service Name: %s "
                                + "Subtype: %s",
                        type, name, subType));

        jmdns.requestServiceInfo(type, name, subType);
    }

    // Misc
    private void acquireMulticastLock() {
        // Reusing a lock that is still held keeps repeated starts from acquiring more than one.
        if (this.multicastLock != null && this.multicastLock.isHeld()) {
            return;
        }

        WifiManager wifi =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.multicastLock = wifi.createMulticastLock("WP JMDNS Explorer");
        this.multicastLock.acquire();

        Log.debug(TAG, "Multicast Lock acquired");
    }

    private void releaseMulticastLock() {
        if (this.multicastLock != null && this.multicastLock.isHeld()) {
            this.multicastLock.release();
            // Nulling the field makes the next acquireMulticastLock create a new lock.
            this.multicastLock = null;

            Log.debug(TAG, "Multicast Lock released");
        }
    }

}
