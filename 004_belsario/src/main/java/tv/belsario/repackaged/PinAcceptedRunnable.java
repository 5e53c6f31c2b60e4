/*
 * Handles an accepted PIN on the UI thread. It clears the extension's inProgress flag, marks the
 * card for dismissal, shows pairing success on it, and finishes the extension.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.Logger;

class PinAcceptedRunnable implements Runnable {
    final PinConfirmCallback callback;

    PinAcceptedRunnable(PinConfirmCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        Logger.d(callback.extension.tag, "Finished (success) - pin=" + callback.pin + " was accepted.");
        callback.extension.inProgress = false;

        // The card is marked for dismissal before success is shown; each step checks the card
        // separately and is skipped when no card is set.
        if (callback.extension.card != null) {
            Logger.v(callback.extension.tag, "Mark card for dismissal");
            CardManager.getCardRegistry().markForDismissal(callback.extension.card);
        }
        if (callback.extension.card != null) {
            ((PairingContract.PairingView) callback.extension.card).showPairingSuccess();
        }
        callback.extension.onFinish();
    }
}
