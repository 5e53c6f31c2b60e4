/*
 * Runs the pairing extension's failure handler; posted to the UI thread.
 */
package tv.belsario.repackaged;

class FailPairingRunnable implements Runnable {
    final PairingCheckCallback callback;

    FailPairingRunnable(PairingCheckCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        // Reached only through PairingCheckCallback when a pairing card already exists.
        callback.extension.onFailure();
    }
}
