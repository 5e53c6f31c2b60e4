/*
 * Discovers remote devices that offer the "amzn.wp.install" service and reports each one to a
 * single InstallListener as a DeviceInstaller wrapper. init stores the listener and binds to the
 * WhisperLink platform. Once the platform is connected, a worker thread starts a callback server
 * that hosts an InstallServiceListener, registers that listener with the registrar, runs a search
 * and reports the devices already known. Later add and remove events arrive through
 * InstallServiceListener and come back here through notifyDeviceAdded and notifyDeviceRemoved. All
 * state is static, so one adapter serves the whole process; shutdown clears the listener,
 * deregisters, stops the server and unbinds.
 */
package com.amazon.whisperplay.install.impl;

import android.content.Context;
import android.util.Log;

import app.install.InstallManager;

import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.services.ServiceCallback;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.services.android.WhisperLinkPlatform;
import com.amazon.whisperlink.services.android.WhisperPlayListener;
import com.amazon.whisperlink.util.FilterFactory;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.service.install.InstallService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;

/**
 * The Install Adapter is responsible for listening for endpoints
 * on the network providing an InstallService. It hosts the InstallServiceListener
 * endpoint service which will perform device discovery events.
 */

public class InstallAdapter {

    private static final String TAG = "com.amazon.whisperplay.install.impl.c";
    private static DescriptionFilter filter;
    private static WhisperLinkServer platform;
    private static InstallManager.InstallListener callback;
    /**
     * Guards registrar registration and deregistration against the shared platform server, so the
     * two do not interleave.
     */
    private static Object lock = new Object();

    /**
     * The listener and filter are set before binding because registerRegistrarListener, which runs
     * after the platform connects, uses both of them.
     */
    public static final void init(Context context, InstallManager.InstallListener client) {
        callback = client;
        filter = new FilterFactory.SimpleFilter("amzn.wp.install");
        WhisperLinkPlatform.bind(context, platformListener);
    }

    public static final void shutdown() {
        // The listener is cleared first, so discovery events that still arrive while the server
        // stops are dropped by the null checks in the notify methods.
        callback = null;
        shutdownAdapter();
        WhisperLinkPlatform.unbind(platformListener);
    }

    /*
     * Called by InstallServiceListener
     * when a remote install service is added
     */
    static final void notifyDeviceAdded(Device device) {
        if (callback != null) {
            try {
                // A new wrapper is made for each event. DeviceInstaller compares by device UUID,
                // so the listener can match this instance with the one later passed on removal.
                DeviceInstaller adapter = new DeviceInstaller(device);
                callback.onInstallStarted(adapter);
            } catch (Exception e) {
                Log.e(TAG, "Exception in client discovery callback", e);
            }
        }
    }

    /*
     * Called by InstallServiceListener
     * when a remote install service is removed
     */
    static final void notifyDeviceRemoved(Device device) {
        if (callback != null) {
            try {
                DeviceInstaller adapter = new DeviceInstaller(device);
                callback.onInstallFinished(adapter);
            } catch (Exception e) {
                Log.e(TAG, "Exception in client discovery (removed) callback", e);
            }
        }
    }

    /*
     * Called by DeviceInstaller to create a connection with a remote device
     */
    static final ServiceConnection<InstallService.Iface, InstallService.InstallClient> createConnection(Device device) {
        // Each DeviceInstaller operation opens one such connection to the install service on the
        // given device and closes it when the operation ends.
        FilterFactory.CallbackFilter serviceMatch = new FilterFactory.CallbackFilter("amzn.wp.install", device);
        return new ServiceConnection<InstallService.Iface, InstallService.InstallClient>(device,
                WhisperLinkUtil.lookupDescription(serviceMatch),
                new InstallService.InstallClient.InstallClientFactory());
    }

    private static final void registerRegistrarListener() {
        ServiceConnection<WhisperLinkService.Iface, ?> connection = null;
        try {
            connection = WhisperLinkUtil.connectRegistrar();
            WhisperLinkService.Iface client = connection.getClient();
            // If platform is null, for example after shutdownAdapter has cleared it, nothing is
            // registered and only an error is logged.
            if (platform != null) {
                synchronized (lock) {
                    ServiceCallback sc = (ServiceCallback) platform.getServiceByClass(InstallServiceListener.class);
                    // Registers the callback of the hosted InstallServiceListener, so the
                    // registrar sends later serviceAdded and serviceRemoved events to it.
                    client.addRegistrarListener(sc.getCallback());
                    Log.i(TAG, "initRegistrarListener - searchAll");
                    List<String> explorers = client.getAvailableExplorers();
                    if (explorers != null) {
                        // The "tcomm" explorer is left out of the search, which matches
                        // InstallServiceListener ignoring additions reported by that explorer.
                        explorers.remove("tcomm");
                    } else {
                        explorers = new ArrayList<String>();
                    }
                    // Starts a search on the remaining explorers. The devices the registrar
                    // already knows, as selected by findDevices, are then reported one by one
                    // through onInstallStarted.
                    client.searchAll(null, explorers, false);
                    List<Device> startDevices = findDevices(client, filter);
                    if (startDevices != null) {
                        for (Device dev : startDevices) {
                            // An exception from one listener call is logged, and the remaining
                            // devices are still reported.
                            try {
                                DeviceInstaller adapter = new DeviceInstaller(dev);
                                callback.onInstallStarted(adapter);
                            } catch (Exception e) {
                                Log.e(TAG, "Exception in client discovery callback", e);
                            }
                        }
                    }
                    Log.i(TAG, "Number of initial devices supporting:"
                            + (startDevices == null ? 0 : startDevices.size()));
                }
            } else {
                Log.e(TAG, "initRegistrar - CallbackHandler was null");
            }
        } catch (TException e) {
            Log.e(TAG, "TException connecting to registrar", e);
        } finally {
            // The registrar connection is closed both on success and on TException; any other
            // exception propagates to the onConnected worker, which logs it.
            if (connection != null)
                connection.close();
        }
    }

    /**
     * Mirrors registerRegistrarListener. Every failure, including a failed registrar connection,
     * is only logged, so stopPlatform still goes on to stop the server.
     */
    private static void removeRegistrarListener() {
        try {
            Log.i(TAG, "removeRegistrarListener - Enter");
            ServiceConnection<WhisperLinkService.Iface, ?> connection = WhisperLinkUtil.connectRegistrar();
            try {
                WhisperLinkService.Iface client = connection.getClient();
                if (platform != null) {
                    synchronized (lock) {
                        ServiceCallback sc = (ServiceCallback) platform
                                .getServiceByClass(InstallServiceListener.class);
                        client.deregisterCallback(sc.getCallback());
                        Log.i(TAG, "removeRegistrarListener - Exit");
                    }
                }
            } finally {
                connection.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception msg= ", e);
        }
    }

    /*
     * Removes the registrar listener and stops the callback server.
     */
    private static void stopPlatform() {
        removeRegistrarListener();
        platform.stop();
    }

    /*
     * Called on shutdown; stops the callback server if it was started.
     */
    private static void shutdownAdapter() {
        Log.i(TAG, "shutdownAdapter - Init");
        // The null check means that a shutdown before onConnected, or a second shutdown, never
        // calls stop on a missing server.
        if (platform != null) {
            Log.i(TAG, "shutdownAdapter - Enter");
            stopPlatform();
            platform = null;
            Log.i(TAG, "shutdownAdapter - Exit");
        }
    }

    private static List<Device> findDevices(WhisperLinkService.Iface client, DescriptionFilter filter) throws TException {
        List<Device> allDevices = client.getKnownDevices(filter);
        List<Device> result = new ArrayList<Device>();
        // Keeps only the devices for which isDeviceUsable returns false. Routes {r} or {r,
        // "cloud"}, for some other route r, are kept; no routes, or only {"cloud"}, are dropped.
        for (Device dev : allDevices) {
            if (!isDeviceUsable(dev)) {
                result.add(dev);
            }
        }
        return result;
    }

    /*
     * Returns true for a device without routes or whose only route is the
     * cloud route; such devices are left out of the initial device list.
     */
    private static boolean isDeviceUsable(Device dev) {
        // Worked cases: routes unset or empty give true; only "cloud" gives size 1 and so true;
        // "cloud" with any other route gives false; no "cloud" key gives false.
        if (dev.isSetRoutes()) {
            Map<String, Route> routes = dev.getRoutes();
            Log.d(TAG, "device=" + dev.getUuid() + " routes=" + routes.keySet().toString());
            if (routes.size() > 0) {
                if (routes.containsKey("cloud")) {
                    return (routes.size() == 1);
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    private static final WhisperPlayListener platformListener = new WhisperPlayListener() {
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnected() {
            // The work runs on a worker thread, not in the connection callback. The server is
            // started before registration, so the callback handed to the registrar belongs to a
            // running server.
            ThreadUtils.executeUntaggedWorkerTask(new Runnable() {

                @Override
                public void run() {
                    try {
                        Log.i(TAG, "WhisperLinkPlatform connected");
                        // The InstallServiceListener constructor sets its static service id here,
                        // and its add and remove checks compare against that id.
                        platform = WhisperLinkUtil.createServer(
                                new ServiceEndpoint[]{new InstallServiceListener("amzn.wp.install")});
                        Log.i(TAG, "WhisperLinkPlatform connected - start callback handler");
                        platform.startServer();
                        Log.i(TAG, "WhisperLinkPlatform connected - init registrarListener");
                        registerRegistrarListener();
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: ", e);
                    }
                }
            });
        }

        @Override
        public void onError(int arg0) {
            // A platform error reaches the listener as onInstallFailed. As in the notify methods,
            // the call is skipped for a cleared listener and any exception it throws is caught.
            if (callback != null) {
                try {
                    callback.onInstallFailed();
                } catch (Exception e) {
                    Log.e(TAG, "Exception in client discovery failure callback", e);
                }
            }
        }

        @Override
        public void onFailure(int arg0) {
            // NOOP
        }

    };

}
