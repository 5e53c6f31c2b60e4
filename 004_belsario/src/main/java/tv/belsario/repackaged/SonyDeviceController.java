package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;

/**
 * A Sony TV found by SSDP: pairs with the PIN it shows through its web API (SonyPairingController
 * on the ScalarWebAPI service); install, launch and the sync channel are a DIAL TV's.
 */
public class SonyDeviceController extends DialDeviceController {

    private final SonyPairingController pairing;

    public SonyDeviceController(DeviceInstance device, DeviceConfig service, String appName, DeviceConfig webApi) {
        super(device, service, appName);
        pairing = new SonyPairingController(webApi.ipAddress, webApi);
        capabilities.pairingSupported = true;
    }

    @Override
    public void checkPairing(ICommandCallback<Boolean> callback) {
        pairing.checkPairing(callback);
    }

    @Override
    public void confirmPairing(String pairingCode, ICommandCallback<Boolean> callback) {
        pairing.confirmPairing(pairingCode, callback);
    }
}
