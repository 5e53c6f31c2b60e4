/*
 * Checks through a DeviceController whether any app is running. Only a true answer reaches the
 * caller as success; false and every error become a GENERIC_ERROR failure. The caller's callback
 * is held through a weak reference, so if it has been garbage-collected before the check
 * completes, the result is dropped without a call.
 */
package tv.belsario.repackaged;

import java.lang.ref.WeakReference;

import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class IsAnyAppRunningCommand extends Command<Boolean> {

    private final DeviceController appStateChecker;

    public IsAnyAppRunningCommand(DeviceController appStateChecker) {
        this.appStateChecker = appStateChecker;
    }

    @Override
    protected void action(ICommandCallback<Boolean> callback) {
        Logger.v(LOG_TAG, "Checking if any app is running ...");
        // The wrapper keeps only a weak link to the callback. This command must not be the thing
        // that keeps the callback alive while the device check is pending.
        appStateChecker.checkAnyAppRunning(new WeakCallback(callback));
    }

    private static class WeakCallback implements ICommandCallback<Boolean> {
        private final WeakReference<ICommandCallback<Boolean>> callbackRef;

        WeakCallback(ICommandCallback<Boolean> callback) {
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onSuccess(Boolean running) {
            Logger.v("IsAnyAppRunningCheckCommand", "App is running = " + running);
            ICommandCallback<Boolean> callback = callbackRef.get();
            if (callback != null) {
                // A false result is turned into a failure, so callers can treat onSuccess as
                // meaning an app is running.
                if (running) {
                    callback.onSuccess(running);
                } else {
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR",
                            "App is not running"));
                }
            }
        }
        @Override
        public void onFailure(BelsarioError error) {
            ICommandCallback<Boolean> callback = callbackRef.get();
            if (callback != null) {
                // The incoming error is discarded. Every failure reaches the caller with the same
                // message as the "not running" case.
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR",
                        "App is not running"));
            }
        }
    }

}
