/*
 * Each execute creates a Run that serves both as the callback passed to action and as the timeout
 * task on the main thread. A failure under the retry limit starts another attempt, possibly after
 * retryDelayMs. Success, final failure and timeout each go through finish, and only the first of
 * them to get there is passed on.
 */
package tv.belsario.utils;

import tv.belsario.utils.Async.AsyncManager;

/**
 * An asynchronous action that is tried again on failure, setRetries times at most, and that fails
 * with EXCEEDED_TIMEOUT when no answer has come within the timeout set. The callback hears one
 * result per execute.
 */
public abstract class Command<T> {

    public final String LOG_TAG = getClass().getSimpleName();

    /**
     * Zero for both means no retries and no timeout unless the setters are called.
     */
    private int retries = 0;
    private long timeoutMs = 0;

    protected abstract void action(ICommandCallback<T> callback);

    public Command<T> setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public Command<T> setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    /**
     * The wait before retry number n (1 for the first retry); none by default.
     */
    long retryDelayMs(int retry) {
        // With no delay, the retry runs at once inside the failing attempt's onFailure call.
        return 0;
    }

    public void execute(ICommandCallback<T> callback) {
        new Run(callback).attempt();
    }

    private final class Run implements ICommandCallback<T>, Runnable {
        private final ICommandCallback<T> callback;
        private int attempts = 0;
        private volatile boolean done = false;

        Run(ICommandCallback<T> callback) {
            this.callback = callback;
            // Scheduled once per execute, so the timeout covers every attempt and retry wait
            // together, not each attempt alone.
            if (timeoutMs > 0) {
                AsyncManager.runOnUIDelayed(this, timeoutMs);
            }
        }

        void attempt() {
            attempts++;
            action(this);
        }

        /** Fires on the timeout. */
        @Override
        public void run() {
            if (finish()) {
                Logger.d(LOG_TAG, "Timed out after " + timeoutMs + " ms");
                if (callback != null) {
                    callback.onFailure(BelsarioError.newError("EXCEEDED_TIMEOUT",
                            LOG_TAG + " timed out after " + timeoutMs + " ms"));
                }
            }
        }

        /**
         * The only place done turns true; synchronizing makes the check and the set one step, so a
         * single outcome passes.
         */
        private synchronized boolean finish() {
            if (done) return false;
            done = true;
            return true;
        }

        @Override
        public void onSuccess(T result) {
            if (finish()) {
                AsyncManager.cancelUIRunnable(this);
                if (callback != null) callback.onSuccess(result);
            }
        }

        @Override
        public void onFailure(BelsarioError error) {
            synchronized (this) {
                if (done) return;
            }
            // Example: with setRetries(2), failures after attempts 1 and 2 retry, and the failure
            // after attempt 3 reaches the callback, so action runs at most three times.
            if (attempts <= retries) {
                Logger.v(LOG_TAG, "Retry " + attempts + " of " + retries + " after " + error);
                long delay = retryDelayMs(attempts);
                if (delay > 0) {
                    AsyncManager.runOnUIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the delayed retry if the timeout fired during the wait.
                            if (!done) attempt();
                        }
                    }, delay);
                } else {
                    attempt();
                }
            } else if (finish()) {
                AsyncManager.cancelUIRunnable(this);
                if (callback != null) callback.onFailure(error);
            }
        }
    }
}
