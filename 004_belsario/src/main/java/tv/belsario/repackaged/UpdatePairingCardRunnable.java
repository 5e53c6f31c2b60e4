/*
 * Switches an existing pairing card to its pairing-required state on the UI thread.
 */
package tv.belsario.repackaged;

class UpdatePairingCardRunnable implements Runnable {
    final PairingCheckCallback callback;

    UpdatePairingCardRunnable(PairingCheckCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        // If the card was cleared before this runs, nothing is shown.
        if (callback.extension.card != null) {
            ((PairingContract.PairingView) callback.extension.card).showPairingRequired();
        }
    }
}
