/*
 * Drives the pairing flow for the selected device as a card-backed extension. start either asks
 * the device controller for the pairing state or, when the controller does not support pairing,
 * marks the device state and finishes at once. PairingCheckCallback reacts to each check result,
 * and may call initialize to create the pairing card. confirmPin sends the entered PIN through
 * PinConfirmCallback, which on a wrong PIN schedules a delayed recheck through scheduleRetry. A
 * broadcast receiver fails the flow when the selected device becomes DISCONNECTED, and
 * onDeactivate cancels any pending retry.
 */
package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import tv.belsario.utils.Async.AsyncManager;

/**
 * An extension that presents the Pairing Fragment
 */
public class PairingCheckExtension extends BaseExtension implements PairingContract.PairingPresenter {

    /**
     * Holds only the most recent retry; each scheduleRetry call replaces it, and onDeactivate
     * cancels that one.
     */
    private Runnable retryTask;

    public PairingCheckExtension(CardHost host) {
        super(host);
    }

    /**
     * PinConfirmCallback calls this with 500 ms after a wrong PIN; the recheck passes cardExists
     * true, so an unpaired result refreshes the existing card rather than creating a new one.
     */
    final void scheduleRetry(long delayMillis) {
        retryTask = new Runnable() {
            @Override
            public void run() {
                checkPairing(true);
            }
        };
        AsyncManager.runOnUIDelayed(retryTask, delayMillis);
    }

    private void checkDisconnected() {
        // Runs on every selected-device state broadcast but fails the flow only when the new state
        // is DISCONNECTED.
        if (DeviceManager.getInstance().getSelectedDeviceState().equals(ConnectionState.Status.DISCONNECTED)) {
            onFailure();
        }
    }

    private void checkPairing(boolean cardExists) {
        DeviceInstance selectedDevice = DeviceManager.getInstance().getSelectedDevice();

        // With no selected device or no controller, no check is made and no callback fires, so the
        // flow stays where it is.
        if (selectedDevice != null && selectedDevice.controller != null) {
            selectedDevice.controller.checkPairing(new PairingCheckCallback(this, cardExists));
        }
    }

    @Override
    protected boolean initialize() {
        // The card is created and the session typed as PAIRING only after the base initialize
        // succeeds; it is invoked from StartPairingRunnable on the UI thread.
        if (super.initialize()) {
            this.card = CardManager.getCardRegistry().createCard(this);

            CardManager.getSessionRegistry().getSession(this).setType(SessionType.PAIRING);
            return true;
        }
        return false;
    }

    @Override
    public boolean start(CardHost host) {
        if (super.start(host)) {
            DeviceInstance selectedDevice = DeviceManager.getInstance().getSelectedDevice();

            // A missing device or controller still takes the check path, where checkPairing then
            // does nothing; only a controller that reports no pairing support skips straight to
            // finishing.
            if ((selectedDevice == null) || (selectedDevice.controller == null) || (selectedDevice.controller.isPairingSupported())) {
                checkPairing(false);
            } else {
                DeviceManager.getInstance().setSelectedDeviceState(ConnectionState.Status.SCREEN_PAIRING_STARTED);
                onFinish();
            }
            // True is returned whenever the base start succeeded, whichever branch ran.
            return true;
        }
        return false;
    }

    @Override
    protected void onDeactivate() {
        // Cancelling before super.onDeactivate stops a queued retry from running checkPairing
        // after the extension is deactivated.
        if (retryTask != null) {
            AsyncManager.cancelUIRunnable(retryTask);
            retryTask = null;
        }

        super.onDeactivate();
    }

    @Override
    protected void registerReceivers() {
        registerLocalReceiver(new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                checkDisconnected();
                            }
                        },
                new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED")
        );
    }

    @Override
    public void confirmPin(String pinEntered) {
        DeviceInstance selectedDevice = DeviceManager.getInstance().getSelectedDevice();

        if (selectedDevice != null) {
            if (selectedDevice.controller != null) {
                // The progress message appears only if a card exists; the PIN is sent either way.
                if(this.card != null) {
                    ((PairingContract.PairingView) this.card).showProgressMessage("Checking...");
                }
                selectedDevice.controller.confirmPairing(pinEntered, new PinConfirmCallback(this, pinEntered));
            }
        }
    }

    @Override
    public void retryPairingCheck() {
        // Posted to the UI thread and run with cardExists true, so an unpaired result updates the
        // current card.
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                checkPairing(true);
            }
        });
    }
}
