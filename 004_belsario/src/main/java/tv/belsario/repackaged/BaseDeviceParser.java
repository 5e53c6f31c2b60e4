package tv.belsario.repackaged;

import android.net.nsd.NsdServiceInfo;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Turns a resolved mDNS service into a device: a new device from buildDeviceInfo, its address
 * from the service, the rest from the service's TXT attributes.
 */
abstract class BaseDeviceParser<T extends BaseDevice> {

    @NonNull
    abstract T buildDeviceInfo();

    abstract void populateDeviceInfo(@NonNull Map<String, byte[]> attrs, @NonNull T deviceInfo);

    T parse(@NonNull NsdServiceInfo serviceInfo) {
        T device = buildDeviceInfo();
        InetAddress host = serviceInfo.getHost();
        if (host != null) {
            device.ipAddress = host.getHostAddress();
        }
        device.onLocalNetwork = true;
        populateDeviceInfo(serviceInfo.getAttributes(), device);
        return device;
    }

    /**
     * The attribute's value as UTF-8 text; null when the key has no value.
     */
    String decodeValue(String key, Map<String, byte[]> attrs) {
        byte[] value = attrs.get(key);
        return (value == null) ? null : new String(value, StandardCharsets.UTF_8);
    }
}
