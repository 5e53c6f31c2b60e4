/*
 * Receives the result of confirmPairing for one entered PIN, which is kept for logging. An
 * accepted PIN posts PinAcceptedRunnable to the UI thread. A rejected PIN schedules a pairing
 * recheck after 500 ms, which can update the card to ask again. A failed call posts
 * PinFailedRunnable, which fails the extension.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

class PinConfirmCallback implements ICommandCallback<Boolean> {
    final PairingCheckExtension extension;
    final String pin;

    PinConfirmCallback(PairingCheckExtension extension, String pin) {
        this.extension = extension;
        this.pin = pin;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result.booleanValue()) {
            AsyncManager.runOnUI(new PinAcceptedRunnable(this));
        } else {
            Logger.d(extension.tag, "Entered incorrect PIN, try again");
            // Rather than failing, this rechecks pairing state after a short delay, so the card is
            // updated by PairingCheckCallback with cardExists true.
            extension.scheduleRetry(500);
        }
    }

    @Override
    public void onFailure(BelsarioError vzbError) {
        Logger.d(extension.tag, "Confirm pairing failed with error=" + vzbError.getMessage());
        AsyncManager.runOnUI(new PinFailedRunnable(this));
    }
}
