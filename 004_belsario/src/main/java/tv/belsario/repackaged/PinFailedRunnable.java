/*
 * Fails the pairing extension on the UI thread after confirmPairing reports an error.
 */
package tv.belsario.repackaged;

class PinFailedRunnable implements Runnable {
    final PinConfirmCallback callback;

    PinFailedRunnable(PinConfirmCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        callback.extension.onFailure();
    }
}
