package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;

/**
 * An LG TV found by SSDP: pairs over UDAP (the TV shows a key that the user enters), opens the
 * app in the TV's store and confirms its install with the remote's OK key (UdapCommandSender);
 * launch and the sync channel are a DIAL TV's.
 */
public class UdapDeviceController extends DialDeviceController {

    private final UdapCommandSender udap;

    public UdapDeviceController(DeviceInstance device, DeviceConfig service, String appName) {
        super(device, service, appName);
        udap = new UdapCommandSender(appName, service);
        capabilities.pairingSupported = true;
    }

    @Override
    public void checkPairing(ICommandCallback<Boolean> callback) {
        udap.connect(callback);
    }

    @Override
    public void confirmPairing(String pairingCode, ICommandCallback<Boolean> callback) {
        udap.confirmPairingKey(pairingCode, callback);
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        udap.launchAppStore(callback);
    }

    @Override
    public void confirmAppInstall(ICommandCallback<Boolean> callback) {
        udap.sendKeyAndAck(callback);
    }

    /** The key a UDAP TV shows has six digits. */
    @Override
    public int getPinLength() {
        return 6;
    }
}
