/*
 * Receives the result of a pairing check and picks the next UI step for the PairingCheckExtension.
 * The cardExists flag shows whether a pairing card was already created: start() passes false, and
 * retries pass true. Each branch either finishes or fails the extension directly, or posts a
 * runnable (finish, start, update or fail) to the UI thread. A pairing-in-progress error also
 * shows a toast before the normal failure path runs.
 */
package tv.belsario.repackaged;

import android.app.Activity;

import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

class PairingCheckCallback implements ICommandCallback<Boolean> {
    final PairingCheckExtension extension;
    final boolean cardExists;

    PairingCheckCallback(PairingCheckExtension extension, boolean cardExists) {
        this.extension = extension;
        this.cardExists = cardExists;
    }

    @Override
    public void onSuccess(Boolean isPaired) {
        // There are four outcomes: paired with a card shows success and then finishes; paired
        // without a card finishes immediately on the calling thread; unpaired without a card
        // creates the card; unpaired with a card refreshes it to ask for pairing again.
        if (isPaired) {
            if (cardExists) {
                AsyncManager.runOnUI(new FinishPairingRunnable(this));
            } else {
                Logger.d(extension.tag, "Device is already paired");
                extension.onFinish();
            }
        } else if (!cardExists) {
            Logger.d(extension.tag, "Device requires pairing: starting new Pairing Fragment");
            AsyncManager.runOnUI(new StartPairingRunnable(this));
        } else {
            Logger.d(extension.tag, "Device requires pairing: updating existing Pairing Fragment");
            AsyncManager.runOnUI(new UpdatePairingCardRunnable(this));
        }
    }

    @Override
    public void onFailure(BelsarioError vzbError) {
        // The toast is an extra step; the failure handling below still runs, so the extension
        // fails even when pairing is already in progress.
        if((vzbError != null) && ("COMMAND_FAILED_PAIRING_IN_PROGRESS".equals(vzbError.getError()))) {
            Logger.w(extension.tag, "Start pairing failed because pairing is already in progress");
            Activity activity = CardManager.getCardRegistry().getCurrentActivity();
            // With no current activity, the toast is skipped and only the failure path runs.
            if(activity != null) {
                AsyncManager.runOnUI(new PairingInProgressToastRunnable(this, activity));
            }
        }

        // Without a card, nothing on screen needs updating, so failure is reported on the calling
        // thread; with a card, failure goes through the UI thread.
        if (!cardExists) {
            // There is no pairing fragment to dismiss
            Logger.d(extension.tag, "Cannot check pairing. No ClassicPairingCardFragment created. Error=" + vzbError);
            extension.onFailure();
        } else {
            Logger.d(extension.tag, "Cannot check pairing. Closing ClassicPairingCardFragment. Error=" + vzbError);
            AsyncManager.runOnUI(new FailPairingRunnable(this));
        }
    }
}
