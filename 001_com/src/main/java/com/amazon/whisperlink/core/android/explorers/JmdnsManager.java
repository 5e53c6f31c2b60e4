/*
 * Runs JmDNS on the local IP address to advertise the local device-manager service as
 * "_amzn-wplay._tcp.local." and to browse other devices of that type. Each public method hands its
 * work to a task posted through ThreadUtils.postTaggedMainTask, and the task checks the started
 * flag itself when it runs. Until a start has succeeded, the search, registration and cache tasks
 * log an error and return, and resolveService returns without logging. The inner controller holds
 * the shared state: the JmDNS instance, the Wi-Fi multicast lock, the service listener, and the
 * last registered device and snapshot hash, which decide whether the advertised sequence number
 * moves on.
 */
package com.amazon.whisperlink.core.android.explorers;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.amazon.whisperlink.android.util.DeviceUtil;
import com.amazon.whisperlink.core.android.explorers.util.MdnsTxtUtil;
import com.amazon.whisperlink.internal.DeviceListener;
import com.amazon.whisperlink.internal.DiscoveryCache;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import discovery.DiscoveryUtil;

import java.io.IOException;
import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;
import javax.jmdns.impl.JmDNSImpl;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Map;

public class JmdnsManager {
    private static final String TAG = "JmdnsManager";
    private static final String EXECUTOR_TAG = "JmdnsExecutor";

    /**
     * Created once in the constructor and kept for the object's life, so state such as
     * sequenceNumber and the listener carries over from one start/stop cycle to the next.
     */
    JmdnsController controller;
    /**
     * Set to true only when startJmdns returns true, and set back to false only by the stop task.
     */
    private boolean started;

    public JmdnsManager(Context context, Explorer explorer) {
        this.controller = new JmdnsController(this, context, explorer);
        this.started = false;
    }

    public void start(final DeviceListener deviceListener,
            final WhisperLinkService.Iface registrar) {
        ThreadUtils.postTaggedMainTask(TAG + "_start", new Runnable() {
            @Override
            public void run() {
                // The check runs inside the posted task, not at call time, so a second start
                // posted after a successful one finds started already true and does nothing.
                if (started) {
                    WhisperLinkLog.info(TAG, "Ignoring start, already started.");
                    return;
                }
                // When startJmdns fails it returns false, started stays false, and a later start
                // call can try again.
                started = controller.startJmdns(deviceListener,
                        deviceListener.getDiscoveryCache(), registrar);
            }
        });
    }

    public void stop() {
        ThreadUtils.postTaggedMainTask(TAG + "_stop", new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    WhisperLinkLog.info(TAG, "Ignoring stop, already stopped.");
                    return;
                }
                // stopJmdns runs before the flag is cleared, so tasks that run afterwards are
                // turned away by their own started checks.
                controller.stopJmdns();
                started = false;
            }
        });
    }

    public void search() {
        ThreadUtils.postTaggedMainTask(TAG + "_srch", new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    WhisperLinkLog.error(TAG,
                            "Out of Order search call. This should not happen");
                    return;
                }
                // addServiceListener removes any earlier registration first, so calling search
                // again replaces the browse listener rather than adding a second one.
                controller.addServiceListener();
            }
        });
    }

    public void resetSearch(final Device device) {
        ThreadUtils.postTaggedMainTask(TAG + "_rstSrch", new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    WhisperLinkLog.error(TAG,
                            "Out of Order resetSearch call. This should not happen");
                    return;
                }
                // The controller re-adds the listener only when the device's account hint differs
                // from the hint of the last registered device.
                controller.resetSearch(device);
            }
        });
    }

    public void stopSearch() {
        ThreadUtils.postTaggedMainTask(TAG + "_stopSrch", new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    WhisperLinkLog.error(TAG,
                            "Out of Order stopSearch call. This should not happen");
                    return;
                }
                controller.stopSearch();
            }
        });
    }

    public void addDiscoveryRecord(final Description description) {
        ThreadUtils.postTaggedMainTask(TAG + "_addDR", new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    WhisperLinkLog.error(TAG,
                            "Out of Order addDiscoveryRecord call. This should not happen");
                    return;
                }
                // Descriptions that are not the device-manager service are dropped inside
                // registerService after a warning.
                controller.registerService(description);
            }
        });
    }

    public void removeDiscoveryRecord(final Description description) {
        // The support check runs before posting here, unlike addDiscoveryRecord. unregisterService
        // then removes every registered service, not just the one described.
        if (!WhisperLinkUtil.isDmgrService(description)) {
            WhisperLinkLog.warn(TAG, "Description not supported. Cannot remove service for Description: "
                    + description);
            return;
        }
        ThreadUtils.postTaggedMainTask(TAG + "_remDR", new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    WhisperLinkLog.error(TAG,
                            "Out of Order removeDiscoveryRecord call. This should not happen");
                    return;
                }
                controller.unregisterService();
            }
        });
    }

    public void clearDiscoveredCache() {
        ThreadUtils.postTaggedMainTask(TAG + "_clrCache", new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    WhisperLinkLog.error(TAG,
                            "Out of Order clearDiscoveredCache call. This should not happen");
                    return;
                }
                // releaseResources resets the listener and also cleans the JmDNS cache, while
                // clearCache below clears only the listener's cache.
                controller.releaseResources();
            }
        });
    }

    public void clearCache() {
        ThreadUtils.postTaggedMainTask(TAG + "_clrCacheDM2", new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    WhisperLinkLog.error(TAG,
                            "Out of Order clearCacheForDiscoveryManager2 call. This should not happen");
                    return;
                }
                controller.disposeListener();
            }
        });
    }

    public void resolveService(final String serviceType, final String serviceName,
            final String subtype) {
        ThreadUtils.postTaggedMainTask(TAG + "_resolve", new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    // Unlike the other tasks, this one returns without logging when not started.
                    return;
                }
                controller.resolveService(serviceType, serviceName, subtype);
            }
        });
    }

    private static final class JmdnsController {
        private static final String LOCAL_DOMAIN = ".local.";
        /**
         * Full type string is "_amzn-wplay._tcp.local.", used both for browsing and for the
         * advertised ServiceInfo.
         */
        private static final String SERVICE_TYPE = "_amzn-wplay._tcp" + LOCAL_DOMAIN;
        private final JmdnsManager manager;
        private final Context context;
        private final Explorer explorer;
        /**
         * Starts at a random value and moves on through MdnsTxtUtil.nextSequence. It becomes part
         * of the advertised service name, so peers see a new name whenever it changes.
         */
        private int sequenceNumber;
        /**
         * Null means no browse listener is known to be registered. removeServiceListener uses it
         * as a guard, and addServiceListener sets it only after jmdns accepts the listener.
         */
        private volatile String registeredServiceType;
        /**
         * snapshotHash and localDevice record what the last successful registerServiceInfo
         * advertised. unregisterService clears both, and registerService compares against them to
         * decide whether to bump the sequence.
         */
        private String snapshotHash;
        private Device localDevice;
        private JmDNS jmdns;
        private JmdnsServiceListener listener;
        private WhisperLinkService.Iface registrar;
        private DiscoveryCache discoveryStore;
        private DeviceListener deviceListener;
        private WifiManager.MulticastLock multicastLock;

        public JmdnsController(JmdnsManager manager, Context context, Explorer explorer) {
            this.sequenceNumber = MdnsTxtUtil.randomSequence();
            this.context = context;
            this.explorer = explorer;
            this.manager = manager;
        }

        private ServiceListener getListener() {
            return listener;
        }

        /**
         * The deviceListener, discoveryStore and registrar fields are set first, because registerService
         * reads discoveryStore. The listener is created only on the first start and reused
         * afterwards.
         */
        private boolean startJmdns(DeviceListener deviceListener, DiscoveryCache discoveryStore,
                WhisperLinkService.Iface registrar) {
            this.deviceListener = deviceListener;
            this.discoveryStore = discoveryStore;
            this.registrar = registrar;
            WhisperLinkLog.info(TAG, "Starting JMDNS");
            if (listener == null) {
                WhisperLinkLog.info(TAG, "Fresh start, creating JmdnsServiceListener");
                // The listener is reused across restarts, so anything it caches persists until
                // releaseResources or disposeListener clears it.
                listener = new JmdnsServiceListener(explorer, manager, this.deviceListener);
            }
            try {
                acquireMulticastLock();
                // If resolving the local address or creating JmDNS throws IOException, the catch
                // below releases the multicast lock taken just before.
                jmdns = JmDNS.create(InetAddress.getByName(DeviceUtil.getLocalIpAddress()));
                addServiceListener();
                registerService(WhisperLinkUtil.createDmgrServiceDesc());
                return true;
            } catch (IOException e) {
                WhisperLinkLog.error(TAG, "Failed to initialize JMDNS", e);
                releaseMulticastLock();
                WhisperLinkLog.recordMetric(null, "JMDNS_START_FAILURE",
                        WhisperLinkLog.LogHandler.MetricType.COUNTER, 1.0);
            }
            return false;
        }

        /**
         * Order matters here. The listener comes off first: JmDNS keeps reporting services while
         * it says goodbye, and a service resolved then would be exchanged after the platform has
         * stopped. Unregister while jmdns is still set, release the multicast lock even
         * if close fails, and report lost devices before deviceListener and registrar are cleared.
         * releaseResources also needs jmdns and listener before jmdns is nulled. The listener
         * object survives and only its cache is cleared, so the next start reuses it.
         */
        private void stopJmdns() {
            removeServiceListener();
            unregisterService();
            try {
                WhisperLinkLog.info(TAG, "Stopping JMDNS");
                // Runs only after the listener is removed and services are unregistered; the
                // finally block releases the lock whether or not close throws.
                jmdns.close();
            } catch (IOException e) {
                WhisperLinkLog.error(TAG, "Failed to stop JMDNS", e);
                WhisperLinkLog.recordMetric(null, "JMDNS_STOP_FAILURE",
                        WhisperLinkLog.LogHandler.MetricType.COUNTER, 1.0);
            } finally {
                releaseMulticastLock();
            }
            DiscoveryUtil.handleLostDevices(explorer, deviceListener, registrar);
            releaseResources();
            this.jmdns = null;
            this.deviceListener = null;
            this.discoveryStore = null;
            this.registrar = null;
            disposeListener();
        }

        /**
         * When no successful registerServiceInfo is recorded, localDevice is null and its account
         * hint is taken as null. Search restarts only when the account hint differs, with null
         * treated as equal to null.
         */
        private void resetSearch(Device device) {
            String previousHint = localDevice == null ? null : localDevice.getAccountHint();
            // Example: a previous hint "a" and a new hint "b" re-add the listener, while null and
            // null leave the search alone.
            if (!StringUtils.equalsNullSafe(previousHint, device.getAccountHint())) {
                WhisperLinkLog.debug(TAG, "resetSearch(): account hint was=" + previousHint
                        + " now=" + device.getAccountHint() + " last search=" + registeredServiceType);
                addServiceListener();
            }
        }

        private void addServiceListener() {
            try {
                removeServiceListener();
                jmdns.addServiceListener(SERVICE_TYPE, getListener());
                // If addServiceListener throws, this line is skipped and the field stays null,
                // because the removal just before has already cleared it.
                registeredServiceType = SERVICE_TYPE;
            } catch (Exception e) {
                WhisperLinkLog.error(TAG, "failed adding service listener", e);
            }
        }

        private void stopSearch() {
            removeServiceListener();
            // searchComplete is always reported, because removeServiceListener catches and logs
            // its own failures.
            deviceListener.searchComplete(explorer);
        }

        private void removeServiceListener() {
            try {
                if (registeredServiceType != null) {
                    jmdns.removeServiceListener(registeredServiceType, getListener());
                    registeredServiceType = null;
                }
            } catch (Exception e) {
                WhisperLinkLog.error(TAG, "failed removing service listener", e);
            }
        }

        /**
         * For a local uuid "abc" this gives "_abc._sub._amzn-wplay._tcp.local."; a null or empty
         * uuid gives null.
         */
        private String subtypeServiceType() {
            String uuidName = MdnsTxtUtil.getLocalUuid();
            if (!StringUtils.isNullOrEmpty(uuidName)) {
                return "_" + uuidName + "._sub." + SERVICE_TYPE;
            }
            return null;
        }

        private void unregisterService() {
            // With localDevice and snapshotHash cleared, the next registerService compares against
            // null values when deciding whether to bump the sequence number.
            localDevice = null;
            snapshotHash = null;
            try {
                jmdns.unregisterAllServices();
            } catch (Exception e) {
                WhisperLinkLog.error(TAG, "failed unregistering service", e);
            }
        }

        private void releaseResources() {
            // cleanCache is reached through the JmDNSImpl cast, so this assumes jmdns was built by
            // JmDNS.create. It needs listener and jmdns to be non-null, which holds only after
            // startJmdns has run.
            listener.reset();
            ((JmDNSImpl) jmdns).cleanCache();
        }

        private void disposeListener() {
            listener.clearCache();
        }

        private void registerService(final Description description) {
            WhisperLinkLog.info(TAG, "Creating or resetting service for Description: "
                    + description);
            if (!WhisperLinkUtil.isDmgrService(description)) {
                WhisperLinkLog.warn(TAG, "Description not supported. Unable to create or reset service for Description: "
                        + description);
                return;
            }
            try {
                // Everything is unregistered before re-registering. If that throws, the method
                // returns early, and snapshotHash, localDevice and the local services refresh are
                // all left untouched.
                jmdns.unregisterAllServices();
            } catch (Exception e) {
                WhisperLinkLog.error(TAG, "Failed unregistering service", e);
                return;
            }

            String currentSnapshot = discoveryStore.getLocalServicesHash();
            Device device = WhisperLinkUtil.getLocalDevice(true);

            boolean changed = false;
            // changed is true if the device differs from the last registered one or if the
            // services hash moved; an equal device with an equal hash re-registers under the same
            // sequence number.
            if (!device.isEqualTo(localDevice) || !StringUtils.equalsNullSafe(
                    snapshotHash, currentSnapshot)) {
                changed = true;
            }

            WhisperLinkLog.debug(TAG, String.format("Last updated snapshot: %s Current snapshot: "
                    + "%s Changed: %s", snapshotHash, currentSnapshot, changed));
            registerServiceInfo(device, description, currentSnapshot, changed);
            // Runs even when registerServiceInfo skipped or failed to register, as long as the
            // unregister step succeeded.
            discoveryStore.refreshLocalServices();
        }

        private void registerServiceInfo(Device device, Description description,
                String localSnapshotHash, boolean incrementSequenceNumber) {
            // The bump happens before the inet check and before registering. A skipped or failed
            // attempt still uses up a number, and because snapshotHash and localDevice stay
            // unchanged, the next attempt bumps again.
            if (incrementSequenceNumber) {
                sequenceNumber = MdnsTxtUtil.nextSequence(sequenceNumber);
            }
            String protocol = "tcp";

            // Without an "inet" route there is no port to advertise, so nothing is registered and
            // the recorded device and hash stay as they were.
            if (!device.getRoutes().containsKey("inet")) {
                WhisperLinkLog.warn(TAG, "skipping registerService as local device does not "
                        + "contain inet route");
                return;
            }

            // The advertised port is the unsecure port of the inet route.
            int port = device.getRoutes().get("inet").getUnsecurePort();
            // The service name combines the service id, the device uuid, the snapshot hash and the
            // sequence number, so a change in any of them produces a new name.
            String serviceName = MdnsTxtUtil.createServiceId(description.getSid(),
                    device.getUuid(), localSnapshotHash, sequenceNumber);

            Map<String, String> attributes = MdnsTxtUtil.buildDefaultTxtFields(protocol, null, device,
                    description);
            // Drop TXT entries without a value
            Iterator<Map.Entry<String, String>> iterator = attributes.entrySet().iterator();
            // Removal goes through the iterator, which avoids a ConcurrentModificationException.
            // Example: {"a":"1","b":""} becomes {"a":"1"}.
            while (iterator.hasNext()) {
                if (StringUtils.isNullOrEmpty(iterator.next().getValue())) {
                    iterator.remove();
                }
            }

            // The local uuid is passed as the ServiceInfo subtype, and weight and priority are
            // both 0.
            ServiceInfo serviceInfo = ServiceInfo.create(SERVICE_TYPE, serviceName,
                    MdnsTxtUtil.getLocalUuid(), port, 0, 0, attributes);

            try {
                jmdns.registerService(serviceInfo);
                // The hash and device are recorded only after jmdns accepts the registration, so
                // they always describe what was last advertised.
                snapshotHash = localSnapshotHash;
                localDevice = device;
                WhisperLinkLog.debug(TAG, "Successfully registered. Service Name: " + serviceInfo.getQualifiedName());
            } catch (IOException e) {
                WhisperLinkLog.error(TAG, "Failed to register service", e);
            }
        }

        private void resolveService(final String serviceType, final String serviceName,
                final String subtype) {
            WhisperLinkLog.info(TAG, String.format("Requesting to resolve service "
                    + "Service Type: %s Service Name: %s Subtype: %s", serviceType, serviceName, subtype));
            // Only serviceType and serviceName are passed to JmDNS; subtype appears only in the
            // log line above.
            jmdns.requestServiceInfo(serviceType, serviceName);
        }

        private void acquireMulticastLock() {
            // Returns early while a lock is already held, so repeated starts do not stack
            // acquisitions.
            if (multicastLock != null && multicastLock.isHeld()) {
                return;
            }
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            multicastLock = wifi.createMulticastLock("WP JMDNS Explorer");
            multicastLock.acquire();
            WhisperLinkLog.debug(TAG, "Multicast Lock acquired");
        }

        private void releaseMulticastLock() {
            if (multicastLock == null || !multicastLock.isHeld()) {
                return;
            }
            multicastLock.release();
            // The reference is dropped after release, so the next acquire creates a new lock.
            multicastLock = null;
            WhisperLinkLog.debug(TAG, "Multicast Lock released");
        }
    }
}
