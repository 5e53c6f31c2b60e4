/*
 * Keeps a per-uuid store of discovered devices, their routes keyed by channel id and their service
 * descriptions. It merges what explorers report into that store and forwards each resulting
 * MergeResult change record to the EndpointDiscoveryService through mergeSearchResults. Public
 * entry points take the manager's lock and then call DiscoveryDatabase, which serializes its own
 * work on writeLock and takes recordLock around some map and route updates. DeviceMerger holds the
 * static field-by-field merge and diff rules. Network events and stop mark channels as pending:
 * their routes are dropped, and later explorer reports on those channels are ignored until the
 * pending list is cleared.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.service.Dictionary;
import com.amazon.whisperlink.service.ExtendedInfo;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Coordinator between explorers and the discovery service; every method that changes the database
 * runs under lock, except getDevice, which relies on the database's recordLock alone.
 */
public class DiscoveryManager2 {
   private static final String TAG = "DiscoveryManager2";
   private static final boolean LOG_VERBOSE = false;
   /**
    * Receives every batch of change records and the local device on account changes.
    */
   private final EndpointDiscoveryService discoveryService;
   /**
    * Owned by this manager alone; no reference to it escapes.
    */
   private final DiscoveryManager2.DiscoveryDatabase database = new DiscoveryManager2.DiscoveryDatabase();
   /**
    * Channel ids whose routes have been removed; while a channel is listed, onDevicesFound and
    * onDevicesLost ignore explorers on it. The list is cleared at the start of each network event,
    * on stop and on removeLocalDevice.
    */
   private List<String> pendingTransports = new ArrayList();
   /**
    * Guards pendingTransports and groups each database call with the forwarding of its results.
    */
   private final Object lock = new Object();
   /**
    * Account hint of the local device as last read; it stays null until removeLocalDevice or
    * onAccountChanged sets it.
    */
   private String lastAccount = null;

   public DiscoveryManager2(EndpointDiscoveryService discoveryService) {
      this.discoveryService = discoveryService;
   }

   /**
    * Caller must hold lock. Removes every pending channel's routes from all records and forwards
    * only records that actually lost a route; the list is left intact, so those channels stay
    * blocked afterwards.
    */
   private void flushPendingTransports() {
      if (!this.pendingTransports.isEmpty()) {
         List<DiscoveryManager2.MergeResult> results = this.database.removeTransports(this.pendingTransports);
         if (!results.isEmpty()) {
            this.discoveryService.mergeSearchResults(results);
         }
      }

   }

   /**
    * Exposes the monitor so other code can run steps atomically with this manager's own updates.
    */
   protected Object getLock() {
      return this.lock;
   }

   /**
    * Example: Wi-Fi down but mobile data up takes the second branch, so only "inet" becomes
    * pending and cloud routes survive; with no connectivity at all both channels are pending. When
    * Wi-Fi or Ethernet is up the list stays empty, nothing is removed, and channels blocked by an
    * earlier event are accepted again.
    */
   public void onNetworkEvent(NetworkStateSnapshot snapshot) {
      WhisperLinkLog.debug("DiscoveryManager2", "onNetworkEvent: " + snapshot);
      synchronized(this.lock) {
         this.pendingTransports.clear();
         if (!snapshot.getWifiOrEthernetOrMobileConnected()) {
            this.pendingTransports.add("inet");
            this.pendingTransports.add("cloud");
         } else if (!snapshot.getWifiOrEthernetConnected()) {
            this.pendingTransports.add("inet");
         }

         this.flushPendingTransports();
      }
   }

   /**
    * Blocks both channels and drops their routes; they stay blocked until a later network event or
    * removeLocalDevice clears the list.
    */
   public void stop() {
      WhisperLinkLog.info("DiscoveryManager2", "stop");
      synchronized(this.lock) {
         this.pendingTransports.clear();
         this.pendingTransports.add("inet");
         this.pendingTransports.add("cloud");
         this.flushPendingTransports();
      }
   }

   /**
    * Refreshes the local device and the remembered account, then unblocks all channels; the
    * database itself is not touched. The setLocalDevice call happens before the lock is taken.
    */
   public void removeLocalDevice() {
      Device localDevice = WhisperLinkUtil.getLocalDevice(false);
      this.discoveryService.setLocalDevice(localDevice);
      this.lastAccount = localDevice.getAccountHint();
      synchronized(this.lock) {
         this.pendingTransports.clear();
      }

   }

   /**
    * Acts only when the account hint really changed; the comparison is null-safe, so null to null
    * is no change while "A" to "B" or "A" to null is.
    */
   public void onAccountChanged() {
      String oldAccount = this.lastAccount;
      Device localDevice = WhisperLinkUtil.getLocalDevice(false);
      this.lastAccount = localDevice.getAccountHint();
      if (!StringUtils.equalsNullSafe(oldAccount, this.lastAccount)) {
         Explorer tCommExplorer = null;
         // The first explorer whose id is "tcomm" is destroyed before cloud routes are stripped,
         // outside the manager lock.
         Iterator explorerIterator = PlatformCoreManager.currentInstance().getExplorers().iterator();

         while(explorerIterator.hasNext()) {
            Explorer explorer = (Explorer)explorerIterator.next();
            if ("tcomm".equals(explorer.getExplorerId())) {
               tCommExplorer = explorer;
               break;
            }
         }

         if (tCommExplorer != null) {
            tCommExplorer.destroy();
         }

         // Setting the local device and stripping cloud routes share the lock, so no explorer
         // report can slip in between. removeCloudRoutes returns one result per stored record, so
         // anything is forwarded only when the database is not empty.
         synchronized(this.lock) {
            this.discoveryService.setLocalDevice(localDevice);
            List<DiscoveryManager2.MergeResult> results = this.database.removeCloudRoutes();
            if (!results.isEmpty()) {
               this.discoveryService.mergeSearchResults(results);
            }
         }

      }
   }

   /**
    * Wraps one report in a list so both paths share the locking and pending-channel check.
    */
   public void onDevicesFound(Explorer explorer, DeviceServices devices) {
      List<DeviceServices> list = new ArrayList();
      list.add(devices);
      this.onDevicesFound(explorer, list);
   }

   /**
    * Reports from a pending channel are dropped whole. Example: after a disconnect marks "cloud"
    * pending, a late report from a cloud explorer cannot put back a route that was just removed.
    */
   public void onDevicesFound(Explorer explorer, List<DeviceServices> devices) {
      synchronized(this.lock) {
         if (this.pendingTransports.contains(explorer.getChannelId())) {
            return;
         }

         List<DiscoveryManager2.MergeResult> results = this.database.mergeDevices(explorer, devices);
         if (!results.isEmpty()) {
            this.discoveryService.mergeSearchResults(results);
         }

      }
   }

   /**
    * Single-device form of the list variant below.
    */
   public void onDevicesLost(Explorer explorer, DeviceServices devices) {
      List<DeviceServices> list = new ArrayList();
      list.add(devices);
      this.onDevicesLost(explorer, list);
   }

   /**
    * Routes are removed only where the stored route matches the one in the report; see
    * removeRoute.
    */
   public void onDevicesLost(Explorer explorer, List<DeviceServices> devices) {
      synchronized(this.lock) {
         if (this.pendingTransports.contains(explorer.getChannelId())) {
            return;
         }

         List<DiscoveryManager2.MergeResult> results = this.database.removeRoutes(explorer, devices);
         if (!results.isEmpty()) {
            this.discoveryService.mergeSearchResults(results);
         }

      }
   }

   /**
    * An unknown uuid yields no result and nothing is forwarded; otherwise one record reporting
    * every stored service as lost is sent.
    */
   public void removeDevice(String uuid) {
      synchronized(this.lock) {
         DiscoveryManager2.MergeResult result = this.database.removeUuid(uuid);
         if (result != null) {
            List<DiscoveryManager2.MergeResult> results = new ArrayList();
            results.add(result);
            this.discoveryService.mergeSearchResults(results);
         }

      }
   }

   /**
    * Does not take the manager lock; the database guards the lookup with recordLock and returns a
    * copy of the device.
    */
   public Device getDevice(String uuid) {
      return this.database.getDevice(uuid);
   }

   /**
    * Each entry pairs a copy of a device with only the one description for sid.
    */
   List<DeviceServices> getServices(String sid) {
      synchronized(this.lock) {
         return this.database.findServicesBySid(sid);
      }
   }

   /**
    * Stateless static rules for merging a newly reported device into a stored one and for diffing
    * service sets.
    */
   static class DeviceMerger {
      /**
       * Builds merged from oldDevice, taking a field from newDevice only when the new value is
       * non-empty or non-zero and differs. Account hint is the exception: it follows newDevice
       * whenever it differs, null included. Example: friendly name "Den" with new "" stays "Den";
       * account "x" with new null becomes null. Uuid always comes from newDevice; routes are not
       * copied here.
       */
      public static boolean mergeDevices(Device oldDevice, Device newDevice, Device merged) {
         Device[] sources = new Device[]{oldDevice, newDevice};
         merged.setUuid(newDevice.getUuid());
         boolean friendlyNameChanged = isStringChanged(oldDevice.getFriendlyName(), newDevice.getFriendlyName());
         merged.setFriendlyName(sources[friendlyNameChanged ? 1 : 0].getFriendlyName());
         boolean accountHintChanged = !StringUtils.equalsNullSafe(oldDevice.getAccountHint(), newDevice.getAccountHint());
         merged.setAccountHint(sources[accountHintChanged ? 1 : 0].getAccountHint());
         boolean familyHintChanged = isStringChanged(oldDevice.getFamilyHint(), newDevice.getFamilyHint());
         merged.setFamilyHint(sources[familyHintChanged ? 1 : 0].getFamilyHint());
         boolean cdsIdChanged = isStringChanged(oldDevice.getCdsId(), newDevice.getCdsId());
         merged.setCdsId(sources[cdsIdChanged ? 1 : 0].getCdsId());
         boolean deviceTypeChanged = isIntChanged(oldDevice.getDeviceType(), newDevice.getDeviceType());
         merged.setDeviceType(sources[deviceTypeChanged ? 1 : 0].getDeviceType());
         boolean extProtocolVersionChanged = isIntChanged(oldDevice.getExtProtocolVersion(), newDevice.getExtProtocolVersion());
         merged.setExtProtocolVersion(sources[extProtocolVersionChanged ? 1 : 0].getExtProtocolVersion());
         // Extended info starts as a deep copy of the old one and newDevice is merged onto that
         // copy, so oldDevice's own info is left unchanged.
         merged.setExInfo(oldDevice.getExInfo().deepCopy());
         // The non-short-circuit | makes mergeExtraInfo run even when an earlier field already
         // changed, so extended info is always merged.
         return friendlyNameChanged | accountHintChanged | familyHintChanged | cdsIdChanged | deviceTypeChanged | extProtocolVersionChanged | mergeExtraInfo(merged, newDevice);
      }

      /**
       * Copies identity fields only, not routes; dest always ends with a non-null extended info.
       */
      public static void copyDevice(Device src, Device dest) {
         dest.setUuid(src.getUuid());
         dest.setFriendlyName(src.getFriendlyName());
         dest.setAccountHint(src.getAccountHint());
         dest.setFamilyHint(src.getFamilyHint());
         dest.setCdsId(src.getCdsId());
         dest.setDeviceType(src.getDeviceType());
         dest.setExtProtocolVersion(src.getExtProtocolVersion());
         if (src.getExInfo() != null) {
            dest.setExInfo(src.getExInfo().deepCopy());
         } else {
            dest.setExInfo(new ExtendedInfo());
         }

      }

      /**
       * If oldDevice already has a route on channelId it is updated in place; otherwise a copy of
       * the new route is added, reset for "inet", and counted as a change. newDevice must carry a
       * route for channelId, since that route is dereferenced.
       */
      public static boolean mergeTransport(Device oldDevice, Device newDevice, String channelId) {
         if (oldDevice.getRoutes() != null && oldDevice.getRoutes().containsKey(channelId)) {
            return mergeRoute(oldDevice.routes.get(channelId), newDevice.routes.get(channelId));
         } else {
            Route route = newDevice.routes.get(channelId).copy();
            resetInetRoute(route, channelId);
            oldDevice.putToRoutes(channelId, route);
            return true;
         }
      }

      /**
       * Keeps only services allowed at localAuthLevel, keyed by sid; a later description with the
       * same sid replaces an earlier one.
       */
      public static Map<String, Description> indexServicesByAuth(List<Description> services, int localAuthLevel) {
         Map<String, Description> result = new HashMap();
         Iterator serviceIterator = services.iterator();

         while(serviceIterator.hasNext()) {
            Description service = (Description)serviceIterator.next();
            if (WhisperLinkUtil.isServiceAllowed(service, localAuthLevel)) {
               result.put(service.getSid(), service);
            }
         }

         return result;
      }

      /**
       * Found holds sids only in new, lost holds sids only in old, changed holds sids in both
       * whose version, security or app data differ. Example: old {a, b} and new {b with a higher
       * version, c} give found {c}, lost {a}, changed {b}. Empty maps are not stored, so
       * hasChanges stays false when nothing differs.
       */
      public static void diffServices(Map<String, Description> oldServices, Map<String, Description> newServices, DiscoveryManager2.MergeResult result) {
         Map<String, Description> lostServices = new HashMap();
         Map<String, Description> foundServices = new HashMap();
         Map<String, Description> changedServices = new HashMap();
         if (oldServices != null) {
            lostServices.putAll(oldServices);
         }

         if (newServices != null) {
            foundServices.putAll(newServices);
         }

         Iterator iterator;
         String sid;
         // Removing every old sid from the found copy leaves only services new to this report.
         if (oldServices != null) {
            iterator = oldServices.keySet().iterator();

            while(iterator.hasNext()) {
               sid = (String)iterator.next();
               foundServices.remove(sid);
            }
         }

         // Removing each new sid from the lost copy both leaves only vanished services there and
         // returns the old description to compare against.
         if (newServices != null) {
            iterator = newServices.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry<String, Description> entry = (Map.Entry)iterator.next();
               sid = entry.getKey();
               Description lostService = lostServices.remove(sid);
               if (lostService != null) {
                  Description foundService = entry.getValue();
                  // Version and security are compared as values; app data is compared null-safely,
                  // so null and null count as equal.
                  if (foundService.getVersion() != lostService.getVersion() || foundService.getSecurity() != lostService.getSecurity() || !StringUtils.equalsNullSafe(foundService.getAppData(), lostService.getAppData())) {
                     WhisperLinkLog.info("DiscoveryManager2", "service changed; old=" + lostService + " new=" + foundService);
                     changedServices.put(sid, foundService);
                  }
               }
            }
         }

         if (!foundServices.isEmpty()) {
            result.servicesFound = foundServices;
         }

         if (!lostServices.isEmpty()) {
            result.servicesLost = lostServices;
         }

         if (!changedServices.isEmpty()) {
            result.servicesChanged = changedServices;
         }

      }

      /**
       * For the "inet" channel the stored copy drops its uri and hardware address; routes on other
       * channels are left unchanged.
       */
      public static void resetInetRoute(Route route, String channelId) {
         if (channelId.equals("inet")) {
            route.setUri("");
            route.unsetHardwareAddr();
         }

      }

      /**
       * An empty or null new value never counts as a change, so a sparse report cannot erase a
       * known value. Example: "TV" to "" gives false; null to "TV" gives true.
       */
      private static boolean isStringChanged(String oldValue, String newValue) {
         return !StringUtils.isNullOrEmpty(newValue) && !StringUtils.equalsNullSafe(oldValue, newValue);
      }

      /**
       * Zero is treated as "not reported". Example: 5 to 0 gives false, 0 to 5 gives true.
       */
      private static boolean isIntChanged(int oldValue, int newValue) {
         return newValue != 0 && oldValue != newValue;
      }

      /**
       * Updates the first device's extended info in place. If it has none, it takes a deep copy of
       * the new info and reports a change, or gets an empty info when both are missing. Otherwise
       * each string field is replaced only under isStringChanged.
       */
      private static boolean mergeExtraInfo(Device oldDevice, Device newDevice) {
         if (oldDevice.getExInfo() == null) {
            if (newDevice.getExInfo() != null) {
               oldDevice.setExInfo(newDevice.getExInfo().deepCopy());
               return true;
            }

            oldDevice.setExInfo(new ExtendedInfo());
         }

         if (newDevice.getExInfo() == null) {
            return false;
         } else {
            boolean changed = false;
            ExtendedInfo oldExInfo = oldDevice.getExInfo();
            ExtendedInfo newExInfo = newDevice.getExInfo();
            if (isStringChanged(oldExInfo.getDeviceClassMajor(), newExInfo.getDeviceClassMajor())) {
               oldExInfo.setDeviceClassMajor(newExInfo.getDeviceClassMajor());
               changed = true;
            }

            if (isStringChanged(oldExInfo.getDeviceClassMinor(), newExInfo.getDeviceClassMinor())) {
               oldExInfo.setDeviceClassMinor(newExInfo.getDeviceClassMinor());
               changed = true;
            }

            if (isStringChanged(oldExInfo.getManufacturer(), newExInfo.getManufacturer())) {
               oldExInfo.setManufacturer(newExInfo.getManufacturer());
               changed = true;
            }

            if (isStringChanged(oldExInfo.getModel(), newExInfo.getModel())) {
               oldExInfo.setModel(newExInfo.getModel());
               changed = true;
            }

            if (isStringChanged(oldExInfo.getOSMajor(), newExInfo.getOSMajor())) {
               oldExInfo.setOSMajor(newExInfo.getOSMajor());
               changed = true;
            }

            if (isStringChanged(oldExInfo.getOSMinor(), newExInfo.getOSMinor())) {
               oldExInfo.setOSMinor(newExInfo.getOSMinor());
               changed = true;
            }

            // Capabilities are merged last, after the fixed fields.
            changed |= mergeExtraInfoMap(oldExInfo, newExInfo);
            return changed;
         }
      }

      /**
       * Missing or empty update capabilities mean no change. If the old side has none, it takes
       * the update's Dictionary and reports a change. Otherwise keys are added or overwritten one
       * by one and never removed. Example: old {a:1} with update {a:"", b:2} keeps a and adds b,
       * returning true.
       */
      private static boolean mergeExtraInfoMap(ExtendedInfo old, ExtendedInfo update) {
         Map<String, String> updateCapabilities = null;
         Dictionary updateDict = update.getCapabilities();
         if (updateDict != null) {
            updateCapabilities = updateDict.getEntries();
         }

         if (updateCapabilities != null && !updateCapabilities.isEmpty()) {
            Map<String, String> oldCapabilities = null;
            Dictionary oldDict = old.getCapabilities();
            if (oldDict != null) {
               oldCapabilities = oldDict.getEntries();
            }

            if (oldCapabilities != null && !oldCapabilities.isEmpty()) {
               boolean changed = false;
               Iterator keyIterator = updateCapabilities.keySet().iterator();

               while(keyIterator.hasNext()) {
                  String key = (String)keyIterator.next();
                  String updateValue = updateCapabilities.get(key);
                  if (isStringChanged(oldCapabilities.get(key), updateValue)) {
                     oldDict.putToEntries(key, updateValue);
                     changed = true;
                  }
               }

               return changed;
            } else {
               old.setCapabilities(updateDict);
               return true;
            }
         } else {
            return false;
         }
      }

      /**
       * Addresses are replaced only by a non-null differing value, but ports follow the new route
       * whenever they differ, zero included. Example: unsecure port 4000 with a new 0 becomes 0
       * and counts as a change.
       */
      private static boolean mergeRoute(Route oldRoute, Route newRoute) {
         boolean changed = false;
         if (newRoute.ipv4 != null && !newRoute.ipv4.equals(oldRoute.ipv4)) {
            oldRoute.ipv4 = newRoute.ipv4;
            changed = true;
         }

         if (newRoute.ipv6 != null && !newRoute.ipv6.equals(oldRoute.ipv6)) {
            oldRoute.ipv6 = newRoute.ipv6;
            changed = true;
         }

         if (newRoute.getUnsecurePort() != oldRoute.getUnsecurePort()) {
            oldRoute.setUnsecurePort(newRoute.getUnsecurePort());
            changed = true;
         }

         if (newRoute.getSecurePort() != oldRoute.getSecurePort()) {
            oldRoute.setSecurePort(newRoute.getSecurePort());
            changed = true;
         }

         return changed;
      }

      /**
       * Returns whether a non-empty "tcommDeviceSerial" capability was present; the entry is
       * removed from the device's capabilities either way.
       */
      private static boolean hasTcommSerial(Device device) {
         ExtendedInfo exInfo = device.getExInfo();
         if (exInfo != null) {
            Dictionary capabilities = exInfo.getCapabilities();
            if (capabilities != null) {
               Map<String, String> entries = capabilities.getEntries();
               if (entries != null) {
                  String serial = entries.remove("tcommDeviceSerial");
                  return !StringUtils.isNullOrEmpty(serial);
               }
            }
         }

         return false;
      }
   }

   /**
    * Change record for one device. A null collection means "no change of that kind", and the
    * getters turn it into an empty collection.
    */
   static class MergeResult {
      private boolean deviceChanged;
      private List<String> routesChanged = null;
      private DeviceServices deviceServices;
      private Map<String, Description> servicesFound = null;
      private Map<String, Description> servicesLost = null;
      private Map<String, Description> servicesChanged = null;

      /**
       * Creates the list on first use so a null list keeps meaning "no route changed".
       */
      private void addRoute(String channelId) {
         if (this.routesChanged == null) {
            this.routesChanged = new ArrayList();
         }

         this.routesChanged.add(channelId);
      }

      boolean isDeviceChanged() {
         return this.deviceChanged;
      }

      List<String> getRoutesChanged() {
         return this.routesChanged == null ? Collections.emptyList() : this.routesChanged;
      }

      DeviceServices getDeviceServices() {
         return this.deviceServices;
      }

      Map<String, Description> getServicesFound() {
         return this.servicesFound == null ? Collections.emptyMap() : this.servicesFound;
      }

      Map<String, Description> getServicesLost() {
         return this.servicesLost == null ? Collections.emptyMap() : this.servicesLost;
      }

      Map<String, Description> getServicesChanged() {
         return this.servicesChanged == null ? Collections.emptyMap() : this.servicesChanged;
      }

      /**
       * Relies on the null checks; deviceServices is not part of the test.
       */
      boolean hasChanges() {
         return this.servicesFound != null || this.servicesLost != null || this.deviceChanged || this.routesChanged != null || this.servicesChanged != null;
      }

      @Override
      public String toString() {
         // Needs deviceServices set. The "<same_as_found>" shortcut compares only sizes, as when a
         // new device reports all of its services as found.
         StringBuffer buf = new StringBuffer("MergeResult");
         buf.append(" uuid=").append(this.deviceServices.getDevice().getUuid());
         buf.append(" acct=").append(this.deviceServices.getDevice().getAccountHint());
         buf.append(" deviceChanged=").append(this.deviceChanged);
         buf.append(" routesChanged=").append(this.getRoutesChanged());
         buf.append(" svcFound=").append(this.getServicesFound().keySet());
         buf.append(" svcLost=").append(this.getServicesLost().keySet());
         buf.append(" svcs=[");
         Iterator serviceIterator;
         Description svc;
         if (this.getServicesFound().size() == this.deviceServices.getServices().size()) {
            buf.append("<same_as_found>]");
         } else {
            serviceIterator = this.deviceServices.getServices().iterator();

            while(serviceIterator.hasNext()) {
               svc = (Description)serviceIterator.next();
               buf.append(svc.getSid()).append(" ");
            }

            buf.append("]");
         }

         buf.append(" svcChanged=").append(this.getServicesChanged().keySet());
         return buf.toString();
      }
   }

   /**
    * Maps uuid to DeviceRecord. writeLock serializes merges, removals and scans; recordLock is
    * also held around the put in mergeDevice, route removals and the map swap in clearAll, and it
    * is the only lock getDevice takes.
    */
   private static class DiscoveryDatabase {
      private Map<String, DiscoveryManager2.DiscoveryDatabase.DeviceRecord> records = new HashMap();
      private final Object recordLock = new Object();
      private final Object writeLock = new Object();

      /**
       * The device is copied, but the Description objects are the same ones the record holds.
       */
      private DeviceServices toDeviceServices(DiscoveryManager2.DiscoveryDatabase.DeviceRecord record) {
         DeviceServices newServices = new DeviceServices();
         newServices.setDevice(record.getDevice().copy());
         Iterator descriptionIterator = record.getServices().values().iterator();

         while(descriptionIterator.hasNext()) {
            Description description = (Description)descriptionIterator.next();
            newServices.addToServices(description);
         }

         return newServices;
      }

      /**
       * Debug dump, one line per record listing the device and its service ids.
       */
      private void logDatabase(String method) {
         synchronized(this.writeLock) {
            WhisperLinkLog.debug("DiscoveryManager2", "logDB ===== " + method + " Start =====");
            Iterator recordIterator = this.records.values().iterator();

            while(recordIterator.hasNext()) {
               DiscoveryManager2.DiscoveryDatabase.DeviceRecord record = (DiscoveryManager2.DiscoveryDatabase.DeviceRecord)recordIterator.next();
               StringBuffer buf = new StringBuffer("logDB ");
               buf.append(record.getDevice().toString()).append(", ");
               Iterator sidIterator = record.getServices().keySet().iterator();

               while(sidIterator.hasNext()) {
                  String sid = (String)sidIterator.next();
                  buf.append(sid).append(", ");
               }

               WhisperLinkLog.debug("DiscoveryManager2", buf.toString());
            }

            WhisperLinkLog.debug("DiscoveryManager2", "logDB ===== " + method + " End =====");
         }
      }

      /**
       * Service filtering happens before the lock. A new uuid gets all services as found,
       * deviceChanged set and the explorer's route copied. For a known uuid a fresh merged device
       * takes the old routes and then merges the explorer's channel. On any change the whole
       * record is replaced, with the report's services replacing the stored set; otherwise null is
       * returned and the stored record is untouched.
       */
      public DiscoveryManager2.MergeResult mergeDevice(Explorer explorer, Device newDevice, List<Description> services) {
         DiscoveryManager2.MergeResult result = new DiscoveryManager2.MergeResult();
         Map<String, Description> newServices = DiscoveryManager2.DeviceMerger.indexServicesByAuth(services, WhisperLinkUtil.getDeviceAuthLevel(newDevice));
         Device mergedDevice = new Device();
         synchronized(this.writeLock) {
            DiscoveryManager2.DiscoveryDatabase.DeviceRecord oldRecord = this.records.get(newDevice.getUuid());
            Iterator routeIterator;
            String channelId;
            if (oldRecord == null) {
               DiscoveryManager2.DeviceMerger.diffServices(null, newServices, result);
               result.deviceChanged = true;
               DiscoveryManager2.DeviceMerger.copyDevice(newDevice, mergedDevice);
               result.addRoute(explorer.getChannelId());
               // newDevice must carry a route for the explorer's channel.
               Route route = newDevice.getRoutes().get(explorer.getChannelId()).copy();
               DiscoveryManager2.DeviceMerger.resetInetRoute(route, explorer.getChannelId());
               mergedDevice.putToRoutes(explorer.getChannelId(), route);
            } else {
               DiscoveryManager2.DeviceMerger.diffServices(oldRecord.getServices(), newServices, result);
               result.deviceChanged = DiscoveryManager2.DeviceMerger.mergeDevices(oldRecord.getDevice(), newDevice, mergedDevice);
               // Old Route objects are carried over by reference, so mergeTransport updates the
               // same instances the old record holds.
               routeIterator = oldRecord.getDevice().getRoutes().entrySet().iterator();

               while(routeIterator.hasNext()) {
                  Map.Entry<String, Route> routeEntry = (Map.Entry)routeIterator.next();
                  channelId = routeEntry.getKey();
                  // Without an account hint the cloud route is not carried over.
                  if (mergedDevice.getAccountHint() == null && channelId.equals("cloud")) {
                     result.addRoute("cloud");
                  } else {
                     mergedDevice.putToRoutes(channelId, routeEntry.getValue());
                  }
               }

               if (DiscoveryManager2.DeviceMerger.mergeTransport(mergedDevice, newDevice, explorer.getChannelId())) {
                  result.addRoute(explorer.getChannelId());
               }
            }

            // Only a changed device is stored and returned; callers skip null results.
            if (result.hasChanges()) {
               DiscoveryManager2.DiscoveryDatabase.DeviceRecord record = new DiscoveryManager2.DiscoveryDatabase.DeviceRecord(mergedDevice, newServices);
               result.deviceServices = this.toDeviceServices(record);
               synchronized(this.recordLock) {
                  this.records.put(mergedDevice.getUuid(), record);
               }

               WhisperLinkLog.info("DiscoveryManager2", "merge() " + explorer.getExplorerId() + " " + result.toString());
            } else {
               WhisperLinkLog.info("DiscoveryManager2", "merge() " + explorer.getExplorerId() + " noChanges uuid=" + newDevice.getUuid());
               result = null;
            }

            return result;
         }
      }

      /**
       * The nested writeLock in mergeDevice is reentrant, so the whole batch runs as one locked
       * step; unchanged devices add nothing.
       */
      public List<DiscoveryManager2.MergeResult> mergeDevices(Explorer explorer, List<DeviceServices> devices) {
         List<DiscoveryManager2.MergeResult> results = new ArrayList();
         synchronized(this.writeLock) {
            Iterator servicesIterator = devices.iterator();

            while(servicesIterator.hasNext()) {
               DeviceServices services = (DeviceServices)servicesIterator.next();
               DiscoveryManager2.MergeResult result = this.mergeDevice(explorer, services.getDevice(), services.getServices());
               if (result != null) {
                  results.add(result);
               }
            }

            return results;
         }
      }

      /**
       * Removes the listed channels from each record's route map in place, leaving services and
       * deviceChanged alone. Example: for ["inet", "cloud"], a record with only an "inet" route
       * yields one result listing "inet"; a record with neither yields none.
       */
      public List<DiscoveryManager2.MergeResult> removeTransports(List<String> channelIds) {
         List<DiscoveryManager2.MergeResult> results = new ArrayList();
         synchronized(this.writeLock) {
            synchronized(this.recordLock) {
               Iterator recordIterator = this.records.values().iterator();

               while(recordIterator.hasNext()) {
                  DiscoveryManager2.DiscoveryDatabase.DeviceRecord record = (DiscoveryManager2.DiscoveryDatabase.DeviceRecord)recordIterator.next();
                  DiscoveryManager2.MergeResult result = new DiscoveryManager2.MergeResult();
                  Iterator channelIterator = channelIds.iterator();

                  while(channelIterator.hasNext()) {
                     String channelId = (String)channelIterator.next();
                     Route route = record.getDevice().getRoutes().remove(channelId);
                     if (route != null) {
                        result.addRoute(channelId);
                     }
                  }

                  if (result.routesChanged != null) {
                     result.deviceServices = this.toDeviceServices(record);
                     results.add(result);
                  }
               }

               return results;
            }
         }
      }

      public DiscoveryManager2.MergeResult removeRoute(String uuid, Explorer explorer, Route newRoute) {
         DiscoveryManager2.MergeResult result = new DiscoveryManager2.MergeResult();
         DiscoveryManager2.DiscoveryDatabase.DeviceRecord record;
         Route route;
         synchronized(this.writeLock) {
            synchronized(this.recordLock) {
               record = this.records.get(uuid);
               if (record != null) {
                  route = record.getDevice().getRoutes().remove(explorer.getChannelId());
                  if (route != null) {
                     if (route.isEqualTo(newRoute)) {
                        result.addRoute(explorer.getChannelId());
                     } else {
                        record.getDevice().getRoutes().put(explorer.getChannelId(), route);
                     }
                  }
               }
            }
         }

         if (result.routesChanged == null) {
            WhisperLinkLog.info("DiscoveryManager2", "removeRoute() " + explorer.getExplorerId() + " noChanges uuid=" + uuid);
            result = null;
         } else {
            result.deviceServices = this.toDeviceServices(record);
            WhisperLinkLog.info("DiscoveryManager2", "removeRoute() " + explorer.getExplorerId() + " " + result.toString());
         }

         return result;
      }

      /**
       * Each lost device supplies its own route on the explorer's channel for the equality check
       * in removeRoute.
       */
      public List<DiscoveryManager2.MergeResult> removeRoutes(Explorer explorer, List<DeviceServices> devices) {
         List<DiscoveryManager2.MergeResult> results = new ArrayList();
         synchronized(this.writeLock) {
            Iterator lostIterator = devices.iterator();

            while(lostIterator.hasNext()) {
               DeviceServices lostDevice = (DeviceServices)lostIterator.next();
               DiscoveryManager2.MergeResult result = this.removeRoute(lostDevice.getDevice().getUuid(), explorer, lostDevice.getDevice().getRoutes().get(explorer.getChannelId()));
               if (result != null) {
                  results.add(result);
               }
            }

            return results;
         }
      }

      /**
       * The whole record goes: the result carries a copy of the device with its routes, every
       * stored service as lost and an empty service list, with routesChanged left null.
       */
      public DiscoveryManager2.MergeResult removeUuid(String uuid) {
         DiscoveryManager2.MergeResult result = null;
         synchronized(this.writeLock) {
            DiscoveryManager2.DiscoveryDatabase.DeviceRecord existing = this.records.remove(uuid);
            if (existing != null) {
               result = new DiscoveryManager2.MergeResult();
               result.deviceServices = new DeviceServices();
               result.deviceServices.setDevice(existing.getDevice().copy());
               result.servicesLost = existing.getServices();
            }
         }

         if (result != null) {
            result.deviceChanged = true;
            result.deviceServices.setServices(new ArrayList());
            WhisperLinkLog.info("DiscoveryManager2", "removeUuid() " + result.toString());
         }

         return result;
      }

      /**
       * The map is swapped under both locks and the results are built afterwards. Each result
       * lists every channel the device had, the old record's routes are cleared, and all of its
       * services are reported lost.
       */
      public List<DiscoveryManager2.MergeResult> clearAll() {
         List<DiscoveryManager2.MergeResult> results = new ArrayList();
         Map<String, DiscoveryManager2.DiscoveryDatabase.DeviceRecord> oldRecords = null;
         synchronized(this.writeLock) {
            WhisperLinkLog.info("DiscoveryManager2", "Clearing the discovery database.");
            synchronized(this.recordLock) {
               oldRecords = this.records;
               this.records = new HashMap();
            }
         }

         Iterator recordIterator = oldRecords.values().iterator();

         while(recordIterator.hasNext()) {
            DiscoveryManager2.DiscoveryDatabase.DeviceRecord record = (DiscoveryManager2.DiscoveryDatabase.DeviceRecord)recordIterator.next();
            DiscoveryManager2.MergeResult result = new DiscoveryManager2.MergeResult();
            Iterator channelIterator = record.getDevice().getRoutes().keySet().iterator();

            while(channelIterator.hasNext()) {
               String channelId = (String)channelIterator.next();
               result.addRoute(channelId);
            }

            record.getDevice().getRoutes().clear();
            result.deviceServices = new DeviceServices(record.getDevice(), Collections.emptyList());
            result.deviceChanged = true;
            result.servicesLost = record.getServices();
            results.add(result);
         }

         return results;
      }

      /**
       * Scans under writeLock and returns a device copy paired with the one matching description;
       * an empty list means no device offers sid.
       */
      public List<DeviceServices> findServicesBySid(String sid) {
         List<DeviceServices> result = new ArrayList();
         synchronized(this.writeLock) {
            Iterator recordIterator = this.records.values().iterator();

            while(recordIterator.hasNext()) {
               DiscoveryManager2.DiscoveryDatabase.DeviceRecord record = (DiscoveryManager2.DiscoveryDatabase.DeviceRecord)recordIterator.next();
               if (record.getServices().containsKey(sid)) {
                  List<Description> services = new ArrayList(1);
                  services.add(record.getServices().get(sid));
                  result.add(new DeviceServices(record.getDevice().copy(), services));
               }
            }

            return result;
         }
      }

      /**
       * Returns a copy, or null for an unknown uuid.
       */
      public Device getDevice(String uuid) {
         synchronized(this.recordLock) {
            DiscoveryManager2.DiscoveryDatabase.DeviceRecord rec = this.records.get(uuid);
            return rec != null ? rec.getDevice().copy() : null;
         }
      }

      /**
       * Every record yields a result marked deviceChanged, with or without a cloud route. Example:
       * three records, one with a cloud route, give three results, one of them listing "cloud".
       */
      public List<DiscoveryManager2.MergeResult> removeCloudRoutes() {
         String cloudChannelId = "cloud";
         List<DiscoveryManager2.MergeResult> results;
         synchronized(this.writeLock) {
            synchronized(this.recordLock) {
               results = new ArrayList(this.records.size());
               Iterator recordIterator = this.records.values().iterator();

               while(recordIterator.hasNext()) {
                  DiscoveryManager2.DiscoveryDatabase.DeviceRecord rec = (DiscoveryManager2.DiscoveryDatabase.DeviceRecord)recordIterator.next();
                  DiscoveryManager2.MergeResult result = new DiscoveryManager2.MergeResult();
                  result.deviceChanged = true;
                  Route route = rec.getDevice().getRoutes().remove(cloudChannelId);
                  if (route != null) {
                     result.addRoute(cloudChannelId);
                  }

                  // Strips the tcomm device serial from the capabilities; the return value is not needed here.
                  DiscoveryManager2.DeviceMerger.hasTcommSerial(rec.getDevice());
                  result.deviceServices = this.toDeviceServices(rec);
                  results.add(result);
               }
            }
         }

         return results;
      }

      /**
       * Pairs a device with its services by sid; the holder is replaced on merges, while removals
       * change its device and route map in place.
       */
      private static class DeviceRecord {
         private Device device;
         private Map<String, Description> services;

         public DeviceRecord(Device device, Map<String, Description> services) {
            this.device = device;
            this.services = services;
         }

         public Device getDevice() {
            return this.device;
         }

         public Map<String, Description> getServices() {
            return this.services;
         }
      }
   }
}
