/*
 * Sends this device's registered services to a remote device for a given channel.
 * notifyRemoteChannel turns the channel into an explorer id. It then gathers the local device and
 * its services from the registrar through getLocalAuthInfo. Finally it calls
 * exchangeDeviceServices on the remote device's ExplorerService, with a 10-second timeout.
 */
package com.amazon.whisperlink.util;

import javax.annotation.Nullable;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.service.ExplorerService;
import com.amazon.whisperlink.service.WhisperLinkService;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.apache.thrift.TException;

public class RemoteChannelNotifier {
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);

    /**
     * Returns true only when the remote call completes. A null device, an empty channel, a channel
     * with no explorer id, missing local info or a Thrift error all give false. Once the explorer
     * connection exists, it is closed on every path.
     */
    public static boolean notifyRemoteChannel(@Nullable Device remoteDevice, @Nullable String channel) {
        if (remoteDevice == null || StringUtils.isNullOrEmpty(channel)) {
            return false;
        }
        String explorerId = TransportUtil.toExplorerId(channel);
        if (StringUtils.isNullOrEmpty(explorerId)) {
            return false;
        }
        DeviceServices localDeviceServices = getLocalAuthInfo();
        if (localDeviceServices == null) {
            return false;
        }
        ServiceConnection<ExplorerService.Iface, ExplorerService.Client> connExplorer = new ServiceConnection<>(remoteDevice, WhisperLinkUtil.createDmgrServiceDesc(), new ExplorerService.Client.ClientFactory());
        try {
            connExplorer.getClient((int) TIMEOUT_MILLIS).exchangeDeviceServices(localDeviceServices, explorerId);
        } catch (TException e) {
            return false;
        } finally {
            connExplorer.close();
        }
        return true;
    }

    @Nullable
    private static DeviceServices getLocalAuthInfo() {
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> conn = null;
        try {
            conn = WhisperLinkUtil.connectRegistrar();
            WhisperLinkService.Iface client = conn.getCurrentClient();
            List<Description> localServices = client.getLocalRegisteredServices();
            if (localServices == null) {
                conn.close();
                return null;
            } else if (localServices.isEmpty()) {
                conn.close();
                return null;
            } else {
                Device currentDevice = client.getDevice(WhisperLinkUtil.getLocalUuid());
                if (currentDevice == null) {
                    conn.close();
                    return null;
                }
                DeviceServices deviceServices = new DeviceServices(currentDevice, localServices);
                conn.close();
                return deviceServices;
            }
        } catch (TException e) {
            if (conn != null) {
                conn.close();
            }
            return null;
        } catch (Throwable th) {
            if (conn != null) {
                conn.close();
            }
            throw th;
        }
    }
}
