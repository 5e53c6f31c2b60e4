/*
 * Helpers for explorers that discover remote devices: a service exchange over an ExplorerService
 * connection, turning a device's old and new service lists into lost and found events, reporting
 * an explorer's known devices as lost, route checks, and an Android check for an active Wi-Fi or
 * Ethernet network. The Route-based entry points wrap a bare route in a placeholder Device, so
 * every exchange runs through exchangeServicesAndGetDeviceServices. disableDiscoveredDevices
 * relies on hasSpecificRoute to pick only the devices reachable over the calling explorer's
 * transport. All members are static and keep no state beyond the log tag.
 */
package com.amazon.whisperlink.core.android.explorers.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.internal.DescriptionProvider;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.ExplorerService;
import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.StringUtil;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiscoveryUtil {

    private static final String TAG = "DiscoveryUtil";

    /**
     * Wraps the route in a placeholder Device keyed by channelId and reports only whether the
     * exchange returned an answer; the remote's services are discarded.
     */
    public static boolean exchangeServices(String channelId, Route dest, Explorer explorer) {
        Device remoteDevice = new Device();
        remoteDevice.setFriendlyName("remoteDevice");
        remoteDevice.putToRoutes(channelId, dest);
        return exchangeServices(channelId, remoteDevice, explorer);
    }

    /**
     * Uses the same placeholder wrapping as the boolean overload, but returns the remote
     * DeviceServices, or null on failure, so the caller can read the remote device, such as its
     * uuid, from the answer.
     */
    public static DeviceServices exchangeServicesAndGetUuid(String channelId, Route dest,
            Explorer explorer) {
        Device remoteDevice = new Device();
        remoteDevice.setFriendlyName("remoteDevice");
        remoteDevice.putToRoutes(channelId, dest);
        return exchangeServicesAndGetDeviceServices(channelId, remoteDevice, explorer);
    }

    /**
     * Sends the local device and its locally registered services to the remote ExplorerService and
     * returns the remote's own services. Returns null on a null answer or any exception. The
     * connection is always closed and the perf END marker always logged, whatever the outcome.
     */
    public static DeviceServices exchangeServicesAndGetDeviceServices(String channelId,
            Device remoteDevice, Explorer explorer) {
        // START is logged before anything that can throw, and the matching END is in finally, so
        // every call logs a START/END pair even when connect fails.
        Log.perf(TAG, "ExchangeServices_" + explorer.getExplorerIdentifier(), "Perf Logging",
                Log.LogHandler.PerfIndicator.START);
        DeviceServices remoteDeviceServices;
        Connection<ExplorerService.Iface, ExplorerService.Client> connection = null;
        // The connection is built from remoteDevice; in the wrapper overloads its only route is
        // the one stored under channelId.
        Description servDesc = WhisperLinkUtil.getDeviceManagerServiceDescription();
        try {
            connection = new Connection<ExplorerService.Iface, ExplorerService.Client>(remoteDevice,
                    servDesc, new ExplorerService.Client.ClientFactory());

            ExplorerService.Iface devMgrClient = connection.connect();
            // In one call, the local side sends its own Device (getLocalDevice(false)) with the
            // services registered in the platform registrar, tagged with the explorer identifier,
            // and gets back the remote's device and services.
            remoteDeviceServices = devMgrClient.exchangeDeviceServices(
                    new DeviceServices(WhisperLinkUtil.getLocalDevice(false), PlatformCoreManager
                            .getPlatform().getRegistrar().getLocalRegisteredServices()),
                    explorer.getExplorerIdentifier());

            if (remoteDeviceServices != null) {
                // The answer's route map is replaced by the single route that the caller's
                // remoteDevice holds under channelId, so the result points only at the channel it
                // was reached over; any routes the remote reported are dropped.
                remoteDeviceServices.device.routes = null;
                remoteDeviceServices.device.putToRoutes(channelId,
                        remoteDevice.routes.get(channelId));
            } else {
                return null;
            }
            return remoteDeviceServices;

        } catch (Exception e) {
            // Every exception, whether from connecting or from the remote call, is logged and
            // becomes null; callers treat null as a failed exchange.
            Log.error(TAG, "Failed to obtain device information for :" + remoteDevice
                    + ". Adding to failed devices list", e);
            return null;
        } finally {
            if (connection != null) {
                connection.close();
            }
            Log.perf(TAG, "ExchangeServices_" + explorer.getExplorerIdentifier(), "Perf Logging",
                    Log.LogHandler.PerfIndicator.END);
        }
    }

    public static boolean exchangeServices(String channelId,
            Device remoteDevice, Explorer explorer) {
        DeviceServices remoteDeviceServices = exchangeServicesAndGetDeviceServices(channelId,
                remoteDevice, explorer);
        // A null from the exchange, whether from a null answer or an exception, maps to false.
        return remoteDeviceServices != null;
    }

    /**
     * Turns two snapshots of a device's services into events: each description in oldServices but
     * not in newServices gets serviceLost, then every description in newServices gets
     * serviceFound, even ones that were already present. Example: old {A,B} and new {B,C} give
     * serviceLost(A), then serviceFound(B) and serviceFound(C). Set membership uses Description
     * equals/hashCode, so duplicates in oldServices collapse into one lost event.
     */
    public static void diffServices(DescriptionProvider descProvider, Explorer explorer, Device dev,
            List<Description> oldServices, List<Description> newServices) {
        Set<Description> toRemove = new HashSet<Description>();
        // A null or empty oldServices skips the lost phase entirely; a null or empty newServices
        // makes every old service count as lost.
        if (oldServices != null && !oldServices.isEmpty()) {
            toRemove.addAll(oldServices);
            if (newServices != null && !newServices.isEmpty()) {
                toRemove.removeAll(newServices);
            }

            Log.debug(TAG, "toRemove size=" + toRemove.size());

            for (Description d : toRemove) {
                descProvider.serviceLost(explorer, d, dev);
            }
        }

        if (newServices != null && !newServices.isEmpty()) {
            for (Description d : newServices) {
                descProvider.serviceFound(explorer, d, dev);
            }
        }
    }

    /**
     * Asks the registrar for all known devices (null filter) and reports deviceLost for each
     * remote one that carries the route type this explorer handles. A registrar failure is logged
     * and treated like an empty list, so nothing is reported.
     */
    public static void disableDiscoveredDevices(Explorer explorer,
            DescriptionProvider descriptionProvider, WhisperLinkService.Iface registrar) {
        List<Device> devices = null;
        try {
            devices = registrar.getKnownDevices(null);
        } catch (Exception e) {
            Log.error(TAG, "Exception when getting known devices from registrar", e);
        }

        if (devices == null || devices.isEmpty()) {
            Log.debug(TAG, "No known devices present. Not handling devices lost.");
            return;
        }

        for (Device remoteDevice : devices) {
            // The local device is skipped, so an explorer never reports its own device as lost.
            if (WhisperLinkUtil.isLocalDevice(remoteDevice)) {
                continue;
            }
            if (hasSpecificRoute(remoteDevice, explorer.getExplorerIdentifier())) {
                descriptionProvider.deviceLost(explorer, remoteDevice);
            }
        }
    }

    /**
     * Maps an explorer identifier to the route it discovers over: "mdns" checks the "inet" route
     * and "tcomm" checks the "cloud" route. Any other identifier yields false, so
     * disableDiscoveredDevices reports nothing for that explorer.
     */
    private static boolean hasSpecificRoute(Device remoteDevice, String explorerId) {
        if ("mdns".equals(explorerId)) {
            return hasInetRoute(remoteDevice);
        } else if ("tcomm".equals(explorerId)) {
            return hasTCommRoute(remoteDevice);
        }
        return false;
    }

    public static boolean hasInetRoute(Device device) {
        return device != null && device.getRoutes() != null
                && device.getRoutes().containsKey("inet");
    }

    /**
     * Needs both a "cloud" route key and a URI on that route that StringUtil.isEmpty does not
     * flag; a cloud entry with an empty URI counts as no route.
     */
    public static boolean hasTCommRoute(Device device) {
        return device != null
                && device.getRoutes() != null
                && device.getRoutes().containsKey("cloud")
                && !StringUtil.isEmpty(device.getRoutes().get("cloud").getUri());
    }

    /**
     * Reads the active network from Android's ConnectivityManager and returns true only for
     * TYPE_WIFI or TYPE_ETHERNET. A missing manager or no active network gives false, and mobile
     * or other network types also give false.
     */
    public static boolean isWifiOrEthernetConnected(Context mContext) {
        final ConnectivityManager connManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifiOrEthernetConnected = false;
        if (connManager == null) {
            Log.error(TAG, "isWifiOrEthernetConnected: returning false: No connectivity manager found");
            return false;
        }
        NetworkInfo ani = connManager.getActiveNetworkInfo();
        if (ani == null) {
            Log.debug(TAG, "isWifiOrEthernetConnected: returning false: No active network");
            return false;
        }
        int type = ani.getType();
        Log.debug(TAG, "isWifiOrEthernetConnected: current active network: "
                + type + " " + ani.getTypeName());
        if (type == ConnectivityManager.TYPE_WIFI
                || type == ConnectivityManager.TYPE_ETHERNET) {
            wifiOrEthernetConnected = true;
        }

        return wifiOrEthernetConnected;
    }
}
