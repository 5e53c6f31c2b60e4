package tv.belsario.repackaged;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * Asks a TV, over DIAL, whether the receiver app is there and running. The app's DIAL name is the
 * one the configuration gives for the TV's kind.
 */
public class SessionCommand {

    private final DeviceInstance session;
    private final DialApp dialApp;

    public SessionCommand(DeviceInstance session) {
        this(session, ConfigManager.getInstance(), null);
    }

    SessionCommand(DeviceInstance session, ConfigManager configManager, DialApp dialApp) {
        this.session = session;
        if (dialApp == null && session != null) {
            String appName = configManager.getScreenDeviceConfig(session.getDeviceType().configName).mAppName;
            for (BaseDevice device : session.devices.values()) {
                if (device instanceof DeviceConfig && ((DeviceConfig) device).appUrl != null) {
                    dialApp = new DialApp(appName, (DeviceConfig) device);
                    break;
                }
            }
        }
        this.dialApp = dialApp;
    }

    public DeviceInstance getSession() {
        return session;
    }

    /**
     * Whether the app is installed; fails when the TV has no DIAL service.
     */
    public void isAvailable(ICommandCallback<Boolean> callback) {
        if (dialApp == null) {
            callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "No DIAL service"));
        } else {
            dialApp.isAppAvailable(callback);
        }
    }

    public void isRunning(ICommandCallback<Boolean> callback) {
        if (dialApp == null) {
            callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "No DIAL service"));
        } else {
            dialApp.isAppRunning(callback);
        }
    }
}
