/*
 * Launches the receiver app through a DialApp and reports success only after a separate check
 * finds it running. action() calls launchApp, whose success callback posts verifyRunning on the
 * handler after delayMs. verifyRunning then asks isAppRunning and turns its answer into the
 * command's result. A launch failure passes through unchanged, while a verification error is
 * replaced by a generic one.
 */
package tv.belsario.repackaged

import android.os.Handler
import tv.belsario.utils.Command
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

/**
 * Launches the receiver app and verifies whether the app has launched.
 */
class LaunchAppCommand2(
    private val launchParams: Map<String, String>,
    private val handler: Handler = Handler(),
    private val dialController: DialApp
) : Command<Boolean>() {

    /**
     * This is the single pause before the running check. An app that starts later than this fails
     * with APP_NOT_RUNNING, because nothing retries the check.
     */
    private val delayMs: Long = 1000L

    /**
     * Launches the app and, once the launch succeeds, waits [delayMs] before verifying that
     * the app is running.
     */
    private fun launchApp(
        launchParams: Map<String, String>,
        iCommandCallback: ICommandCallback<Boolean>?
    ) {
        Logger.i(LOG_TAG, "Launching app with params: $launchParams")
        dialController.launchApp(launchParams,
            1,
            5000,
            object : ICommandCallback<Boolean> {
                override fun onSuccess(payload: Boolean?) {
                    Logger.d(LOG_TAG, "App launched successfully - scheduling verification with delay of $delayMs ms")
                    // verifyRunning runs on the Looper of handler, which by default is the thread
                    // that constructed this command.
                    handler.postDelayed( { verifyRunning(iCommandCallback) }, delayMs)
                }

                override fun onFailure(error: BelsarioError) {
                    Logger.w(LOG_TAG, "Launch failed: $error")
                    iCommandCallback?.onFailure(error)
                }
            })
    }

    private fun verifyRunning(iCommandCallback: ICommandCallback<Boolean>?) {

        Logger.d(LOG_TAG, "Verifying app is running")
        dialController.isAppRunning(true, object : ICommandCallback<Boolean> {
            override fun onSuccess(payload: Boolean?) {
                // A null payload is treated the same as false.
                if (payload == true) {
                    Logger.i(LOG_TAG, "App launch verification succeeded - app is running")
                    iCommandCallback?.onSuccess(true)
                } else {
                    Logger.d(LOG_TAG, "App launch verification succeeded - app is not running yet")
                    iCommandCallback?.onFailure(BelsarioError("APP_NOT_RUNNING", "App not running yet"))
                }
            }

            override fun onFailure(error: BelsarioError) {
                Logger.w(LOG_TAG, "App launch verification failed - error: $error")
                // The original error is only logged, and the caller always receives GENERIC_ERROR.
                iCommandCallback?.onFailure(BelsarioError("GENERIC_ERROR", "App launch verification failed"))
            }

        })
    }

    override fun action(iCommandCallback: ICommandCallback<Boolean>?) {
        launchApp(launchParams, iCommandCallback)
    }
}
