/*
 * Keeps a cache of mDNS records keyed by service name and turns JmDNS service events into device
 * updates. On an added service, getDeviceForService compares the record parsed from the name with
 * the cached one by hash and sequence number: an unchanged, completed device that the discovery
 * store still holds is reported at once, otherwise the cache is updated and JmdnsManager.resolve
 * is called. When resolution arrives, processServiceResolved builds a device and description, and
 * propagateChanges matches a known hash or exchanges services with the remote device. Removal
 * reports the device lost, but only for the device manager service.
 */
package com.amazon.whisperlink.core.android.explorers;

import com.amazon.whisperlink.core.android.explorers.util.AndroidMdnsUtil;
import com.amazon.whisperlink.internal.DescriptionProvider;
import com.amazon.whisperlink.internal.DiscoveryStore;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.internal.util.DiscoveryUtil;
import com.amazon.whisperlink.jmdns.ServiceEvent;
import com.amazon.whisperlink.jmdns.ServiceInfo;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.StringUtil;
import com.amazon.whisperlink.util.WhisperLinkUtil;

public class JmdnsServiceManager {

    private static final String TAG = "JmdnsServiceManager";
    private Explorer explorer;
    private JmdnsManager jmdns;
    private DescriptionProvider descriptionProvider;
    private DiscoveryStore discoveryStore;
    /**
     * Each manager has its own cache; clearDiscoveredCache empties it.
     */
    private AndroidMdnsStore mdnsStore;

    public JmdnsServiceManager(Explorer explorer, JmdnsManager jmdnsManager, DescriptionProvider descriptionProvider) {
        this.explorer = explorer;
        this.jmdns = jmdnsManager;
        this.descriptionProvider = descriptionProvider;
        // descriptionProvider must not be null.
        this.discoveryStore = this.descriptionProvider.getDiscoveryStore();
        this.mdnsStore = new AndroidMdnsStore();
    }

    public void processServiceAdded(String type, String name,
                                    String subType) {
        try {
            // A name that cannot be parsed makes getDeviceForService throw
            // IllegalArgumentException, which the catch below turns into a warning.
            Device discoveredDevice = getDeviceForService(name);
            if (discoveredDevice != null) {
                DiscoveryUtil.notifyDeviceUpdated(discoveredDevice, discoveryStore, descriptionProvider,
                        explorer, true);
                return;
            } else {
                // need to resolve the service
                jmdns.resolve(type, name, subType);
                // This START mark is ended by the END mark in processServiceResolved.
                Log.perf(TAG, "JmDNSResolveService", "Perf Logging", Log.LogHandler.PerfIndicator.START);
            }
        } catch (IllegalArgumentException e) {
            Log.warning(TAG, "Invalid service", e);
        }
    }

    /**
     * The cached record is not removed here; the device is reported lost only when the removed
     * service's sid is the device manager service.
     */
    public void processServiceRemoved(String serviceName) {
        AndroidMdnsRecord mdnsRecord = mdnsStore.getRecord(serviceName);

        if (mdnsRecord == null) {
            Log.warning(TAG, "Service already removed, no record found. ServiceName: " + serviceName);
            return;
        }

        Device device = this.discoveryStore.getDevice(mdnsRecord.getUuid(), true);
        if (device == null) {
            Log.warning(TAG, "Device not found. Service Name: " + serviceName);
            return;
        }

        if (WhisperLinkUtil.isDeviceManagerService(mdnsRecord.getSid())) {
            this.descriptionProvider.deviceLost(this.explorer, device);
        }
    }

    /**
     * The record starts in NEED_CONNECT, so propagateChanges will exchange services instead of
     * relying on a known hash.
     */
    public boolean processNewResolvedService(String serviceName) {
        // create a temporary partial device record
        AndroidMdnsRecord record = AndroidMdnsRecord.getInstance(serviceName);

        if (record == null) {
            Log.error(
                    TAG,
                    String.format(
                            "Could not create a mdns record. Service Name: %s",
                            serviceName));
            return false;
        }

        // adds entry to jmdns store
        record.setResolveState(AndroidMdnsRecord.ResolveState.NEED_CONNECT);
        mdnsStore.addRecord(record);

        Log.debug(TAG, String.format("Added new mdns record. Service Name: %s", serviceName));
        return true;
    }

    /**
     * A missing record counts as resolved, as does a completed one; only a cached record that is
     * not completed gives false.
     */
    public boolean isServiceResolved(String serviceName) {
        AndroidMdnsRecord mdnsRecord = mdnsStore.getRecord(serviceName);

        if (mdnsRecord == null) {
            return true;
        }

        if (mdnsRecord.isCompleted()) {
            return true;
        }
        return false;
    }

    public boolean hasRecord(String serviceName) {
        AndroidMdnsRecord mdnsRecord = mdnsStore.getRecord(serviceName);
        return mdnsRecord != null;
    }

    public void processServiceResolved(ServiceEvent event) {
        Log.perf(TAG, "JmDNSResolveService", "Perf Logging", Log.LogHandler.PerfIndicator.END);

        String serviceName = event.getName();

        Log.debug(TAG, "Processing resolved service. Service Name: " + serviceName);

        ServiceInfo serviceInfo = event.getInfo();

        // combine the resolved service info with the stored record for this service
        AndroidMdnsUtil androidMdnsUtil = new AndroidMdnsUtil(serviceInfo, mdnsStore.getRecord(serviceName));
        Device device = androidMdnsUtil.populateDevice();
        Description description = androidMdnsUtil.populateService();

        // If either is null the method stops here and the cached record's resolve state is not
        // changed.
        if (device == null || description == null) {
            Log.error(TAG, "Failed to populate device or description");
            return;
        }

        propagateChanges(device, description, serviceName);
    }

    /**
     * Afterwards getDeviceForService treats every service it sees as new.
     */
    public synchronized void clearDiscoveredCache() {
        mdnsStore.clear();
    }

    // Helper
    private void propagateChanges(Device remoteDevice, Description remoteDescription,
                                  String jmdnsServiceName) {
        // NEED_CONNECT records exchange services over inet; any other state, such as NEED_RESOLVE,
        // first tries servicesFoundWithHash and exchanges services only if that returns null.
        AndroidMdnsRecord jmdnsRecord = mdnsStore.getRecord(jmdnsServiceName);
        if (jmdnsRecord == null) {
            Log.warning(TAG, "Cannot find the record. Service Name: " + jmdnsServiceName);
            return;
        }

        String remoteUuid = null;
        if (jmdnsRecord.getResolveState() == AndroidMdnsRecord.ResolveState.NEED_CONNECT) {
            Log.info(TAG, "Device info only or hash unknown, exchange services");
            remoteUuid = DiscoveryUtil.exchangeDeviceServices(remoteDevice,
                    descriptionProvider, "inet", explorer, discoveryStore);

        } else {
            Log.info(TAG, "Services found with known hash");
            remoteUuid = DiscoveryUtil.servicesFoundWithHash(remoteDevice, jmdnsRecord.getHash(),
                    discoveryStore, descriptionProvider, explorer, true);

            // fall back to exchanging services with the device
            if (remoteUuid == null) {
                remoteUuid = DiscoveryUtil.exchangeDeviceServices(remoteDevice,
                        descriptionProvider, "inet", explorer, discoveryStore);
            }
        }

        // completed is set only when a UUID came back, while the state becomes COMPLETED either
        // way; getDeviceForService checks isCompleted, so a failed exchange sends the next
        // sighting down the re-resolve path.
        if (!StringUtil.isEmpty(remoteUuid)) {
            jmdnsRecord.setCompleted(true);
        }

        jmdnsRecord.setResolveState(AndroidMdnsRecord.ResolveState.COMPLETED);

        Log.perf(TAG, "End2EndDiscovery_"+ explorer.getExplorerIdentifier(), "Perf Logging",
                Log.LogHandler.PerfIndicator.END);
    }

    private Device getDeviceForService(String serviceName) {
        // create a device record (with no compiled fields) to find the old device
        AndroidMdnsRecord newRecord = AndroidMdnsRecord.getInstance(serviceName);

        if (newRecord == null) {
            throw new IllegalArgumentException(String.format(
                    "Could not create a mdns record. Service Name: %s", serviceName));
        }

        AndroidMdnsRecord oldRecord = this.mdnsStore.getMatchingRecord(newRecord);

        // check if device has been discovered
        Device device = null;
        if (oldRecord != null) {
            boolean oldDeviceCompleted = oldRecord.isCompleted();
            boolean hashEqual = oldRecord.getHash().equals(newRecord.getHash());
            boolean sequenceEqual = newRecord.getSequence() == oldRecord.getSequence();
            // True when the discovery store already knows the advertised hash, which allows
            // NEED_RESOLVE instead of a fresh connection.
            boolean newHash = this.discoveryStore.hasHash(newRecord.getHash());

            // Example: cached record completed with hash h1 and sequence 5. New h1/5 returns the
            // stored device if the discovery store still has it; h1/6 is set to NEED_CONNECT; h2
            // is set to NEED_RESOLVE if the store knows h2, otherwise NEED_CONNECT.
            if (oldDeviceCompleted && hashEqual) {
                if (!sequenceEqual) {
                    Log.debug(TAG, "new version and old version are different");
                    this.mdnsStore.updateMatchingRecord(oldRecord, newRecord);
                    newRecord.setResolveState(AndroidMdnsRecord.ResolveState.NEED_CONNECT);

                } else {
                    // same sequence: reuse the device only if the discovery store still has it
                    device = this.discoveryStore.getDevice(newRecord.getUuid(), false);
                    Log.debug(TAG, "Same record was discovered. DiscoveryStore has device:" +
                            (device != null));
                    if (device != null) {
                        // same record discovered, service already resolved, return original device
                        return device;
                    } else {
                        this.mdnsStore.updateMatchingRecord(oldRecord, newRecord);
                        newRecord.setResolveState(AndroidMdnsRecord.ResolveState.NEED_CONNECT);
                    }
                }
            } else {
                Log.debug(TAG, "Old device not completed or hash changed");
                // always overwrite the old store with the new record
                this.mdnsStore.updateMatchingRecord(oldRecord, newRecord);

                if (newHash) {
                    // the new hash is already known
                    newRecord.setResolveState(AndroidMdnsRecord.ResolveState.NEED_RESOLVE);
                } else {
                    // Don't know the new hash
                    newRecord.setResolveState(AndroidMdnsRecord.ResolveState.NEED_CONNECT);
                }
            }
        } else {
            Log.debug(TAG, "New record for device. Service Name: " + serviceName);

            newRecord.setResolveState(AndroidMdnsRecord.ResolveState.NEED_CONNECT);

            // A name never seen before is cached as NEED_CONNECT, so its later resolution
            // exchanges services.
            this.mdnsStore.addRecord(newRecord);
        }

        // null tells processServiceAdded to request resolution.
        return null;
    }

}
