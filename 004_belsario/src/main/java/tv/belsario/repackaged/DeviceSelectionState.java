package tv.belsario.repackaged;

/**
 * The launch router's route to the device picker.
 */
public class DeviceSelectionState extends SelectDeviceTask {

    public DeviceSelectionState(CardHost cardHost) {
        super(cardHost);
    }
}
