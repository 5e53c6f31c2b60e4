/*
 * Shows a short toast on the given activity saying pairing is already in progress; posted to the
 * UI thread, which Toast requires.
 */
package tv.belsario.repackaged;

import android.app.Activity;
import android.widget.Toast;

import tv.belsario.utils.Logger;

class PairingInProgressToastRunnable implements Runnable {
    final PairingCheckCallback callback;
    final Activity activity;

    PairingInProgressToastRunnable(PairingCheckCallback cb, Activity act) {
        callback = cb;
        activity = act;
    }

    @Override
    public void run() {
        Logger.v(callback.extension.tag, "Showing pairing already in progress toast");
        Toast.makeText(activity, "Pairing is already in progress. Try again later.", Toast.LENGTH_SHORT).show();
    }
}
