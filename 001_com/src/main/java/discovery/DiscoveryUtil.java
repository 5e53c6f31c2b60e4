package discovery;

import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.internal.DeviceListener;
import com.amazon.whisperlink.internal.DiscoveryCache;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.ExplorerService;
import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.util.ConnectionOptions;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A helper class providing generic APIs to perform common discovery operations.
 *
 */
public class DiscoveryUtil {

    private static final String TAG = "DiscoveryUtil";

    /**
     * Upper bound on the attempts in exchangeServicesWithRetry. The attempts run back to back with
     * no delay.
     */
    private static final int MAX_ATTEMPTS = 3;

    /**
     * Check if services exchange is successful through the given route.
     */
    public static boolean canExchangeServices(String friendlyName,
                                              Route route, Explorer explorer) {
        // Throwaway lookup device carrying only the given route. friendlyName is later used as the
        // key to read a route back from it.
        Device lookupDevice = new Device();
        lookupDevice.setFriendlyName("remoteDevice");
        lookupDevice.putToRoutes(friendlyName, route);
        return canExchangeServicesForDevice(friendlyName, lookupDevice, explorer);
    }

    /**
     * Exchange services through the given route.
     */
    public static DeviceServices exchangeServices(String friendlyName,
                                       Route route, Explorer explorer) {
        Device lookupDevice = new Device();
        lookupDevice.setFriendlyName("remoteDevice");
        lookupDevice.putToRoutes(friendlyName, route);
        return exchangeServicesForDevice(friendlyName, lookupDevice, explorer);
    }

    /**
     * Exchange services with the lookup device.
     *
     * @param friendlyName
     *            Device friendly name.
     * @param lookupDevice
     *            Lookup device.
     * @param explorer
     *            Explorer used for the exchange.
     * @return returns the result of possible Services Exchange, null on failure.
     */
    public static DeviceServices exchangeServicesForDevice(String friendlyName,
                                                Device lookupDevice, Explorer explorer) {
        ServiceConnection<ExplorerService.Iface, ExplorerService.Client> remoteExplorerServiceConnection = null;
        DeviceServices deviceServices;
        // This START call pairs with the END call in finally, so both run on every path, including
        // exceptions and early returns.
        WhisperLinkLog.recordPerf(TAG,
                "ExchangeServices_" + explorer.getExplorerId(), "Perf Logging",
                WhisperLinkLog.LogHandler.PerfPhase.START);
        try {
            remoteExplorerServiceConnection = WhisperLinkUtil
                    .openDeviceConnection(lookupDevice);
            // The route for the connection is read from the lookup device under friendlyName.
            ExplorerService.Iface remoteExplorerService = remoteExplorerServiceConnection
                    .getClient(new ConnectionOptions.ConnectionOptionsBuilder()
                            .setCommunicateChannels("FILTERED_CHANNELS")
                            .setRoute(lookupDevice.getRoutes()
                                            .get(friendlyName))
                            .build());
            final Device myLocalDevice = WhisperLinkUtil
                    .getLocalDevice(false);

            // The "cloud" entry is dropped from the local device sent to the peer. The map is
            // written back with a(...), so the removal takes effect whether or not i() hands out a
            // copy.
            Map<String, Route> myRoutes = myLocalDevice.getRoutes();
            if (myRoutes.containsKey("cloud")) {
                WhisperLinkLog.debug(TAG, "Stripping Tcomm Route");
                myRoutes.remove("cloud");
                myLocalDevice.setRoutes(myRoutes);
            } else {
                WhisperLinkLog.debug(TAG, "No Tcomm Route to Strip");
            }

            deviceServices = remoteExplorerService
                    .exchangeDeviceServices(
                            new DeviceServices(
                                    myLocalDevice,
                                    PlatformCoreManager
                                            .getInstance()
                                            .getRegistrar()
                                            .getLocalRegisteredServices()),
                            explorer.getExplorerId());
            // compressDevice aliases deviceServices, so the route changes apply to the returned
            // object. It keeps only the route stored under friendlyName on the lookup device.
            if (deviceServices != null) {
                // Keep only the route for the friendly name.
                DeviceServices compressDevice = deviceServices;
                compressDevice.getDevice().setRoutes(null);
                compressDevice
                        .getDevice()
                        .putToRoutes(
                                friendlyName,
                                lookupDevice.getRoutes().get(
                                        friendlyName));
                return deviceServices;
            }
        } catch (Exception e) {
            // Any exception gives null, the same as a null answer, so callers cannot tell the two
            // apart.
            WhisperLinkLog
                    .error(TAG,
                            "Failed to obtain device information for :"
                                    + lookupDevice.getUuid()
                                    + ". Adding to failed devices list",
                            e);
            return null;
        } finally {
            if (remoteExplorerServiceConnection != null) {
                remoteExplorerServiceConnection.close();
            }
            WhisperLinkLog.recordPerf(TAG, "ExchangeServices_"
                    + explorer.getExplorerId(), "Perf Logging",
                    WhisperLinkLog.LogHandler.PerfPhase.END);
        }
        return null;
    }

    /**
     * Check if services exchange is successful.
     *
     * @param friendlyName
     *            Device friendly name.
     * @param lookupDevice
     *            Lookup device.
     * @param explorer
     *            Explorer used for the exchange.
     * @return boolean if services exchange succeeded.
     */
    public static boolean canExchangeServicesForDevice(String friendlyName,
                                                       Device lookupDevice, Explorer explorer) {
        // Runs a full exchange, with all its effects, just to test for a non-null result.
        return exchangeServicesForDevice(friendlyName, lookupDevice, explorer) != null;
    }

    /**
     * Reports to the listener the old services missing from the new list, then every new service.
     *
     * @param listener - DeviceListener for full services list.
     * @param explorer - Explorer that found the device with services.
     * @param device - The device with services
     * @param oldServices - A List of services present before new services were fetched.
     * @param newServices - A List of new services to check.
     */
    public static void updateServiceChanges(DeviceListener listener, Explorer explorer, Device device,
                                            List<Description> oldServices,
                                            List<Description> newServices) {
        // Removals are reported before every new service, unchanged ones included. Example: old
        // {A, B}, new {B, C} reports A removed, then B and C added. A null or empty old list
        // reports no removals. A null or empty new list reports every old service removed. The set
        // relies on the descriptions' equals and hashCode.
        Set<Description> toRemove = new HashSet<Description>();
        // Old services that are not among the new services.
        if (oldServices != null && !oldServices.isEmpty()) {
            toRemove.addAll(oldServices);
            if (newServices != null && !newServices.isEmpty()) {
                toRemove.removeAll(newServices);
            }
            WhisperLinkLog.debug(TAG, "toRemove size=" + toRemove.size());
            for (Description desc : toRemove) {
                listener.onServiceRemoved(explorer, desc, device);
            }
        }

        if (newServices != null && !newServices.isEmpty()) {
            for (Description sd : newServices) {
                listener.onServiceAdded(explorer, sd, device);
            }
        }
    }

    /**
     * Reports to the listener each known remote device that is reachable through the given
     * explorer.
     */
    public static void handleLostDevices(Explorer explorer, DeviceListener listener, WhisperLinkService.Iface registrar) {
        List<Device> knownDevices = null;
        try {
            // A failure to read known devices is treated like an empty list.
            knownDevices = registrar.getKnownDevices(null);
        } catch (Exception e) {
            WhisperLinkLog.error(TAG, "Exception when getting known devices from registrar", e);
        }
        if (knownDevices == null || knownDevices.isEmpty()) {
            WhisperLinkLog.debug(TAG, "No known devices present. Not handling devices lost.");
            return;
        }
        for (Device knownDevice : knownDevices) {
            // The local device is skipped. The rest must carry the route type
            // that matches the explorer.
            if (!WhisperLinkUtil.isLocalDevice(knownDevice) && isReachableVia(knownDevice, explorer.getExplorerId())) {
                listener.deviceLost(explorer, knownDevice);
            }
        }
    }


    private static boolean isReachableVia(Device device, String explorerId) {
        // Only "mdns" and "tcomm" map to route types; any other explorer id reports no device.
        if ("mdns".equals(explorerId)) {
            return hasInetRoute(device);
        } else if ("tcomm".equals(explorerId)) {
            return hasCloudRoute(device);
        } else {
            return false;
        }
    }

    public static boolean hasInetRoute(Device device) {
        return device != null && device.getRoutes() != null
                && device.getRoutes().containsKey("inet");
    }

    /**
     * A "cloud" key alone is not enough: that route must also have a non-empty URI. A null
     * device or null route map gives false.
     */
    public static boolean hasCloudRoute(Device device) {
        return device != null && device.getRoutes() != null
                && device.getRoutes().containsKey("cloud")
                && !StringUtils.isNullOrEmpty(device.getRoutes()
                .get("cloud").getUri());
    }

    /**
     * Attempt to exchange services and retry if necessary,.
     *
     * @param device           - Device to exchange services on.
     * @param discoveredListener - Listener told about the device and its services.
     * @param friendlyName     - Name of the route to keep on the exchanged device.
     * @param explorer         - Explorer used for the exchange.
     * @param serviceHashCache - Cache of the known services.
     * @return The DeviceServices result of exchanging services.
     */
    public static DeviceServices exchangeServicesWithRetry(
            Device device, DeviceListener discoveredListener,
            String friendlyName, Explorer explorer, DiscoveryCache serviceHashCache) {
        // Runs before any attempt, whatever the outcome.
        discoveredListener.deviceFound(explorer, device);
        // Read once before the loop, so changes are computed against the services cached before
        // this call.
        List<Description> oldServices = serviceHashCache.getServices(device.getUuid());
        // Up to three attempts. The first non-null result is stored, diffed and returned.
        for (int i = 0; i < MAX_ATTEMPTS; i++) {
            WhisperLinkLog.debug(TAG, "Exchange services Attempt: " + i);
            DeviceServices svc = exchangeServicesForDevice(
                    friendlyName, device, explorer);
            if (svc == null) {
                continue;
            }

            // store the new services of the device
            DiscoveryCache.saveServicesHash(device.getUuid(), svc
                    .getServices());
            updateServiceChanges(discoveredListener, explorer, device,
                    oldServices, svc.getServices());
            svc.getDevice().getUuid();
            WhisperLinkLog.info(
                    TAG,
                    String.format(
                            "Succeed in exchanging services. Remote device: %s; Remote Service: %s",
                            WhisperLinkUtil.describeDevice(device),
                            svc.getServices()));
            return svc;
        }

        // After three null results, the device is reported lost to the listener and null is
        // returned.
        WhisperLinkLog.info(TAG, String.format("Failed in exchanging services. Remote device: %s",
                WhisperLinkUtil.describeDevice(device)));
        discoveredListener.deviceLost(explorer, device);
        return null;
    }

    /**
     * Try to sync the remote Registrar services for the given device.
     *
     * @param device              - device : Remote device to sync service.
     * @param hash                - String : hash to compare services hash with.
     * @param discoveryCache      - Cache of the known services.
     * @param discoveredListener  - Listener told about the device and its services.
     * @param explorer            - Explorer that found the device.
     * @param peerIndicatedChange - Whether the peer reported a change.
     * @return - DeviceServices synced from remote device.
     */
    public static DeviceServices syncServices(Device device, String hash, DiscoveryCache discoveryCache, DeviceListener discoveredListener, Explorer explorer, boolean peerIndicatedChange) {
        // An unknown hash returns null without notifying the listener.
        List<Description> servicesHash = discoveryCache.getServicesByHash(hash);
        if (servicesHash.isEmpty()) {
            WhisperLinkLog.warn(TAG, "Service hash not present in database for Device: " + WhisperLinkUtil.describeDevice(device));
            return null;
        }
        List<Description> cacheServices = discoveryCache.getServices(device.getUuid());
        // The cached list is sorted before the comparison. List.equals is order sensitive, so
        // the same services in another order count as a change.
        DiscoveryCache.sortServices(cacheServices);
        if (!cacheServices.equals(servicesHash)) {
            // Same removal-then-report order as updateServiceChanges, but the device is reported
            // first.
            discoveredListener.deviceFound(explorer, device);
            Set<Description> toRemove = new HashSet<Description>();
            if (!cacheServices.isEmpty()) {
                toRemove.addAll(cacheServices);
                toRemove.removeAll(servicesHash);
                WhisperLinkLog.debug(TAG, "Remove Service Size: " + toRemove.size());
                for (Description desc : toRemove) {
                    discoveredListener.onServiceRemoved(explorer, desc, device);
                }
            }
            for (Description sd : servicesHash) {
                discoveredListener.onServiceAdded(explorer, sd, device);
            }
        } else {
            handleKnownServices(device, discoveryCache, discoveredListener, explorer, peerIndicatedChange);
        }
        // Returned whenever the hash is known, whether or not anything changed.
        return new DeviceServices(device, servicesHash);
    }

    /**
     * Reports a device with known services to the listener. When the listener reports the device
     * as changed, or the peer indicated a change, each cached service of the device is reported
     * as well.
     *
     * @param device              - The device which is known.
     * @param discoveryCache      - Cache of the known services.
     * @param discoveredListener  - Listener told about the device and its services.
     * @param explorer            - Explorer that found the device.
     * @param peerIndicatedChange - Whether the peer reported a change.
     * @return the id of the device
     */
    public static String handleKnownServices(Device device, DiscoveryCache discoveryCache, DeviceListener discoveredListener, Explorer explorer, boolean peerIndicatedChange) {
        // b(explorer, device) is evaluated first, so it runs even when peerIndicatedChange is
        // true; swapping the operands would skip it.
        if (discoveredListener.deviceFound(explorer, device) || peerIndicatedChange) {
            List<Description> cachedServices = discoveryCache.getServices(device.getUuid());
            WhisperLinkLog.info(TAG, "Device found with known services. Services Count: " + cachedServices.size());
            for (Description sd : cachedServices) {
                discoveredListener.onServiceAdded(explorer, sd, device);
            }
        } else {
            WhisperLinkLog.info(TAG, "Device found did not have new information. Skipping service found update for :" + device.getUuid() );
        }
        return device.getUuid();
    }


    /**
     * Tries to connect to the explorer service of a remote device over the given channel.
     * @param remoteDevice - the remote device upon which to attempt to connect.
     * @param channel - channel to connect over.
     * @param attempts - attempts passed on to the connection.
     * @param connectTimeout - connect timeout of the connection.
     * @return - true if a client was obtained, false otherwise.
     */
    public static boolean checkFilteredChannels(Device remoteDevice, String channel, int attempts, int connectTimeout) {
        // Only one channel is offered, and the route is read from remoteDevice under that same
        // channel name.
        Description remoteDescription = WhisperLinkUtil.createDmgrServiceDesc();
        ArrayList<String> channels = new ArrayList<String>();
        channels.add(channel);
        ServiceConnection<ExplorerService.Iface, ExplorerService.Client> serviceConnection = new ServiceConnection<>(remoteDevice, remoteDescription, new ExplorerService.Client.ClientFactory(), channels, false);
        ConnectionOptions options = new ConnectionOptions.ConnectionOptionsBuilder()
                .setCommunicateChannels("FILTERED_CHANNELS")
                .setRoute(remoteDevice.getRoutes().get(channel))
                .setConnectTimeout(connectTimeout).build();
        ExplorerService.Iface client;
        // Only org.apache.thrift.TException is turned into false; any other exception
        // propagates after the finally block.
        try {
            client = serviceConnection.getClient(options, attempts);
        } catch (org.apache.thrift.TException e) {
            return false;
        } finally {
            // Runs on every path, including a thrown exception.
            serviceConnection.close();
        }
        return client != null;
    }
}
