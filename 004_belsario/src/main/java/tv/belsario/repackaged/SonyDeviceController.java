package tv.belsario.repackaged;

import java.util.HashMap;

import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * A Sony TV found by SSDP: pairs with the PIN it shows through its web API (SonyPairingController
 * on the ScalarWebAPI service), which then takes the keypad's keys over IRCC, tells whether the TV
 * plays anything (getAvContent) and, before a relaunch, closes the apps on the TV
 * (TerminateAppsCommand); install, launch and the sync channel are a DIAL TV's.
 */
public class SonyDeviceController extends DialDeviceController {

    /** The IRCC code of each DeviceCommand: Num0…Num9, Return, Confirm. */
    private static final String[] IRCC_KEYS = {"AAAAAQAAAAEAAAAJAw==", "AAAAAQAAAAEAAAAAAw==", "AAAAAQAAAAEAAAABAw==",
            "AAAAAQAAAAEAAAACAw==", "AAAAAQAAAAEAAAADAw==", "AAAAAQAAAAEAAAAEAw==", "AAAAAQAAAAEAAAAFAw==",
            "AAAAAQAAAAEAAAAGAw==", "AAAAAQAAAAEAAAAHAw==", "AAAAAQAAAAEAAAAIAw==", "AAAAAgAAAJcAAAAjAw==",
            "AAAAAQAAAAEAAABlAw=="};

    private final SonyPairingController pairing;
    private final DeviceConfig webApi;

    public SonyDeviceController(DeviceInstance device, DeviceConfig service, String appName, DeviceConfig webApi) {
        super(device, service, appName);
        this.webApi = webApi;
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

    @Override
    public void sendKey(DeviceCommand deviceCommand, ICommandCallback<Boolean> callback) {
        pairing.sendIrcc(IRCC_KEYS[deviceCommand.ordinal()], callback);
    }

    @Override
    public void checkAnyAppRunning(ICommandCallback<Boolean> callback) {
        pairing.getAvContent(callback);
    }

    @Override
    public void launchApp(final HashMap<String, String> launchParams, boolean relaunch, final AppLauncher.LaunchCallback callback) {
        if (!relaunch) {
            super.launchApp(launchParams, false, callback);
            return;
        }
        new TerminateAppsCommand().setDeviceAddress(pairing.deviceAddress).setAuthCookie(pairing.authCookie)
                .setUrl(webApi.baseUrl + "/appControl").execute(new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean terminated) {
                        SonyDeviceController.super.launchApp(launchParams, false, callback);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        callback.onConnectionFailure(error);
                    }
                });
    }
}
