package tv.belsario.repackaged;

import java.net.URI;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * An LG TV found by SSDP: pairs over UDAP (the TV shows a key that the user enters), opens the
 * app in the TV's store and confirms its install with the remote's OK key (UdapCommandSender);
 * over SSAP (ws://{DIAL host}/) it launches the app (a web app when the app is given by URL), tells
 * whether the app is in front, and takes the keypad's keys on its pointer input socket. The sync
 * channel is a DIAL TV's.
 */
public class LgDeviceController extends DialDeviceController {

    /** The pointer input socket's button for each DeviceCommand. */
    private static final String[] BUTTONS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "BACK", "ENTER"};

    private final UdapCommandSender udap;
    private final ControlChannelClient ssap;

    public LgDeviceController(DeviceInstance device, DeviceConfig service, String appName) {
        super(device, service, appName);
        udap = new UdapCommandSender(appName, service);
        ssap = new ControlChannelClient(URI.create("ws://" + URI.create(service.appUrl).getRawAuthority() + "/"), null);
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

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        ssap.send(isWebApp() ? new LaunchWebAppCommand(appName, null, callback)
                : new LaunchAppCommand(appName, null, callback));
    }

    @Override
    public void launchApp(HashMap<String, String> launchParams, boolean relaunch, AppLauncher.LaunchCallback callback) {
        ssap.send(isWebApp() ? new LaunchWebAppCommand(appName, launchParams, reportTo(callback))
                : new LaunchAppCommand(appName, launchParams, reportTo(callback)));
    }

    @Override
    public void checkAnyAppRunning(final ICommandCallback<Boolean> callback) {
        ssap.send(new ForegroundAppCommand(new ICommandCallback<String>() {
            @Override
            public void onSuccess(String appId) {
                callback.onSuccess(appName.equals(appId));
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        }));
    }

    @Override
    public void sendKey(final DeviceCommand deviceCommand, final ICommandCallback<Boolean> callback) {
        ssap.send(new PointerInputSocketCommand(new ICommandCallback<String>() {
            @Override
            public void onSuccess(final String socketPath) {
                AsyncManager.runInBackground(() -> press(socketPath, BUTTONS[deviceCommand.ordinal()], callback));
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        }));
    }

    /** Presses the button on the pointer input socket: "type:button\nname:{button}\n\n". */
    private static void press(String socketPath, String button, final ICommandCallback<Boolean> callback) {
        ControlChannelClient pointer = new ControlChannelClient(URI.create(socketPath), null);
        boolean sent = false;
        try {
            if (pointer.connectBlocking(5, TimeUnit.SECONDS)) {
                pointer.send("type:button\nname:" + button + "\n\n");
                sent = true;
            }
            pointer.closeBlocking();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        final boolean pressed = sent;
        AsyncManager.runOnUI(() -> {
            if (pressed) {
                callback.onSuccess(true);
            } else {
                callback.onFailure(BelsarioError.newError("WEB_SOCKET_ERROR", "No pointer input socket at " + socketPath));
            }
        });
    }
}
