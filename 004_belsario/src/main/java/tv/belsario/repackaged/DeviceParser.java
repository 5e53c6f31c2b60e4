package tv.belsario.repackaged;

import android.net.nsd.NsdServiceInfo;

import androidx.annotation.NonNull;

/**
 * Turns a resolved mDNS service into a device by its service type. The TXT records of the types
 * it knows carry AirPlay's keys, which AirPlayDeviceParser reads; the device then takes the
 * service's type and its name.
 */
public class DeviceParser {

    public static BaseDevice parse(@NonNull NsdServiceInfo serviceInfo) {
        String serviceType = serviceInfo.getServiceType();
        for (DeviceType type : DeviceType.values()) {
            boolean known = type == DeviceType.AIRPLAY || type == DeviceType.VIZIOCAST;
            if (known && serviceType != null && serviceType.contains(type.serviceTypeName)) {
                BaseDevice device = new AirPlayDeviceParser().parse(serviceInfo);
                device.type = type;
                if (serviceInfo.getServiceName() != null) {
                    device.friendlyName = serviceInfo.getServiceName();
                }
                return device;
            }
        }
        return null;
    }
}
