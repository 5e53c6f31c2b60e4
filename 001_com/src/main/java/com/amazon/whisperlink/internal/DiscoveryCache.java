package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.core.platform.PlatformConfigProvider;
import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.platform.RouteManager;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.util.EncryptionUtil;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DiscoveryCache contains device to service map that is populated through
 * explorers and service calls.
 */
public class DiscoveryCache {
    private static final String TAG = "DiscoveryStore";

    /**
     * Maximum length of a services snapshot hash.
     */
    private static final int HASH_LENGTH = 10;

    /**
     * Maximum hash to services that can be stored in hash to services cache.
     */
    private static final int DEFAULT_MAX_HASH_CACHE = 2000;

    /**
     * Maximum number of devices to be stored in this cache.
     */
    private static final int DEFAULT_MAX_DEVICE_CACHE = 300;

    /**
     * 3,600,000 ms per hour times 12 gives 43,200,000 ms, which is 12 hours between purges.
     */
    private static final long DEFAULT_PURGE_INTERVAL = 3600000L * 12;

    /**
     * Map of device uuid to services on that device. May also contain devices
     * that are no longer available.
     */
    private final Map<String, DeviceServicesRecord> deviceRecords;

    private final int maxDeviceCache;
    /**
     * Interval at which cache should be purged
     */
    private volatile long purgeInterval;
    private final int maxHashCache;

    /**
     * Service comparator is used to sort services by service id.
     */
    private static ServiceComparator SERVICE_COMPARATOR = new ServiceComparator();

    /**
     * FAILURE is the default failure indication from store.
     */
    private static final long FAILURE = -1L;


    public DiscoveryCache() {
        this(DEFAULT_MAX_DEVICE_CACHE, DEFAULT_MAX_HASH_CACHE, DEFAULT_PURGE_INTERVAL);
    }

    public DiscoveryCache(int maxDeviceCache, int maxHashCache, long purgeInterval) {
        this.maxDeviceCache = maxDeviceCache;
        this.maxHashCache = maxHashCache;
        this.purgeInterval = purgeInterval;
        // The initial capacity only presizes the map. It still grows past maxDeviceCache between
        // purges.
        this.deviceRecords = new HashMap<String, DeviceServicesRecord>(maxDeviceCache);
        DeviceServicesRecord local = new DeviceServicesRecord(WhisperLinkUtil.getLocalDevice(true));
        // The local device gets a record at construction, so getLocalServices and
        // getLocalServicesHash can find it. clear() removes this record, while retainLocalDevice
        // keeps it.
        deviceRecords.put(WhisperLinkUtil.getLocalUuid(), local);

        ThreadUtils.postTaggedMainTaskRepeating(TAG + "_purge",
                new Runnable() {
                    @Override
                    public void run() {
                        // purgeInterval is volatile, so a cancelPurge call from another thread is
                        // seen at the next scheduled run.
                        if (purgeInterval != 0) {
                            trimDeviceCache();
                            applyHashCacheSize();
                        } else {
                            throw new RuntimeException("cancel");
                        }
                    }
                },
                purgeInterval, purgeInterval);
    }

    /**
     * Sets max count for hash cache.
     */
    private void applyHashCacheSize() {
        PlatformManager pm = PlatformCoreManager.currentInstance();
        // With no platform manager or config provider, this is a silent no-op for this run.
        if (pm == null) {
            return;
        }

        RouteManager cacheProvider =
                pm.getFeature(PlatformConfigProvider.class).getPlatformConfig();
        if (cacheProvider == null) {
            return;
        }

        // The hash cache limit is passed on each purge run, not only at construction, so a
        // provider created later still receives it.
        cacheProvider.setMode(maxHashCache);
    }

    /**
     * Gets list of services that are allowed for specified device
     * <code>removeDevice</code>
     */
    public static List<Description> excludeDeviceServices(
            List<Description> allServiceOnRemoteDevice, Device removeDevice) {
        if (allServiceOnRemoteDevice == null) {
            // Null input returns null, but any other input returns a new list, never the argument
            // itself.
            return null;
        }

        List<Description> filteredServices = new ArrayList<Description>();
        // The auth level is computed once and applied to every service in the list.
        int deviceAuthLevel = WhisperLinkUtil.getDeviceAuthLevel(removeDevice);
        for (Description service : allServiceOnRemoteDevice) {
            if (WhisperLinkUtil.isServiceAllowed(service, deviceAuthLevel)) {
                filteredServices.add(service);
            }
        }
        return filteredServices;
    }

    /**
     * Stores services into the hash service store with their snapshot hash as key.
     *
     * @param deviceUuid          - device id from which services are explored
     * @param listDevicesServices - services from the device
     */
    public static void saveServicesHash(String deviceUuid, List<Description> listDevicesServices) {
        // Null or empty service lists are never stored, so no hash for an empty service set
        // reaches the store.
        if (listDevicesServices == null || listDevicesServices.isEmpty()) {
            WhisperLinkLog.warn(TAG, "services is in valid, don't save to database");
            return;
        }
        String hash = computeServicesHash(listDevicesServices);
        if (StringUtils.isNullOrEmpty(hash)) {
            WhisperLinkLog.error(TAG, "services are not empty, but snapshot hash is empty");
            return;
        }
        WhisperLinkLog.debug(TAG,
                String.format("Adding hash %s for services from device %s", hash, deviceUuid));

        long result = storeHashServices(hash, listDevicesServices);
        // FAILURE (-1) is returned both by the provider and when no platform manager or provider
        // exists.
        if (result == FAILURE) {
            WhisperLinkLog.error(TAG, "Fail to save hash services pair into database");
        }
    }

    /**
     * Call the provider to store Hash to services
     *
     * @param hash         - hash of Services
     * @param listServices - services for hash
     * @return - result from the provider, or FAILURE
     */
    private static long storeHashServices(String hash, List<Description> listServices) {
        PlatformManager pm = PlatformCoreManager.currentInstance();
        if (pm == null) {
            return FAILURE;
        }

        RouteManager cacheProvider =
                pm.getFeature(PlatformConfigProvider.class).getPlatformConfig();
        if (cacheProvider == null) {
            WhisperLinkLog.debug(TAG, "hash service provider doesn't exist");
            return FAILURE;
        }

        return cacheProvider.addRoute(hash, listServices);
    }

    /**
     * Computes snapshot hash for services. Snapshot hash is generated by:<br>
     * 1. Sort list of services 2. Convert list of services into string and
     * compute hash over this list.
     */
    public static String computeServicesHash(List<Description> servicesList) {
        if (servicesList == null || servicesList.isEmpty()) {
            // Null and empty lists are hashed without the HASH_LENGTH truncation below.
            return EncryptionUtil.hashOrRandom("");
        }
        // Sort so that the hash does not depend on the order of services.
        Collections.sort(servicesList, SERVICE_COMPARATOR);
        String strServices = servicesList.toString();
        String hash = EncryptionUtil.hashOrRandom(strServices);
        // Try to limit hash to HASH_LENGTH only
        int index = Math.min(hash.length(), HASH_LENGTH);
        // Only the first HASH_LENGTH characters are kept. For example, a 40-character hash becomes
        // its first 10 characters, and a hash of 10 or fewer characters is returned whole.
        return hash.substring(0, index);
    }

    /**
     * Sorts given services by service id.
     */
    public static void sortServices(List<Description> servicesToSort) {
        if (servicesToSort == null) {
            WhisperLinkLog.error(TAG, "Invalid input null services, can't sort");
            return;
        }
        Collections.sort(servicesToSort, SERVICE_COMPARATOR);
    }

    /**
     * Removes disabled device records once the cache exceeds its maximum size.
     */
    public synchronized void trimDeviceCache() {
        // Purge device cache if it exceeds max size we have set.
        if (deviceRecords.size() > maxDeviceCache) {
            Iterator<Map.Entry<String, DeviceServicesRecord>> it = deviceRecords.entrySet()
                    .iterator();
            while (it.hasNext()) {
                Map.Entry<String, DeviceServicesRecord> entry = it.next();
                DeviceServicesRecord record = entry.getValue();
                // Only disabled records are removed. If the enabled records alone exceed
                // maxDeviceCache, the map stays above the limit after trimming. Entries with null
                // values are kept.
                if (record != null && !record.isEnabled()) {
                    it.remove();
                }
            }
        }
    }

    public synchronized void clear() {
        deviceRecords.clear();
    }

    public synchronized void retainLocalDevice() {
        String localUuid = WhisperLinkUtil.getLocalUuid();
        // clear all entries in the map
        DeviceServicesRecord localDeviceServices = deviceRecords.remove(localUuid);
        deviceRecords.clear();
        // add back the local device entry to the map
        deviceRecords.put(localUuid, localDeviceServices);
    }

    /**
     * Records service for the specified remote device
     *
     * @return {@code true} if a change occurred {@code false} if nothing
     * changed.
     */
    public synchronized boolean addService(Description service, Device remoteDevice) {
        String uuid = remoteDevice.getUuid();
        if (StringUtils.isNullOrEmpty(service.getSid())) {
            WhisperLinkLog.warn(TAG, "Empty service id from " + uuid + " is not supported");
            return false;
        }
        DeviceServicesRecord deviceServices;
        if (deviceRecords.containsKey(uuid)) {
            deviceServices = deviceRecords.get(uuid);
            // For a known device, the record decides whether the service counts as a change.
            return deviceServices.addService(service);

        } else {
            // Create a new entry for this device
            deviceServices = new DeviceServicesRecord(remoteDevice, service);
            deviceRecords.put(uuid, deviceServices);
            // A new device record always counts as a change.
            return true;
        }
    }

    /**
     * Mark an explorer as running for the specified device
     *
     * @return true if the associated explorer is a new instance which needs to
     * be started
     */
    public synchronized boolean addExplorer(Explorer explorer, Device remoteDevice) {
        String uuid = remoteDevice.getUuid();
        DeviceServicesRecord deviceServices = deviceRecords.get(uuid);
        boolean startExplorer = false;
        if (deviceServices == null) {
            // Create a new entry for this device
            deviceServices = new DeviceServicesRecord(remoteDevice);
            deviceRecords.put(uuid, deviceServices);
            startExplorer = true;
        }
        // The non-short-circuit | makes updateExplorer run even when a new record was just
        // created, so the explorer is always recorded. The result is true if either the record is
        // new or updateExplorer reports a change.
        return startExplorer | deviceServices.updateExplorer(explorer, remoteDevice);
    }

    public synchronized boolean hasService(String uuid, String sid) {
        DeviceServicesRecord serviceRecord = getRecord(uuid);
        return serviceRecord != null && serviceRecord.removeService(sid);
    }

    /**
     * Mark an explorer as stopped for the specified device
     *
     * @return result of disabling the explorer, or false if the device is not
     * in the cache
     */
    public synchronized boolean removeExplorer(Explorer explorer, Device remoteDevice) {
        String uuid = remoteDevice.getUuid();
        DeviceServicesRecord deviceServices;

        if (deviceRecords.containsKey(uuid)) {
            deviceServices = deviceRecords.get(uuid);
            // The explorer is disabled, but the record stays in the cache until a purge finds it
            // disabled.
            return deviceServices.disableExplorer(explorer);

        } else {
            // Device is not in the cache
            return false;
        }
    }

    /**
     * Obtains a record for strUuid. Returns null if not found.
     */
    public synchronized DeviceServicesRecord getRecord(String strUuid) {
        return deviceRecords.get(strUuid);
    }

    /**
     * Returns services of the device with given strUuid, or an empty list if
     * the device is not in the cache.
     */
    public synchronized List<Description> getServices(String strUuid) {
        // Callers get an immutable empty list when the device is unknown, so they must not add to
        // the result.
        List<Description> svcs = Collections.emptyList();

        DeviceServicesRecord rec = getRecord(strUuid);

        if (rec != null) {
            svcs = rec.getServices();
        }

        return svcs;
    }

    /**
     * Returns a device for the given cacheEntry.
     */
    public synchronized Device getDeviceFromEntry(Map.Entry<String, DeviceServicesRecord> cacheEntry) {
        return getDeviceFromEntry(cacheEntry, true);
    }

    /**
     * This method will return device object for an associated uuid.
     */
    public synchronized Device getDevice(String uuid, boolean bEnabledOnly) {
        if (StringUtils.isNullOrEmpty(uuid)) {
            return null;
        }

        // The local uuid bypasses its cache record and always yields the current local device,
        // whatever bEnabledOnly is.
        if (uuid.equals(WhisperLinkUtil.getLocalUuid())) {
            return WhisperLinkUtil.getLocalDevice(true);
        }

        DeviceServicesRecord entry = getRecord(uuid);

        if (entry == null) {
            return null;

        } else if ((bEnabledOnly && entry.isEnabled()) || !bEnabledOnly) {
            return entry.getDeviceFiltered(bEnabledOnly);

        } else {
            // requested enabled devices only but this one is not
            return null;
        }
    }

    /**
     * This method iterates through record value set and associate a device with
     * record. An ArrayList of DeviceServices is returned as result set of
     * enumerating through record set.
     */
    public synchronized List<DeviceServices> getDeviceServiceInfos() {
        List<DeviceServices> dsis = new ArrayList<DeviceServices>();

        for (DeviceServicesRecord rec : deviceRecords.values()) {
            DeviceServices dsi = new DeviceServices(rec.getMergedDevice(), rec.getServices());
            dsis.add(dsi);
        }

        return dsis;
    }

    /**
     * For given input strUuid as uuid, return associated device.
     */
    public synchronized Device getRecordDevice(String strUuid) {
        if (StringUtils.isNullOrEmpty(strUuid)) {
            return null;
        }
        Device device;
        DeviceServicesRecord rec = getRecord(strUuid);
        if (rec != null) {
            // There is no local-uuid special case here, unlike getDevice. The local record must
            // itself be enabled.
            device = rec.getDeviceIfEnabled();
        } else {
            device = null;
        }
        return device;
    }

    /**
     * For given cache entry, return the device corresponding to this entry.
     */
    public synchronized Device getDeviceFromEntry(Map.Entry<String, DeviceServicesRecord> cacheEntry,
                                                  boolean bEnabledOnly) {
        if (cacheEntry == null) {
            return null;
        }

        Device device = null;
        String strKey = cacheEntry.getKey();
        DeviceServicesRecord rec = cacheEntry.getValue();

        if (StringUtils.isNullOrEmpty(strKey) || rec == null) {
            return device;
        }

        // The local entry always produces the current local device, even when its record is
        // disabled.
        if (WhisperLinkUtil.getLocalUuid().equals(strKey)) {
            device = WhisperLinkUtil.getLocalDevice(true);
        } else if ((bEnabledOnly && rec.isEnabled()) || !bEnabledOnly) {
            device = rec.getDeviceFiltered(bEnabledOnly);
        } else {
            // devices need to be enabled
            // but this one is disable
            // so it return null for this device
            device = null;
        }

        return device;
    }

    /**
     * Returns list of devices stored in DeviceServicesRecord. Devices can be filtered out that
     * are disabled by passing true as bEnabledOnly to <code>getDeviceFiltered</code> method.
     */
    public synchronized List<Device> getDevices(boolean bEnabledOnly) {
        // The list is presized to the record count. Entries that yield no device are skipped, so
        // the list may be shorter.
        List<Device> devices = new ArrayList<Device>(deviceRecords.size());

        Set<Map.Entry<String, DeviceServicesRecord>> entrySet = deviceRecords.entrySet();

        for (Map.Entry<String, DeviceServicesRecord> entry : entrySet) {
            Device device = getDeviceFromEntry(entry, bEnabledOnly);

            if (device != null) {
                devices.add(device);
            }
        }

        return devices;
    }

    public synchronized List<Device> getDevicesWithService(String sid) {
        return getDevicesWithService(sid, true);
    }


    public synchronized List<Device> getDevicesWithService(String serviceId, boolean bEnabledOnly) {
        List<Device> devices = new ArrayList<Device>();

        for (Map.Entry<String, DeviceServicesRecord> entry : deviceRecords.entrySet()) {
            DeviceServicesRecord serviceRecord = entry.getValue();
            String uuid = entry.getKey();

            Device device = getDeviceForService(serviceRecord, uuid, serviceId, bEnabledOnly);
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * Returns devices that have an allowed service with id <code>sid</code>,
     * or all devices when <code>sid</code> is empty.
     */
    public synchronized List<Device> getMatchingDevices(String sid, boolean bEnabledOnly) {
        List<Device> devices = new ArrayList<Device>();

        for (Map.Entry<String, DeviceServicesRecord> entry : deviceRecords.entrySet()) {

            DeviceServicesRecord serviceRecord = entry.getValue();
            // Unlike getDevices, the local device is not special-cased here. It is filtered like
            // any other record.
            Device device = serviceRecord.getDeviceFiltered(bEnabledOnly);
            if (device == null) {
                continue;
            }

            // An empty or null sid skips the service check, so every device that passes the filter
            // is returned.
            if (!StringUtils.isNullOrEmpty(sid)) {
                Description service = serviceRecord.getServiceIfEnabled(bEnabledOnly, sid);
                // A device is skipped when the service is absent under the enabled filter, or when
                // it is not allowed at that device's auth level.
                boolean result = (service == null)
                        || !WhisperLinkUtil.isServiceAllowed(service, WhisperLinkUtil.getDeviceAuthLevel(device));

                if (result) {
                    continue;
                }
            }
            devices.add(device);
        }
        return devices;
    }

    /**
     * Gets the device <code>uuid</code> from DiscoveryCache if it contains the
     * service with id <code>id</code>, otherwise null.
     */
    public synchronized Device getServiceDevice(String uuid, String id, boolean bEnabledOnly) {
        DeviceServicesRecord serviceRecord = getRecord(uuid);

        return getDeviceForService(serviceRecord, uuid, id, bEnabledOnly);
    }

    public synchronized Device getDeviceForService(DeviceServicesRecord deviceServices, String uuid,
                                                   String id, boolean bEnabledOnly) {
        if ((deviceServices != null) && deviceServices.containsService(id)) {
            Device device;

            // The local device is returned regardless of bEnabledOnly. Other devices go through
            // getDeviceFiltered.
            if (WhisperLinkUtil.isLocalUuid(uuid)) {
                device = WhisperLinkUtil.getLocalDevice(true);
            } else {
                device = deviceServices.getDeviceFiltered(bEnabledOnly);
            }

            return device;
        }

        return null;
    }

    /**
     * Gets the service for the the given uuid and given service id.
     */
    public synchronized Description getService(String uuid, String servId) {
        Description service = null;
        DeviceServicesRecord serviceRecord = getRecord(uuid);
        // A disabled record yields null even if it still holds the service.
        if ((serviceRecord != null) && serviceRecord.isEnabled()) {
            service = serviceRecord.getService(servId);
        }
        return service;
    }

    /**
     * Returns the enabled services of the local device.
     */
    public synchronized List<Description> getLocalServices() {
        DeviceServicesRecord localRec = getRecord(WhisperLinkUtil.getLocalUuid());
        return localRec.getServicesIfEnabled(true);
    }

    /**
     * This method will return an array list containing device and services. This
     * method return DeviceServices by enumerating through all entries in
     * deviceRecords.
     */
    public synchronized List<DeviceServices> getEnabledDeviceServices() {
        List<DeviceServices> deviceServiceInfos = new ArrayList<DeviceServices>();

        Set<Map.Entry<String, DeviceServicesRecord>> entrySet = deviceRecords.entrySet();

        for (Map.Entry<String, DeviceServicesRecord> entry : entrySet) {
            // This uses the enabled-only overload, so disabled remote devices are left out, while
            // the local device is always included.
            Device device = getDeviceFromEntry(entry);

            if (device != null) {
                DeviceServicesRecord rec = entry.getValue();
                DeviceServices deviceServiceInfo = new DeviceServices(device, rec.getServices());
                deviceServiceInfos.add(deviceServiceInfo);
            }
        }

        return deviceServiceInfos;
    }

    public synchronized List<DeviceServices> getDeviceServicesWithHashes() {
        List<DeviceServices> deviceServiceInfos = new ArrayList<DeviceServices>();

        Set<Map.Entry<String, DeviceServicesRecord>> entrySet = deviceRecords.entrySet();

        for (Map.Entry<String, DeviceServicesRecord> entry : entrySet) {
            Device device = getDeviceFromEntry(entry);

            if (device != null) {
                DeviceServicesRecord rec = entry.getValue();
                List<Description> services = rec.getServices();
                // This differs from getEnabledDeviceServices only in dropping services the
                // device's auth level does not allow.
                services = excludeDeviceServices(services, device);
                DeviceServices deviceServiceInfo = new DeviceServices(device, services);
                deviceServiceInfos.add(deviceServiceInfo);
            }
        }

        return deviceServiceInfos;
    }

    /**
     * @param hash snapshot hash for services
     * @return services from hash to services database
     */
    public List<Description> getServicesByHash(String hash) {
        if (StringUtils.isNullOrEmpty(hash)) {
            // This never returns null. Every failure path gives an immutable empty list.
            return Collections.emptyList();
        }

        PlatformManager pm = PlatformCoreManager.currentInstance();
        if (pm == null) {
            return Collections.emptyList();
        }

        RouteManager routeStore =
                pm.getFeature(PlatformConfigProvider.class).getPlatformConfig();
        if (routeStore == null) {
            return Collections.emptyList();
        }

        List<Description> listServices = routeStore.getServices(hash);
        if (listServices == null) {
            listServices = Collections.emptyList();
        }
        return listServices;
    }

    /**
     * @param hash snapshot hash for services
     */
    public boolean hashExists(String hash) {
        PlatformManager pm = PlatformCoreManager.currentInstance();
        if (pm == null) {
            return false;
        }

        RouteManager routeStore =
                pm.getFeature(PlatformConfigProvider.class).getPlatformConfig();
        if (routeStore == null) {
            WhisperLinkLog.debug(TAG, "hash service provider doesn't exist");
            return false;
        }

        return routeStore.isActive(hash);
    }

    public List<Description> refreshLocalServices() {
        // The local device is used only for its uuid in the log line of saveServicesHash.
        Device d = WhisperLinkUtil.getLocalDevice(false);
        // This reads the enabled local services under the cache lock. The hash save after it runs
        // outside the lock.
        List<Description> services = getLocalServices();
        saveServicesHash(d.getUuid(), services);
        return services;
    }

    /**
     * This method will return local hash computed against services running in
     * the framework.
     */
    public synchronized String getLocalServicesHash() {
        return computeServicesHash(getLocalServices());
    }

    public synchronized void applyExplorerToAll(Explorer explorer) {
        for (Map.Entry<String, DeviceServicesRecord> entry : deviceRecords.entrySet()) {
            DeviceServicesRecord record = entry.getValue();
            if (record != null) {
                // The explorer is disabled on every record, including the local one. Records are
                // not removed here.
                record.disableExplorer(explorer);
            }
        }
    }

    /**
     * Stops the periodic purge; its next run throws to cancel the task.
     */
    public void cancelPurge() {
        this.purgeInterval = 0;
    }

    public static class ServiceComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareServices((Description) obj1, (Description) obj2);
        }

        public int compareServices(Description s1, Description s2) {
            // Sids are compared in natural String order, which is case-sensitive. For example, "B"
            // sorts before "a". A null sid throws; addService rejects empty sids, so services
            // stored through it always have one.
            return s1.getSid().compareTo(s2.getSid());
        }
    }
}
