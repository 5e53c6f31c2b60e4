package tv.belsario.repackaged;

/**
 * The launch router's route for a device already chosen.
 */
public class DeviceSelectedState extends StartSessionTask {

    public DeviceSelectedState(CardHost cardHost) {
        super(cardHost);
    }
}
