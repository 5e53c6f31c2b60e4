package tv.belsario.repackaged;

/**
 * Makes the sender of a device's remote keys.
 */
public class KeycodeSenderFactory {

    public static CommandRouter create(DeviceInstance device) {
        CommandRouter router = new CommandRouter();
        router.session = device;
        return router;
    }
}
