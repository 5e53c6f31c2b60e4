package tv.belsario.repackaged;

import androidx.annotation.VisibleForTesting;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.utils.ICommandCallback;

/**
 * Computes command availability only if there is a session.
 */
public class GuardedSessionCommand extends SessionCommand {

    public GuardedSessionCommand(final DeviceInstance deviceInstance) {
        super(deviceInstance);
    }

    @VisibleForTesting
    GuardedSessionCommand(final DeviceInstance deviceInstance, final ConfigManager configManager, final DialApp dialApp) {
        super(deviceInstance, configManager, dialApp);
    }

    /**
     * Checks if the app is available.
     *
     * @param commandCallback the callback to signal the result
     */
    @Override
    public void isAvailable(final ICommandCallback<Boolean> commandCallback) {
        // With no session this reports false through onSuccess rather than onFailure, without
        // asking the device.
        if (getSession() == null) {
            commandCallback.onSuccess(false);
        } else {
            super.isAvailable(commandCallback);
        }
    }

    /**
     * Checks if the app is running.
     *
     * @param commandCallback the callback to signal the result
     */
    @Override
    public void isRunning(final ICommandCallback<Boolean> commandCallback) {
        // Same rule as isAvailable: no session means "not running", as a success.
        if (getSession() == null) {
            commandCallback.onSuccess(false);
        } else {
            super.isRunning(commandCallback);
        }
    }
}
