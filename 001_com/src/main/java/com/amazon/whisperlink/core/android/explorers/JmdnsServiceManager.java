/*
 * Tracks mDNS records per service name and turns resolved services into device-and-service sets
 * reported to the discovery service. An added name is parsed into a record and compared with the
 * matching cached record: a completed record with the same hash and sequence whose device is still
 * in the discovery cache is served from that cache, and every other case marks the record
 * NEED_RESOLVE or NEED_CONNECT and asks JmDNS to resolve it. Once resolved, the TXT data yields a
 * device and a description, and publishService either exchanges services with the device or syncs
 * them by hash, falling back to a full exchange. A per-UUID map of the last published result
 * suppresses notifications when nothing changed.
 */
package com.amazon.whisperlink.core.android.explorers;

import com.amazon.whisperlink.core.android.explorers.MdnsRecord.RecordState;
import com.amazon.whisperlink.internal.DeviceListener;
import com.amazon.whisperlink.internal.DiscoveryCache;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.core.android.explorers.util.MdnsTxtUtil;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkLog.LogHandler;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import discovery.DiscoveryUtil;

import java.util.HashMap;
import java.util.Map;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;

public class JmdnsServiceManager {
    private static final String logTag = "JmdnsServiceManager";
    
    private JmdnsManager jmdns;
    private Explorer explorer;
    private DeviceListener deviceListener;
    /**
     * Taken from the listener at construction and used for hash checks, device lookups and service
     * exchange.
     */
    private DiscoveryCache discoveryStore;
    private MdnsRecordCache recordCache;

    /**
     * Last published result per device UUID, read only to decide whether a new result differs
     * enough to notify.
     */
    private Map<String, DeviceServices> devices = new HashMap<String, DeviceServices>();
    
    public JmdnsServiceManager(Explorer explorer, JmdnsManager jmdns, DeviceListener deviceListener) {
        this.explorer = explorer;
        this.jmdns = jmdns;
        this.deviceListener = deviceListener;
        this.discoveryStore = deviceListener.getDiscoveryCache();
        this.recordCache = new MdnsRecordCache();
    }
    
    private void publishService(Device dev, Description service, String serviceName) {
        DeviceServices serviceExchangeResult = null;
        // The record must already exist, created by addService or by addRecord, or nothing is
        // published.
        MdnsRecord record = recordCache.getRecord(serviceName);

        if (record == null) {
            WhisperLinkLog.warn(logTag, "Cannot find the record. Service Name: " + serviceName);
            return;
        }

        final String endPoint = "inet";
        // NEED_CONNECT means a full exchange with retries; any other state, such as NEED_RESOLVE,
        // syncs by the record's hash, and a null sync result falls back to the full exchange.
        if (record.getState() == RecordState.NEED_CONNECT) {
            WhisperLinkLog.info(logTag, "Device info only or hash unknown, exchange services");
            serviceExchangeResult = DiscoveryUtil.exchangeServicesWithRetry(dev,
                    deviceListener, endPoint, explorer, discoveryStore);
        } else {
            WhisperLinkLog.info(logTag, "Services found with known hash");
            serviceExchangeResult = DiscoveryUtil.syncServices(dev, record.getHash(),
                    discoveryStore, deviceListener, explorer, true);
            // On a failure retry as if its a new connect
            if (serviceExchangeResult == null) {
                serviceExchangeResult = DiscoveryUtil.exchangeServicesWithRetry(dev,
                        deviceListener, endPoint, explorer, discoveryStore);
            }
        }

        if (serviceExchangeResult != null) {
            record.setCompleted(true);
            // Sorting before the comparison below means equals on the service lists does not
            // depend on their order.
            DiscoveryCache.sortServices(serviceExchangeResult.getServices());

            DeviceServices cachedData = devices.put(serviceExchangeResult.getDevice()
                    .getUuid(), serviceExchangeResult);
            // Notifies for a first sighting of the UUID, a changed device or a changed service
            // list; for example, a second resolve with identical data only updates the map.
            if (cachedData == null
                    || !cachedData.getDevice().isEqualTo(serviceExchangeResult.getDevice())
                    || !cachedData.getServices().equals(serviceExchangeResult.getServices())) {
                deviceListener.getDiscoveryService().onDevicesFound(explorer, serviceExchangeResult);
            }
        }
        // If both exchanges failed the completed flag stays unset, so isServiceResolved still
        // returns false and a later resolved event can try again.
        record.setState(RecordState.COMPLETED);
        WhisperLinkLog.recordPerf(
                logTag,
                "End2EndDiscovery_" + explorer.getExplorerId(),
                "Perf Logging", LogHandler.PerfPhase.END);
    }
    
    private Device processServiceAdded(String serviceName) {
        String logEntry = "processServiceAdded " + serviceName;
        // An unparsable name throws IllegalArgumentException, which addService catches and logs.
        MdnsRecord inputRecord = MdnsRecord.parse(serviceName);
        if (inputRecord == null) {
            throw new IllegalArgumentException(String.format(
                    "Could not create a mdns record. Service Name: %s", serviceName));
        }

        // Found an existing record
        MdnsRecord existingRecord = recordCache.findMatching(inputRecord);
        if (existingRecord != null) {
            boolean isCompleted = existingRecord.isCompleted();
            boolean isCachedData = existingRecord.getHash().equals(inputRecord.getHash());
            boolean doesMatchSequence = inputRecord.getSequence() == existingRecord.getSequence();
            boolean hashExists = discoveryStore.hashExists(inputRecord.getHash());

            // An incomplete record or a changed hash replaces the cached one; if the new hash is
            // already in the discovery cache the state is NEED_RESOLVE, otherwise NEED_CONNECT.
            if (!isCompleted || !isCachedData) {
                WhisperLinkLog.debug(logTag, logEntry + " Known record, complete="
                        + isCompleted + " sameHash=" + isCachedData);
                // We might not have connected with this host or exchanged
                // services. Replace the old record & exchange services.
                recordCache.replaceRecord(existingRecord, inputRecord);
                inputRecord.setState(hashExists ? RecordState.NEED_RESOLVE
                        : RecordState.NEED_CONNECT);
            } else if (!doesMatchSequence) {
                // Completed with the same hash but a different sequence number, so the services
                // are exchanged again in full.
                WhisperLinkLog.debug(logTag, logEntry + " Known record, different sequence.");
                // Replace the existing record and exchange services
                recordCache.replaceRecord(existingRecord, inputRecord);
                inputRecord.setState(RecordState.NEED_CONNECT);
            } else {
                // If present, query DiscoveryStore
                Device device = discoveryStore.getDevice(inputRecord.getUuid(), false);
                // All checks match, so the cached device is returned and no resolve happens; a
                // device missing from the cache forces NEED_CONNECT instead.
                if (device != null) {
                    WhisperLinkLog.debug(logTag, logEntry
                            + " Known record, in DiscoveryStore.");
                    return device;
                } else {
                    WhisperLinkLog.debug(logTag, logEntry
                            + " Known record, not in DiscoveryStore.");
                    // Replace the existing record and exchange services
                    recordCache.replaceRecord(existingRecord, inputRecord);
                    inputRecord.setState(RecordState.NEED_CONNECT);
                }
            }
        } else {
            // New service. Add to cached list and exchange services
            WhisperLinkLog.debug(logTag, logEntry + " Unknown record.");
            inputRecord.setState(RecordState.NEED_CONNECT);
            recordCache.addRecord(inputRecord);
        }
        // Null tells addService to ask JmDNS to resolve the service.
        return null;
    }
    
    public void addService(String serviceType, String serviceName, String serviceProtocol) {
        try {
            Device knownDevice = processServiceAdded(serviceName);
            // A device already known to the discovery cache is handled from that cache without
            // contacting it.
            if (knownDevice != null) {
                DiscoveryUtil.handleKnownServices(knownDevice, discoveryStore,
                        deviceListener, explorer, true);
            } else {
                jmdns.resolveService(serviceType, serviceName, serviceProtocol);
                // Starts the resolve timing that resolveService ends.
                WhisperLinkLog.recordPerf(logTag,
                        "JmDNSResolveService", "Perf Logging",
                        LogHandler.PerfPhase.START);
            }
        } catch (IllegalArgumentException ex) {
            WhisperLinkLog.warn(logTag, "Invalid service", ex);
        }
    }
    
    /**
     * Handles the loss of an mdns service. The loss is not propagated; if the
     * lost service is a device manager service, the device is only dropped
     * from the local cache.
     */
    public void onServiceRemoved(String serviceName) {
        // Retrieve the mdns record
        MdnsRecord record = recordCache.getRecord(serviceName);
        if (record == null) {
            WhisperLinkLog.warn(logTag, "Service already removed, no record found. "
                    + "ServiceName: " + serviceName);
            return;
        }

        Device device = discoveryStore.getDevice(record.getUuid(), true);
        if (device == null) {
            WhisperLinkLog.warn(logTag, "Device not found. Service Name: " + serviceName);
            return;
        }

        String serviceId = record.getSid();
        // Only the removal of a service for which isDmgrServiceId is true drops the device's map
        // entry, so that device's next publish notifies again even with unchanged data.
        if (WhisperLinkUtil.isDmgrServiceId(serviceId)) {
            WhisperLinkLog.debug(logTag, "Not propagating loss of " + device.getUuid());
            devices.remove(device.getUuid());
        }
    }
    
    public boolean addRecord(String serviceName) {
        MdnsRecord record = MdnsRecord.parse(serviceName);
        if (record == null) {
            WhisperLinkLog.error(logTag, String.format(
                    "Could not create a mdns record. Service Name: %s", serviceName));
            return false;
        }
        // NEED_CONNECT makes publishService do a full service exchange rather than a hash sync.
        record.setState(RecordState.NEED_CONNECT);
        // Add record to cache if all validations pass
        recordCache.addRecord(record);
        WhisperLinkLog.debug(logTag, String.format(
                "Added new mdns record. Service Name: %s", serviceName));
        return true;
    }
    
    /**
     * A missing record counts as resolved, which is why the listener checks hasRecord before
     * calling this.
     */
    public boolean isServiceResolved(String serviceName) {
        MdnsRecord mdnsRecord = recordCache.getRecord(serviceName);
        if (mdnsRecord == null)
            return true;
        if (mdnsRecord.isCompleted())
            return true;
        return false;
    }
    
    public boolean hasRecord(String serviceName) {
        return recordCache.getRecord(serviceName) != null;
    }
    
    public void resolveService(ServiceEvent event) {
        WhisperLinkLog.recordPerf(logTag,
                "JmDNSResolveService", "Perf Logging",
                LogHandler.PerfPhase.END);
        final String serviceName = event.getName();
        ServiceInfo info = event.getInfo();        
        // The cached record, which may be gone if records were cleared after the listener's check,
        // is passed with the TXT info to build the device and description.
        MdnsTxtUtil util = new MdnsTxtUtil(info, recordCache.getRecord(serviceName));
        Device dev = util.toIpv4Device();
        Description service = util.toService();

        // Publishing needs both the device and the description to be non-null.
        if (dev != null && service != null)
            publishService(dev, service, serviceName);
        else
            WhisperLinkLog.error(logTag, "Failed to populate device or description");
    }
    
    public synchronized void clearRecords() {
        // With no records, every name looks new, and the next add starts from NEED_CONNECT.
        recordCache.clear();
    }
    
    public synchronized void clearCache() {
        WhisperLinkLog.info(logTag, "clearCacheForDiscoveryManager2()");
        // Only the published-results map is cleared; records stay, so completed services are not
        // resolved again, but the next publish of any device notifies.
        devices.clear();
    }
}
