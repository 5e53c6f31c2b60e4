/*
 * Connects a client listener to player devices discovered over WhisperLink. startWithService
 * records the listener, service id and search filter, then binds the platform. When the platform
 * connects, a worker task builds a server holding a RegistrarListener and a MediaPlayerService
 * endpoint, starts it, registers with the registrar, reports devices already known, and then sets
 * platformReady, waking threads blocked in awaitHandler. Later registrar events arrive through
 * onDeviceFound and onDeviceRemoved, and playback status is routed through deviceHandlers, keyed
 * by device UUID. stop clears the listener, deregisters from the registrar, stops the server and
 * unbinds.
 */
package com.amazon.whisperplay.fling.media.controller.impl;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.Dictionary;
import com.amazon.whisperlink.service.ExtendedInfo;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.service.fling.media.MediaPlayerService;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.services.ServiceCallback;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.services.android.WhisperLinkPlatform;
import com.amazon.whisperlink.util.FilterFactory;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import mediacontroller.MediaControllerClient;

import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller-layer adapter between the WhisperLink platform and the Fling
 * media controller. Tracks player devices found through the registrar and
 * reports them to the client listener.
 */
public class WpControllerAdapter {

    private static final String TAG = "WPControllerAdapter";

    private static String serviceId;
    /**
     * Maps a device UUID to its PlayerDeviceImpl. Entries are read for status updates and removed
     * on unregister or on device removal.
     */
    private static Map<String, PlayerDeviceImpl> deviceHandlers = new HashMap<>();

    private static DescriptionFilter searchFilter;
    private static MediaControllerClient.Listener discoveryListener;
    private static WhisperLinkServer whisperPlatform;
    private static String packageName;

    /**
     * Held while the registrar listener is added together with the initial search, and while it is
     * removed, so the two blocks cannot interleave.
     */
    private static Object discoveryLock = new Object();
    private static Object handlerLock = new Object();

    /**
     * Set only after the server has started and the registrar listener is registered. stop resets
     * it, so a later awaitHandler blocks until the next connection.
     */
    private static volatile boolean platformReady = false;

    /**
     * Thread count passed to WhisperLinkUtil.createServer together with the two endpoints.
     */
    private static final int HANDLER_THREADS = 12;

    public static final void start (Context context, MediaControllerClient.Listener cb) {
        startWithService(context, "amzn.thin.pl", cb);
    }

    public static final void startWithService (Context context, String serviceid, MediaControllerClient.Listener cb) {
        discoveryListener = cb;
        serviceId = serviceid;
        packageName = context.getPackageName();
        // This filter is used after connection to query the registrar's known devices, so it must
        // be in place before binding.
        searchFilter = new FilterFactory.SimpleFilter(serviceId);

        // Clears the handlers of any earlier session; the rest of the setup continues in
        // platformListener.onConnected.
        deviceHandlers.clear();
        WhisperLinkPlatform.bind (context, platformListener);
    }

    public static final void stop () {
        // Clearing the listener first means onDeviceFound, onDeviceRemoved and onError stop
        // calling the client during teardown.
        discoveryListener = null;
        shutdownAdapter();
        WhisperLinkPlatform.unbind (platformListener);
        platformReady = false;
    }

    static final void onDeviceFound (Device device) {
        if (discoveryListener != null) {
            try {
                // Reuses the registered handler for this UUID when there is one; otherwise the
                // device is wrapped in a new PlayerDeviceImpl that is not put in the map.
                // Exceptions from the client callback are logged rather than passed back to the
                // registrar callback.
                PlayerDeviceImpl helper = deviceHandlers.get(device.getUuid());
                if (helper == null) {
                    helper = new PlayerDeviceImpl (device);
                }
                discoveryListener.onSessionAdded (helper);
            } catch (Exception possible) {
                Log.e(TAG, "Exception in client discovery callback", possible);
            }
        }
    }

    static final void onDeviceRemoved (Device device) {
        if (discoveryListener != null) {
            try {
                // Removing the entry means later status updates for this UUID are dropped. If no
                // handler was registered, a fresh wrapper is passed to the client instead.
                PlayerDeviceImpl helper = deviceHandlers.remove(device.getUuid());
                if (helper == null) {
                    helper = new PlayerDeviceImpl (device);
                }
                discoveryListener.onSessionRemoved (helper);
            } catch (Exception possible) {
                Log.e(TAG, "Exception in client discovery (removed) callback", possible);
            }
        }
    }

    static final void updatePlaybackStatus (String device, SimplePlayerStatus status, long pos) {
        // Status for a UUID with no registered handler is silently ignored.
        PlayerDeviceImpl deviceHandler = deviceHandlers.get(device);
        if (deviceHandler != null) {
            deviceHandler.notifyStatus(status, pos);
        }
    }

    protected static final Map<String, PlayerDeviceImpl> getDeviceHandlers() {
        // Returns the live map, not a copy, so callers see and can change the shared state.
        return deviceHandlers;
    }

    static final DeviceCallback registerDeviceHandler (Device device) {
        // Returns null when the UUID is already in the map; otherwise it blocks in awaitHandler.
        // Putting the entry into the map is not done here.
        if (deviceHandlers.containsKey(device.getUuid())) {
            Log.i(TAG, "registerHandlerForDevice - already registered");
            return null;
        } else {
            Log.i(TAG, "registerHandlerForDevice - getting from processor");
            return awaitHandler();
        }
    }

    static final DeviceCallback awaitHandler() {
        // Blocks until the platform has connected and the server is running
        synchronized (handlerLock) {
            // The condition is rechecked after every wake-up. An interrupt is only logged and the
            // wait resumes, so the thread stays blocked until onConnected sets the flag.
            while (!platformReady) {
                try {
                    Log.d(TAG, "getHandler - wait for WhisperPlayAvailable");
                    handlerLock.wait();
                } catch (InterruptedException e) {
                    Log.e(TAG, "InterruptedException msg=" + e);
                }
            }
        }
        // If the server has been shut down by the time the wait ends, null is returned.
        if (whisperPlatform != null) {
            // The callback comes from this package's MediaPlayerService endpoint, not the
            // WhisperLink class of the same simple name. Its device record is edited in place
            // before it is returned.
            DeviceCallback deviceCb = ((ServiceCallback) whisperPlatform.getServiceByClass(com.amazon.whisperplay.fling.media.controller.impl.MediaPlayerService.class)).getCallback();
            if (deviceCb.device.getExInfo() == null) {
                deviceCb.device.setExInfo(new ExtendedInfo());
            }

            // model and manufacturer
            deviceCb.device.exInfo.setManufacturer(Build.MANUFACTURER);
            deviceCb.device.exInfo.setModel(Build.MODEL);
            // The explicit IsSet calls mark these optional fields as present.
            deviceCb.device.exInfo.setManufacturerIsSet(true);
            deviceCb.device.exInfo.setModelIsSet(true);
            // Setting device capabilities
            Dictionary deviceCapabilities = new Dictionary();
            Map<String, String> entries = new HashMap<>();
            // Existing capabilities and their entries are reused so that other keys survive; a new
            // Dictionary or map is used only when one is absent. The version key is overwritten on
            // each call.
            if (deviceCb.device.exInfo.getCapabilities() != null) {
                deviceCapabilities = deviceCb.device.exInfo.getCapabilities();
                if (deviceCapabilities.getEntries() != null) {
                    entries = deviceCapabilities.getEntries();
                }
            }
            // add fling version
            entries.put("FlingSDKVersion", "1.6.3");
            deviceCapabilities.setEntries(entries);
            deviceCapabilities.setEntriesIsSet(true);
            deviceCb.device.exInfo.setCapabilities(deviceCapabilities);
            deviceCb.device.exInfo.setCapabilitiesIsSet(true);
            return deviceCb;
        }
        Log.e(TAG, "getHandler - mCallbackHandler was null");
        return null;
    }

    public static String getPackageName () {
        return packageName;
    }

    static final void unregisterDeviceHandler (Device device) {
        Log.i(TAG, "unregisterHandlerForDevice - Removing device from the map");
        deviceHandlers.remove(device.getUuid());
    }

    static final ServiceConnection<MediaPlayerService.MediaPlayerIface, MediaPlayerService.MediaPlayerClient>
        createDeviceController (Device device)
    {
        // Looks up this device's description of the configured service and wraps it in a
        // MediaPlayerService client connection.
        FilterFactory.CallbackFilter deviceFilter = new FilterFactory.CallbackFilter (serviceId, device);
        Description displayDesc = WhisperLinkUtil.lookupDescription(deviceFilter);
        return new ServiceConnection<>(device, displayDesc, new MediaPlayerService.MediaPlayerClient.MediaPlayerClientFactory());
    }

    /*
     * Code to handle platform registration / de-reg
     */
    private static final com.amazon.whisperlink.services.android.WhisperPlayListener platformListener =
            new com.amazon.whisperlink.services.android.WhisperPlayListener() {

        @Override
        public void onConnected() {
            // Runs the server setup on an untagged worker task
            ThreadUtils.executeUntaggedWorkerTask(new Runnable() {
                @Override
                public void run() {
                try {
                    Log.i(TAG, "WhisperLinkPlatform connected");
                    // Both endpoints are created here. awaitHandler and the registrar methods
                    // later fetch them back from the server by class.
                    ServiceEndpoint[] wApps = {new RegistrarListener(serviceId), new com.amazon.whisperplay.fling.media.controller.impl.MediaPlayerService()};

                    whisperPlatform = WhisperLinkUtil.createServer(wApps, HANDLER_THREADS);
                    Log.i(TAG, "WhisperLinkPlatform connected - start callback handler");
                    whisperPlatform.startServer();
                    Log.i(TAG, "WhisperLinkPlatform connected - init registrarListener");
                    // Because registration comes before platformReady is set, the initial devices
                    // are reported to the client before any blocked awaitHandler caller proceeds.
                    registerRegistrarListener();
                    synchronized (handlerLock) {
                        Log.i(TAG, "WhisperLinkPlatform connected - synchronized enter");
                        platformReady = true;
                        handlerLock.notifyAll();
                        Log.i(TAG, "WhisperLinkPlatform connected - synchronized exit");
                    }
                } catch (Exception e) {
                    // Any failure above leaves platformReady false, so awaitHandler callers keep
                    // waiting.
                    Log.e(TAG, "Exception: ", e);
                }
                }
            });
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onError (int errType) {
            // Platform errors reach the client only as onRefresh; onDisconnected and onFailure do
            // nothing.
            if (discoveryListener != null) {
                try {
                    discoveryListener.onRefresh();
                } catch (Exception possible) {
                    Log.e(TAG, "Exception in client discovery failure callback", possible);
                }
            }
        }

        @Override
        public void onFailure(int failureType) {

        }
    };

    private static final void registerRegistrarListener() {
        // Uses a short-lived registrar connection that is closed in the finally block on every
        // path.
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> registrarConnection = null;
        try {
            registrarConnection = WhisperLinkUtil.connectRegistrar();
            WhisperLinkService.Iface registrar = registrarConnection.getClient();
            if (whisperPlatform != null) {
                synchronized (discoveryLock) {
                   ServiceCallback listener = (ServiceCallback) whisperPlatform.getServiceByClass(RegistrarListener.class);
                   registrar.addRegistrarListener(listener.getCallback());
                   Log.i(TAG, "initRegistrarListener - searchAll");

                   // search all available explorers except TCOMM
                   List<String> availableExplorers = registrar.getAvailableExplorers();
                   // The list returned by the registrar is edited in place to drop "tcomm". A null
                   // list becomes an empty one and is still passed to searchAll.
                   if (availableExplorers != null) {
                       availableExplorers.remove("tcomm");
                   } else {
                       availableExplorers = new ArrayList<>();
                   }

                   registrar.searchAll(null, availableExplorers, false);
                   // After the search is started, devices the registrar already knows and that
                   // pass shouldSkipDevice are reported with new PlayerDeviceImpl wrappers, not
                   // with entries from deviceHandlers.
                   List<Device> foundDevices = findRegistrarDevices(registrar, searchFilter);
                   if (foundDevices != null) {
                       for (Device device: foundDevices) {
                           try {
                               // Each callback is wrapped separately, so one failure does not stop
                               // the remaining devices from being reported.
                               discoveryListener.onSessionAdded(new PlayerDeviceImpl(device));
                           } catch (Exception possible) {
                               Log.e(TAG, "Exception in client discovery callback", possible);
                           }
                       }
                   }

                   Log.i(TAG, "Number of initial devices supporting:" + (foundDevices == null ? 0 : foundDevices.size()));
                }
            } else {
                Log.e(TAG, "initRegistrar - CallbackHandler was null");
            }
        }
        catch (TException e) {
            // Only TException is caught here. Runtime exceptions reach the catch in onConnected,
            // after the finally block has closed the connection.
            Log.e(TAG, "TException connecting to registrar", e);
        }
        finally {
            if (registrarConnection != null) {
                registrarConnection.close();
            }
        }
    }

    private static void removeRegistrarListener() {
        // Unlike the add path, every exception here is caught and logged, including failures to
        // connect, so shutdown carries on.
        try {
            Log.i(TAG, "removeRegistrarListener - Enter");

            ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> registrarConnection = null;
            try {
                registrarConnection = WhisperLinkUtil.connectRegistrar();
                WhisperLinkService.Iface registrar = registrarConnection.getClient();
                if (whisperPlatform != null) {
                    synchronized (discoveryLock) {
                        ServiceCallback listener = (ServiceCallback) whisperPlatform.getServiceByClass(RegistrarListener.class);
                        registrar.deregisterCallback(listener.getCallback());
                        Log.i(TAG, "removeRegistrarListener - Exit");
                    }
                }
            } finally {
                if (registrarConnection != null) {
                    registrarConnection.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception msg= ", e);
        }
    }

    private static void teardownPlatform() {
        // Deregisters while the server still exists, because the listener's callback is obtained
        // from it by class.
        removeRegistrarListener();
        whisperPlatform.stop();
    }

    private static void shutdownAdapter() {
        Log.i(TAG, "shutdownAdapter - Init");
        // Makes stop a no-op when the platform never connected or has already been shut down.
        if (whisperPlatform != null) {
            Log.i(TAG, "shutdownAdapter - Enter");
            teardownPlatform();
            whisperPlatform.stop();
            // Cleared so that awaitHandler and the registrar methods see that no server is
            // present.
            whisperPlatform = null;
            Log.i(TAG, "shutdownAdapter - Exit");
        }
    }

    private static List<Device> findRegistrarDevices(WhisperLinkService.Iface registrarIface, DescriptionFilter filter)
            throws TException {
        // Keeps only the known devices that pass shouldSkipDevice and returns a new list, which
        // may be empty.
        List<Device> devices = registrarIface.getKnownDevices(filter);
        List<Device> updateList = new ArrayList<Device>();
        for (Device device : devices) {
            if (!shouldSkipDevice(device)) {
                updateList.add(device);
            }
        }
        return updateList;
    }

    // Skips devices without routes or reachable only through the cloud
    private static boolean shouldSkipDevice(Device device) {
        // Starts as true, so unset or empty routes are skipped. A map holding only the "cloud" key
        // is skipped, "cloud" plus any other key is kept, and any non-empty map without "cloud" is
        // kept.
        boolean skip = true;
        Map<String, ?> routes = null;
        if (device.isSetRoutes()) {
            routes = device.getRoutes();
            Log.d(TAG, "device=" + device.getUuid() + " routes=" + routes.keySet().toString());
            if (routes.size() > 0) {
                if (routes.containsKey("cloud")) {
                    skip = routes.size() == 1;
                } else {
                    skip = false;
                }
            }
        }
        return skip;
    }
}
