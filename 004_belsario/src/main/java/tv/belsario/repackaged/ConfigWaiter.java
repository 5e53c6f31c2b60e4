package tv.belsario.repackaged;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ConfigMode;
import tv.belsario.utils.Async.AsyncManager;

/**
 * Waits a number of seconds at most for the remote config to be fetched, then tells the listener
 * whether it was (true) or the time ran out (false).
 */
public class ConfigWaiter {

    private static final long POLL_MS = 100;

    private final ValueChangeListener listener;
    private long deadline;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (ConfigMode.CONFIG_SERVICE_MODE.equals(ConfigManager.getInstance().getConfigMode())) {
                listener.onValueChanged(true);
            } else if (System.currentTimeMillis() >= deadline) {
                listener.onValueChanged(false);
            } else {
                AsyncManager.runOnUIDelayed(this, POLL_MS);
            }
        }
    };

    public ConfigWaiter(ValueChangeListener listener) {
        this.listener = listener;
    }

    public void start(long seconds) {
        deadline = System.currentTimeMillis() + seconds * 1000;
        AsyncManager.runOnUIDelayed(poll, POLL_MS);
    }

    public void cancel() {
        AsyncManager.cancelUIRunnable(poll);
    }
}
