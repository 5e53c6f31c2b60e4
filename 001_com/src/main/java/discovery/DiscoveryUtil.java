package discovery;

import com.amazon.whisperlink.internal.d_2;
import com.amazon.whisperlink.internal.j_2;
import com.amazon.whisperlink.internal.l_2;
import com.amazon.whisperlink.service.f_2;
import com.amazon.whisperlink.service.h_2;
import com.amazon.whisperlink.service.i_2;
import com.amazon.whisperlink.service.o_2;
import com.amazon.whisperlink.service.q_2;
import com.amazon.whisperlink.util.c0_2;
import com.amazon.whisperlink.util.c_2;
import com.amazon.whisperlink.util.e_2;
import com.amazon.whisperlink.util.k_2;
import com.amazon.whisperlink.util.u_2;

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
                                              q_2 route, l_2 explorer) {
        // Throwaway lookup device carrying only the given route. friendlyName is later used as the
        // key to read a route back from it.
        f_2 lookupDevice = new f_2();
        lookupDevice.d("remoteDevice");
        lookupDevice.a(friendlyName, route);
        return canExchangeServicesForDevice(friendlyName, lookupDevice, explorer);
    }

    /**
     * Exchange services through the given route.
     */
    public static i_2 exchangeServices(String friendlyName,
                                       q_2 route, l_2 explorer) {
        f_2 lookupDevice = new f_2();
        lookupDevice.d("remoteDevice");
        lookupDevice.a(friendlyName, route);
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
    public static i_2 exchangeServicesForDevice(String friendlyName,
                                                f_2 lookupDevice, l_2 explorer) {
        c_2 remoteExplorerServiceConnection = null;
        i_2 deviceServices;
        // This START call pairs with the END call in finally, so both run on every path, including
        // exceptions and early returns.
        k_2.a(TAG,
                "ExchangeServices_" + explorer.h(), "Perf Logging",
                k_2.b_2.c_2.START);
        try {
            remoteExplorerServiceConnection = c0_2
                    .b(lookupDevice);
            // The route for the connection is read from the lookup device under the explorer's
            // channel name, not under friendlyName.
            String channel = explorer.l();
            h_2.b_2 remoteExplorerService = (h_2.b_2) remoteExplorerServiceConnection
                    .a(new e_2.b_2()
                            .a("FILTERED_CHANNELS")
                            .a((q_2) lookupDevice.i()
                                            .get(channel))
                            .a());
            final f_2 myLocalDevice = c0_2
                    .a(false);

            // The "cloud" entry is dropped from the local device sent to the peer. The map is
            // written back with a(...), so the removal takes effect whether or not i() hands out a
            // copy.
            Map<String, q_2> myRoutes = myLocalDevice.i();
            if (myRoutes.containsKey("cloud")) {
                k_2.a(TAG, "Stripping Tcomm Route");
                myRoutes.remove("cloud");
                myLocalDevice.a(myRoutes);
            } else {
                k_2.a(TAG, "No Tcomm Route to Strip");
            }

            deviceServices = remoteExplorerService
                    .a(
                            new i_2(
                                    myLocalDevice,
                                    com.amazon.whisperlink.core.platform.f_2
                                            .H()
                                            .I()
                                            .p()),
                            explorer.h());
            // compressDevice aliases deviceServices, so the route changes apply to the returned
            // object. It keeps only the route stored under friendlyName on the lookup device.
            if (deviceServices != null) {
                // Keep only the route for the friendly name.
                i_2 compressDevice = deviceServices;
                compressDevice.b().a((Map<String, q_2>) null);
                compressDevice
                        .b()
                        .a(
                                friendlyName,
                                (q_2) lookupDevice.i().get(
                                        friendlyName));
                return deviceServices;
            }
        } catch (Exception e) {
            // Any exception gives null, the same as a null answer, so callers cannot tell the two
            // apart.
            k_2
                    .b(TAG,
                            "Failed to obtain device information for :"
                                    + lookupDevice.l()
                                    + ". Adding to failed devices list",
                            e);
            return null;
        } finally {
            if (remoteExplorerServiceConnection != null) {
                remoteExplorerServiceConnection.a();
            }
            k_2.a(TAG, "ExchangeServices_"
                    + explorer.h(), "Perf Logging",
                    k_2.b_2.c_2.END);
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
                                                       f_2 lookupDevice, l_2 explorer) {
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
    public static void updateServiceChanges(d_2 listener, l_2 explorer, f_2 device,
                                            List<com.amazon.whisperlink.service.c_2> oldServices,
                                            List<com.amazon.whisperlink.service.c_2> newServices) {
        // Removals are reported before every new service, unchanged ones included. Example: old
        // {A, B}, new {B, C} gives a() for A, then b() for B and C. A null or empty old list
        // reports no removals. A null or empty new list sends every old service to a(). The set
        // relies on the descriptions' equals and hashCode.
        Set<com.amazon.whisperlink.service.c_2> toRemove = new HashSet<com.amazon.whisperlink.service.c_2>();
        // Old services that are not among the new services.
        if (oldServices != null && !oldServices.isEmpty()) {
            toRemove.addAll(oldServices);
            if (newServices != null && !newServices.isEmpty()) {
                toRemove.removeAll(newServices);
            }
            k_2.a(TAG, "toRemove size=" + toRemove.size());
            for (com.amazon.whisperlink.service.c_2 desc : toRemove) {
                listener.a(explorer, desc, device);
            }
        }

        if (newServices != null && !newServices.isEmpty()) {
            for (com.amazon.whisperlink.service.c_2 sd : newServices) {
                listener.b(explorer, sd, device);
            }
        }
    }

    /**
     * Reports to the listener each known remote device that is reachable through the given
     * explorer.
     */
    public static void handleLostDevices(l_2 explorer, d_2 listener, o_2.b_2 registrar) {
        List<f_2> knownDevices = null;
        try {
            // A failure to read known devices is treated like an empty list.
            knownDevices = registrar.b((com.amazon.whisperlink.service.d_2) null);
        } catch (Exception e) {
            k_2.b(TAG, "Exception when getting known devices from registrar", e);
        }
        if (knownDevices == null || knownDevices.isEmpty()) {
            k_2.a(TAG, "No known devices present. Not handling devices lost.");
            return;
        }
        for (f_2 knownDevice : knownDevices) {
            // Devices for which c0_2.g is true are skipped. The rest must carry the route type
            // that matches the explorer.
            if (!c0_2.g(knownDevice) && isReachableVia(knownDevice, explorer.h())) {
                listener.a(explorer, knownDevice);
            }
        }
    }


    private static boolean isReachableVia(f_2 device, String explorerId) {
        // Only "mdns" and "tcomm" map to route types; any other explorer id reports no device.
        if ("mdns".equals(explorerId)) {
            return hasInetRoute(device);
        } else if ("tcomm".equals(explorerId)) {
            return hasCloudRoute(device);
        } else {
            return false;
        }
    }

    public static boolean hasInetRoute(f_2 device) {
        return device != null && device.i() != null
                && device.i().containsKey("inet");
    }

    /**
     * A "cloud" key alone is not enough: u_2.a on that route's g() must also be false. A null
     * device or null route map gives false.
     */
    public static boolean hasCloudRoute(f_2 device) {
        return device != null && device.i() != null
                && device.i().containsKey("cloud")
                && !u_2.a(((q_2) device.i()
                .get("cloud")).g());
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
    public static i_2 exchangeServicesWithRetry(
            f_2 device, d_2 discoveredListener,
            String friendlyName, l_2 explorer, j_2 serviceHashCache) {
        // Runs before any attempt, whatever the outcome.
        discoveredListener.b(explorer, device);
        // Read once before the loop, so changes are computed against the services cached before
        // this call.
        List<com.amazon.whisperlink.service.c_2> oldServices = serviceHashCache.d(device.l());
        // Up to three attempts. The first non-null result is stored, diffed and returned.
        for (int i = 0; i < MAX_ATTEMPTS; i++) {
            k_2.a(TAG, "Exchange services Attempt: " + i);
            i_2 svc = exchangeServicesForDevice(
                    friendlyName, device, explorer);
            if (svc == null) {
                continue;
            }

            // store the new services of the device
            j_2.a(device.l(), svc
                    .c());
            updateServiceChanges(discoveredListener, explorer, device,
                    oldServices, svc.c());
            svc.b().l();
            k_2.c(
                    TAG,
                    String.format(
                            "Succeed in exchanging services. Remote device: %s; Remote Service: %s",
                            c0_2.c(device),
                            svc.c()));
            return svc;
        }

        // After three null results, the listener's two-argument a() is called and null is
        // returned.
        k_2.c(TAG, String.format("Failed in exchanging services. Remote device: %s",
                c0_2.c(device)));
        discoveredListener.a(explorer, device);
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
    public static i_2 syncServices(f_2 device, String hash, j_2 discoveryCache, d_2 discoveredListener, l_2 explorer, boolean peerIndicatedChange) {
        // An unknown hash returns null without notifying the listener.
        List<com.amazon.whisperlink.service.c_2> servicesHash = discoveryCache.e(hash);
        if (servicesHash.isEmpty()) {
            k_2.d(TAG, "Service hash not present in database for Device: " + c0_2.c(device));
            return null;
        }
        List<com.amazon.whisperlink.service.c_2> cacheServices = discoveryCache.d(device.l());
        // j_2.b runs on the cached list before the comparison. List.equals is order sensitive, so
        // the same services in another order count as a change.
        j_2.b(cacheServices);
        if (!cacheServices.equals(servicesHash)) {
            // Same removal-then-report order as updateServiceChanges, but the device is reported
            // first.
            discoveredListener.b(explorer, device);
            Set<com.amazon.whisperlink.service.c_2> toRemove = new HashSet<com.amazon.whisperlink.service.c_2>();
            if (!cacheServices.isEmpty()) {
                toRemove.addAll(cacheServices);
                toRemove.removeAll(servicesHash);
                k_2.a(TAG, "Remove Service Size: " + toRemove.size());
                for (com.amazon.whisperlink.service.c_2 desc : toRemove) {
                    discoveredListener.a(explorer, desc, device);
                }
            }
            for (com.amazon.whisperlink.service.c_2 sd : servicesHash) {
                discoveredListener.b(explorer, sd, device);
            }
        } else {
            handleKnownServices(device, discoveryCache, discoveredListener, explorer, peerIndicatedChange);
        }
        // Returned whenever the hash is known, whether or not anything changed.
        return new i_2(device, servicesHash);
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
    public static String handleKnownServices(f_2 device, j_2 discoveryCache, d_2 discoveredListener, l_2 explorer, boolean peerIndicatedChange) {
        // b(explorer, device) is evaluated first, so it runs even when peerIndicatedChange is
        // true; swapping the operands would skip it.
        if (discoveredListener.b(explorer, device) || peerIndicatedChange) {
            List<com.amazon.whisperlink.service.c_2> cachedServices = discoveryCache.d(device.l());
            k_2.c(TAG, "Device found with known services. Services Count: " + cachedServices.size());
            for (com.amazon.whisperlink.service.c_2 sd : cachedServices) {
                discoveredListener.b(explorer, sd, device);
            }
        } else {
            k_2.c(TAG, "Device found did not have new information. Skipping service found update for :" + device.l() );
        }
        return device.l();
    }


    /**
     * Tries to connect to the explorer service of a remote device over the given channel.
     * @param remoteDevice - the remote device upon which to attempt to connect.
     * @param channel - channel to connect over.
     * @param attempts - attempts passed on to the connection.
     * @param connectTimeout - connect timeout of the connection.
     * @return - true if a client was obtained, false otherwise.
     */
    public static boolean checkFilteredChannels(f_2 remoteDevice, String channel, int attempts, int connectTimeout) {
        // Only one channel is offered, and the route is read from remoteDevice under that same
        // channel name.
        com.amazon.whisperlink.service.c_2 remoteDescription = c0_2.a();
        ArrayList<String> channels = new ArrayList<String>();
        channels.add(channel);
        c_2 serviceConnection = new c_2<>(remoteDevice, remoteDescription, new h_2.a_2.a_3(), channels, false);
        e_2 options = new e_2.b_2()
                .a("FILTERED_CHANNELS")
                .a((q_2) remoteDevice.i().get(channel))
                .c(connectTimeout).a();
        h_2.b_2 client;
        // Only org.apache.thrift.TException is turned into false; any other exception
        // propagates after the finally block.
        try {
            client = (h_2.b_2) serviceConnection.a(options, attempts);
        } catch (org.apache.thrift.TException e) {
            return false;
        } finally {
            // Runs on every path, including a thrown exception.
            serviceConnection.a();
        }
        return client != null;
    }
}
