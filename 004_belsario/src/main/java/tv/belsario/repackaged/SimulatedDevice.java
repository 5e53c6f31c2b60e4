package tv.belsario.repackaged;

/**
 * A TV that exists only in the phone, for trying the library without one: a SyncDeviceSession
 * controls it and answers as its DeviceState says.
 */
public class SimulatedDevice extends BaseDevice {

    private DeviceState deviceState;

    public SimulatedDevice() {
        this(new DeviceState());
    }

    public SimulatedDevice(DeviceState deviceState) {
        this.deviceState = deviceState;
        id = "simulated";
        uniqueId = "simulated";
        friendlyName = "Simulated TV";
        modelName = "Simulated";
        manufacturer = "Belsario";
    }

    public DeviceState getDeviceState() {
        return deviceState;
    }
}
