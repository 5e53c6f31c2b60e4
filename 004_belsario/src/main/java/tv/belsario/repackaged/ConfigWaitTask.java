/*
 * A flow step that decides, from the config fetch state, whether to go on or to fall back to
 * playing on the phone. Fetched config finishes the step. A fetch that has not started, has
 * failed, is in an unlisted or null mode, or is past the two-second budget selects the local
 * device and hands on to StartSessionTask. A fetch still within budget starts a ConfigWaiter for
 * the remaining seconds, and its result arrives through onValueChanged. Cancel, stop and exit each
 * cancel any pending waiter.
 */
package tv.belsario.repackaged;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ConfigMode;
import tv.belsario.utils.Logger;

public class ConfigWaitTask extends ChildStateRunner
        implements ValueChangeListener {

    private static final Integer CONFIG_WAIT_SECONDS = 2;
    private ConfigWaiter configWaiter;

    public ConfigWaitTask(CardHost cardHost) {
        super(cardHost);
    }

    @Override
    public boolean start(CardHost cardHost) {

        // If the base runner refuses to start, this returns false without checking the config.
        if (!super.start(cardHost)) return false;

        ConfigMode modus = ConfigManager.getInstance().getConfigMode();
        if (modus != null &&
                modus.equals(ConfigMode.CONFIG_SERVICE_MODE)) {

            Logger.v(logTag, "Invoking onFinish as config is already fetched");
            onFinish();

        } else if (modus != null &&
                (modus.equals(ConfigMode.CONFIG_FETCH_NOT_STARTED_MODE) ||
                modus.equals(ConfigMode.NO_CONFIG_MODE))) {

            Logger.v(logTag, "Invoking PlayOnPhone as config fetch not started or config fetch failed");
            startPlayOnPhone();

        } else if (modus != null &&
                modus.equals(ConfigMode.CONFIG_FETCH_IN_PROGRESS_MODE)) {
            Long timeSinceFetchStarted = ConfigManager.getInstance().timeSinceConfigFetchStartedInSeconds();
            // For example, a fetch started 1 second ago leaves 2 - 1 = 1 second to wait. At 2 or
            // more seconds the remainder is 0 or below, and the wait is skipped.
            long remainingTimeInSec = CONFIG_WAIT_SECONDS - timeSinceFetchStarted;
            if (remainingTimeInSec > 0) {
                Logger.v(logTag, "Wait for config fetch to be completed remainingTime = "+remainingTimeInSec);
                configWaiter = new ConfigWaiter(this);
                configWaiter.start(remainingTimeInSec);

            } else {
                Logger.v(logTag, "Invoking onFinish if config waiter time ended");
                startPlayOnPhone();
            }

        } else {
            Logger.v(logTag, "Invoking onFinish if config waiter time ended");
            startPlayOnPhone();
        }

        return true;
    }

    /**
     * Selecting the local device makes the session start on the phone, and StartSessionTask is
     * handed on as the next step.
     */
    private void startPlayOnPhone() {

        DeviceInstance deviceInstance = DeviceInstance.getLocalDevice();
        DeviceManager.getInstance().setSelectedDevice(deviceInstance);
        onFinish(new StartSessionTask(this));

    }

    @Override
    protected boolean onCancel() {

        if (configWaiter != null) configWaiter.cancel();
        return super.onCancel();
    }

    @Override
    protected boolean onStop() {

        if (configWaiter != null) configWaiter.cancel();
        return super.onStop();

    }

    @Override
    protected boolean onExit() {

        if (configWaiter != null) configWaiter.cancel();
        return super.onExit();
    }

    @Override
    public void onValueChanged(boolean success) {
        // A failed wait falls back to phone playback, just as a missed deadline does.
        Logger.v(logTag, "Invoking onFinish as config waiter completed isSuccess = "+success);
        if (success) {
            onFinish();
        } else {
            startPlayOnPhone();
        }
    }
}
