/*
 * Shows pairing success on the card, if one is still set, and then finishes the pairing extension;
 * posted to the UI thread.
 */
package tv.belsario.repackaged;

class FinishPairingRunnable implements Runnable {
    final PairingCheckCallback callback;

    FinishPairingRunnable(PairingCheckCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        if (callback.extension.card != null) {
            ((PairingContract.PairingView) callback.extension.card).showPairingSuccess();
        }
        callback.extension.onFinish();
    }
}
