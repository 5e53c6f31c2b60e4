package tv.belsario.repackaged;

/**
 * The device a flow is preset to, if any: with a specific device instance, the flow selects that
 * device instead of asking the user.
 */
public class DeviceSelection {

    public enum Type {
        Any,
        SpecificDeviceInstance
    }

    private Type type = Type.Any;
    private DeviceInstance device;

    /**
     * @param userSelected whether the user made the choice; a preset (false) is handled the same
     */
    public void setSelectionType(Type type, boolean userSelected) {
        this.type = type;
    }

    public void setDevice(DeviceInstance device) {
        this.device = device;
    }

    /** The preset device, or null when the flow is not preset to one. */
    public DeviceInstance getPresetDevice() {
        return type == Type.SpecificDeviceInstance ? device : null;
    }
}
