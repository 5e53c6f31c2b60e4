package tv.belsario.repackaged;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A screen the user can pick: a TV made of the services discovery found on it (devices, by
 * service), or this phone (the local device). The controller, set by whoever connects to the TV,
 * does pairing, install and playback.
 */
public class DeviceInstance {

    private static final DeviceInstance localDevice = new DeviceInstance("local", "This device");

    public String id;
    public String friendlyName;
    public String model;
    public String modelNumber;
    public String ipAddress;
    public String manufacturer;
    public String screenType;
    public DeviceType2 deviceType = DeviceType2.UNKNOWN;
    public DeviceController controller;
    public final Map<String, BaseDevice> devices = new LinkedHashMap<>();

    /**
     * Set for a TV remembered from an earlier run that discovery has not found again.
     */
    boolean poweredOff;

    private DeviceInstance(String id, String friendlyName) {
        this.id = id;
        this.friendlyName = friendlyName;
        this.screenType = friendlyName;
    }

    public DeviceInstance(BaseDevice device) {
        addDevice(DeviceRegistry.serviceKey(device), device);
        id = DeviceRegistry.deviceKey(device);
        friendlyName = device.friendlyName;
        model = device.modelName;
        modelNumber = device.model;
        ipAddress = device.ipAddress;
        manufacturer = device.manufacturer;
        screenType = deviceType.getDisplayName();
    }

    public DeviceInstance(DeviceInstance other) {
        id = other.id;
        friendlyName = other.friendlyName;
        model = other.model;
        modelNumber = other.modelNumber;
        ipAddress = other.ipAddress;
        manufacturer = other.manufacturer;
        screenType = other.screenType;
        deviceType = other.deviceType;
        controller = other.controller;
        devices.putAll(other.devices);
        poweredOff = other.poweredOff;
    }

    /**
     * A placeholder screen, for a flow that needs a device before one is picked.
     */
    public static DeviceInstance empty() {
        return new DeviceInstance("", "");
    }

    /**
     * This phone, for playing on it.
     */
    public static DeviceInstance getLocalDevice() {
        return localDevice;
    }

    void addDevice(String serviceKey, BaseDevice device) {
        devices.put(serviceKey, device);
        if (deviceType == DeviceType2.UNKNOWN) {
            deviceType = device.getDeviceType();
        }
    }

    public DeviceType2 getDeviceType() {
        return deviceType;
    }

    public boolean isPoweredOff() {
        return poweredOff;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof DeviceInstance) && id != null && id.equals(((DeviceInstance) o).id);
    }

    @Override
    public int hashCode() {
        return (id == null) ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return String.format("[DeviceInstance %s \"%s\" %s %s]", id, friendlyName, deviceType, ipAddress);
    }
}
