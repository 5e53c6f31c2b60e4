package tv.belsario.repackaged;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import tv.belsario.utils.Logger;

/**
 * Discovery using the standardized MDNS service discovery protocol. Relies
 * on NsdManager APIs added in API 16.
 */
@TargetApi(16)
public class MdnsDiscovery extends DiscoveryBase {

    private static final String TAG = "i8";

    /**
     * Created on the first getInstance call; later calls return it and ignore their Context.
     */
    @VisibleForTesting
    public static MdnsDiscovery instance;

    // Service types being scanned for
    private final List<String> serviceTypes;

    /**
     * One listener per started discovery, guarded by this; entries leave only through
     * stopDiscovery.
     */
    private final List<NsdManager.DiscoveryListener> discoveryListeners;

    /**
     * Can be null if the platform gives no NSD service; scanning and resolving then do nothing.
     */
    private NsdManager nsdManager;

    // Resolve service queue to serialize MDNS service resolve calls.
    private ResolveQueue resolveQueue;

    /**
     * Internal helper class to queue MDNS resolve service commands.
     */
    @VisibleForTesting
    class ResolveQueue {
        /**
         * Services found while a resolve is in flight wait here and are resolved one at a time,
         * each started from the previous resolve's callback.
         */
        private final Queue<NsdServiceInfo> pending;

        // Volatile to protect from parallel access
        private volatile boolean resolving;

        // Keep access to outer discovery instance
        final MdnsDiscovery owner;

        ResolveQueue() {
            this.owner = MdnsDiscovery.this;
            this.pending = new LinkedList<>();
        }

        private void resolveService(NsdServiceInfo serviceInfo) {
            if (MdnsDiscovery.this.nsdManager != null) {
                // Set before the call so services found meanwhile are queued instead of starting a
                // second resolve. Without an NsdManager the flag clears and the service is
                // dropped.
                resolving = true;
                MdnsDiscovery.this.nsdManager.resolveService(serviceInfo, createResolveListener(serviceInfo));
            } else {
                resolving = false;
            }
        }

        private void resolveNext() {
            // An empty queue ends the chain by clearing resolving, so the next enqueue resolves
            // directly.
            NsdServiceInfo pNsdService = pending.peek();

            // Chain next service
            if (pNsdService != null) {
                resolveService(pending.remove());
            } else {
                resolving = false;
            }
        }

        /**
         * Constructs a new MDNS {@link android.net.nsd.NsdManager.ResolveListener} wrapping the passed in
         * {@link android.net.nsd.NsdServiceInfo}.
         *
         * @param serviceInfo The {@link android.net.nsd.NsdServiceInfo} to wrap the resolve listener around / initially give it
         * @return A new {@link android.net.nsd.NsdManager.ResolveListener} instance wrapping the passed in {@link android.net.nsd.NsdServiceInfo}
         */
        private NsdManager.ResolveListener createResolveListener(@NonNull NsdServiceInfo serviceInfo) {
            return new ServiceResolveListener(serviceInfo);
        }

        void enqueue(@NonNull NsdServiceInfo serviceInfo) {
            Logger.v(TAG, "ResolveServiceQueue resolveServiceInfo:  " + serviceInfo.toString());
            // While a resolve is in flight new services are queued; otherwise resolving starts
            // immediately.
            if (resolving) {
                pending.add(serviceInfo);
            } else {
                resolveService(serviceInfo);
            }
        }

        @VisibleForTesting
        Queue<NsdServiceInfo> getPending() {
            return pending;
        }

        /**
         * {@link android.net.nsd.NsdManager.ResolveListener} that puts the service type of the
         * originally found service back on the resolved service info.
         */
        @VisibleForTesting
        class ServiceResolveListener implements NsdManager.ResolveListener {
            // Keep access to parent resolve queue
            final ResolveQueue owner;

            /**
             * Type of the service as found during discovery, written onto the resolved info before
             * parsing.
             */
            private final String serviceType;

            ServiceResolveListener(@NonNull NsdServiceInfo serviceInfo) {
                this.owner = ResolveQueue.this;
                this.serviceType = serviceInfo.getServiceType();
            }

            /**
             * Handles a resolved {@link NsdServiceInfo}: restores its service type, parses it
             * into a device and registers the device when parsing succeeds.
             *
             * @param serviceInfo Resolved mDNS service
             */
            private void handleResolved(@NonNull NsdServiceInfo serviceInfo) {
                // Replace serviceType with the one of the originally found service
                serviceInfo.setServiceType(serviceType);

                // Services the parser cannot turn into a device yield null and are skipped.
                BaseDevice deviceFound = DeviceParser.parse(serviceInfo);
                if (deviceFound != null) {
                    DeviceRegistry.addDevice(deviceFound);
                }


            }

            // region Callbacks
            //

            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                Logger.w(TAG, "ResolveServiceQueue onResolveFailed - " +
                        "name: " + (serviceInfo != null ? serviceInfo.getServiceName() : "") +
                        ", type: " + (serviceInfo != null ? serviceInfo.getServiceType() : "") +
                        ", errorCode: " + errorCode);
                // A failed resolve still advances the queue; without this, resolving would stay
                // true and every later service would only be queued.
                owner.resolveNext();
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                Logger.i(TAG, "ResolveServiceQueue onServiceResolved - " +
                        " name: " + (serviceInfo != null ? serviceInfo.getServiceName() : "") +
                        ", type: " + (serviceInfo != null ? serviceInfo.getServiceType() : ""));
                // A null result is skipped, but the queue still advances.
                if (serviceInfo != null)
                    handleResolved(serviceInfo);
                owner.resolveNext();
            }

            //
            // endregion
        }
    }


    private MdnsDiscovery(Context context) {
        super(DiscoveryProtocol.MDNS);
        this.nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        this.resolveQueue = new ResolveQueue();
        this.serviceTypes = new ArrayList<>();
        this.discoveryListeners = new ArrayList<>();
    }

    public static MdnsDiscovery getInstance(Context context) {
        if (instance == null) {
            instance = new MdnsDiscovery(context);
        }
        return instance;
    }

    private void startDiscovery(@NonNull String searchTarget) {
        Logger.d(TAG, "Starting service discovery for search target: " + searchTarget);
        NsdManager.DiscoveryListener discoveryListener = createDiscoveryListener();

        // The listener is recorded before discoverServices so stopScan can reach it; it stays
        // recorded if discoverServices throws.
        synchronized (this) {
            discoveryListeners.add(discoveryListener);
        }

        try {
            // Any exception from the platform call is logged and not rethrown.
            nsdManager.discoverServices(searchTarget, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Stops MDNS service discovery.
     *
     * @param discoveryListener The {@link NsdManager.DiscoveryListener} to remove.
     */
    private void stopDiscovery(@NonNull NsdManager.DiscoveryListener discoveryListener) {
        if (nsdManager != null) {

            try {
                nsdManager.stopServiceDiscovery(discoveryListener);
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            }

            // Removal runs even when stopServiceDiscovery throws, so a failed stop does not keep
            // the listener tracked.
            synchronized (this) {
                discoveryListeners.remove(discoveryListener);
            }
        }
    }

    /**
     * Constructs a new {@link android.net.nsd.NsdManager.DiscoveryListener} with additional lifecycle management.
     *
     * @return A new {@link android.net.nsd.NsdManager.DiscoveryListener} instance.
     */
    @NonNull
    private NsdManager.DiscoveryListener createDiscoveryListener() {
        return new NsdManager.DiscoveryListener() {
            @Override
            public void onDiscoveryStarted(String serviceType) {
                Logger.v(TAG, "onDiscoveryStarted: serviceType = " + serviceType + " listener = " + this);
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                Logger.v(TAG, "onServiceFound: serviceInfo = " + (serviceInfo != null ? serviceInfo.toString() : "") + " listener = " + this);
                if (serviceInfo != null) {
                    resolveQueue.enqueue(serviceInfo);
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                Logger.v(TAG, "onServiceLost: serviceInfo = " + (serviceInfo != null ? serviceInfo.toString() : "") + " listener = " + this);
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Logger.v(TAG, "onDiscoveryStopped: serviceType = " + serviceType + " listener = " + this);
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Logger.v(TAG, "onStartDiscoveryFailed: serviceType = " + serviceType + " errorCode = " + errorCode + " listener = " + this);
                // A failed start or stop also tries to stop the listener and drops it from the
                // tracked list; any exception is only logged.
                stopDiscovery(this);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Logger.v(TAG, "onStopDiscoveryFailed: serviceType = " + serviceType + " errorCode = " + errorCode + " listener = " + this);
                stopDiscovery(this);
            }
        };
    }

    //
    // region IDiscovery
    //


    /**
     * Adds the Vizio mDNS service type to the scan filter.
     */
    @Override
    public void initScanPostConfig() {
        Logger.d(TAG, "initScanPostConfig");
        // Default service type
        if (!serviceTypes.contains(DeviceType.VIZIOCAST.serviceTypeName)) {
            serviceTypes.add(DeviceType.VIZIOCAST.serviceTypeName);
        }
    }

    @Override
    public void startScan() {
        Logger.d(TAG, "Starting scan");
        if (nsdManager != null) {
            // Each call starts a new listener per type, so startScan twice without stopScan runs
            // duplicate discoveries.
            for (final String serviceType : serviceTypes) {
                startDiscovery(serviceType);
            }
        }
    }

    @Override
    public void onScanIdle() {

    }

    @Override
    public void stopScan() {
        Logger.d(TAG, "Stopping scan");

        List<NsdManager.DiscoveryListener> saveList = null;

        // Copy under the lock and stop outside it, since stopDiscovery removes from the same list
        // under the same lock.
        synchronized (this) {
            saveList = new ArrayList<>(discoveryListeners);
        }

        for (final NsdManager.DiscoveryListener listener : saveList) {
            stopDiscovery(listener);
        }

    }
    //
    // endregion
    //

    //
    // region Testing
    //

    @VisibleForTesting
    public List<String> getServiceTypes() {
        // Returns the live list, not a copy.
        return this.serviceTypes;
    }

    @VisibleForTesting
    public List<NsdManager.DiscoveryListener> getDiscoveryListeners() {
        return this.discoveryListeners;
    }
    //
    // endregion
    //

    @VisibleForTesting
    void setNsdManager(NsdManager nsdManager) {
        this.nsdManager = nsdManager;
    }

    @VisibleForTesting
    void setResolveQueue(ResolveQueue resolveQueue) {
        this.resolveQueue = resolveQueue;
    }
}
