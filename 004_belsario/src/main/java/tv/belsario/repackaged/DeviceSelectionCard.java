/*
 * Drives device selection for a cast flow and then steps through a fixed chain of child cards.
 * With a device already chosen, start goes straight to handlePreSelectedDevice, and the card view
 * is created only when that device is not the local one. With no device chosen, the card is shown
 * and waits for onDeviceSelected. Each child that finishes starts the next: ConnectingCard,
 * UserAuthStateManager, the pre-selected handling, PairingCheckExtension, AppInstallState,
 * PlaybackCard. The flow ends in advanceSelection, which finishes at once while a cast session is
 * active or connecting, and otherwise after a two-second UI timer that later selection or
 * disconnection events cancel.
 */
package tv.belsario.repackaged;

import tv.belsario.ui.workflows.common.userAuth.UserAuthStateManager;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

public class DeviceSelectionCard extends DeviceSessionController {

    private Runnable selectionTimer;

    public DeviceSelectionCard(CardHost host) {
        super(host);
    }

    private void advanceSelection() {
        if (CastManager.getInstance().getActiveSession() != null ||
            CastManager.getInstance().getConnectingSession() != null) {
            finished = false;
            onFinish();
        } else {
            startCountDown();
        }
    }

    private void startCountDown() {
        Logger.d(logTag, "Starting selection count down timer");
        // Any pending timer is cancelled first, so at most one countdown is scheduled and a
        // restart begins the two seconds again.
        cancelCountDown();
        selectionTimer = new Runnable() {
            public void run() {
                onCountDownFinished();
            }
        };
        // The runnable is kept in selectionTimer so that cancelCountDown can remove this exact
        // instance from the UI queue.
        AsyncManager.runOnUIDelayed(selectionTimer, 2000L);
    }

    private void cancelCountDown() {
        Logger.d(logTag, "Aborting selection count down timer");
        if (selectionTimer != null) {
            AsyncManager.cancelUIRunnable(selectionTimer);
            // Clearing the field makes later cancels do nothing beyond logging.
            selectionTimer = null;
        }
    }

    private void onCountDownFinished() {
        Logger.d(logTag, "Finished selection count down timer");
        onFinish();
    }

    private void handlePreSelectedDevice() {
        DeviceInstance selectedDevice = DeviceManager.getInstance().getSelectedDevice();
        Logger.d(logTag, "handlePreSelectedDevice: " + (selectedDevice != null ? selectedDevice.friendlyName : "NULL"));
        // A controller is built only when the device has none, so one already attached is reused.
        if (selectedDevice != null && selectedDevice.controller == null) {
            selectedDevice.controller = DeviceController.forDevice(selectedDevice);
        }
        DeviceManager.getInstance().setActiveDevice(selectedDevice);
        Analytics.trackDeviceSelection();
        if (view != null) {
            ((DeviceSelectionContract.DeviceSelectionView) view).setMode(0);
        }
        // The local device needs no pairing check
        if (selectedDevice.equals(DeviceInstance.getLocalDevice())) {
            advanceSelection();
        } else if (selectedDevice.controller == null) {
            // No way to command this TV: the selection is dropped and the flow fails, as
            // AppInstallState does without a controller or on an install error
            Logger.e(logTag, "No controller for " + selectedDevice);
            DeviceManager.getInstance().clearSelection();
            onFailure();
        } else {
            // Otherwise do a pairing check before proceeding
            startChild(PairingCheckExtension.class);
        }
    }

    @Override
    protected boolean initialize() {
        if (!super.initialize()) {
            return false;
        }
        // The card view exists only after this call, which is why other methods check view for
        // null before casting it.
        view = CardManager.getInstance().createCard(this);
        return true;
    }

    @Override
    public boolean start(CardHost host) {
        if (!super.start(host)) {
            return false;
        }
        DeviceInstance selectedDevice = DeviceManager.getInstance().getSelectedDevice();
        if (selectedDevice != null) {
            // The local device skips creating the card and goes straight to the pre-selected
            // handling.
            if (!selectedDevice.equals(DeviceInstance.getLocalDevice())) {
                initialize();
            }
            handlePreSelectedDevice();
            return true;
        } else {
            Logger.d(logTag, "Showing DeviceSelection card");
            initialize();
            return true;
        }
    }

    @Override
    protected boolean checkChildFinished(CardHost finishedChild) {
        if (!super.checkChildFinished(finishedChild))
            return false;
        // The finished child picks the next step, for example a finished PairingCheckExtension
        // starts AppInstallState and a finished AppInstallState starts PlaybackCard.
        if (child instanceof ConnectingCard) {
            if (view != null) {
                ((DeviceSelectionContract.DeviceSelectionView) view).refresh();
            }
            startChild(UserAuthStateManager.class);
            return true;
        } else if (child instanceof UserAuthStateManager) {
            handlePreSelectedDevice();
            return true;
        } else if (child instanceof PairingCheckExtension) {
            startChild(AppInstallState.class);
            return true;
        } else if (child instanceof AppInstallState) {
            startChild(PlaybackCard.class);
            return true;
        } else if (child instanceof PlaybackCard) {
            advanceSelection();
            return true;
        }
        // A child of any other type is still reported as handled, with no next step started.
        return true;
    }

    @Override
    protected void checkDisconnected() {
        DeviceManager.getInstance().refreshConnectionState();
    }

    @Override
    protected void onDeactivate() {
        cancelCountDown();
        if (child != null) {
            // Stopping the card while a connection is still in progress marks the selected device
            // DISCONNECTED before that child is stopped.
            if (child instanceof ConnectingCard) {
                DeviceManager.getInstance().setSelectedDeviceState(
                        ConnectionState.Status.DISCONNECTED);
            }
            child.stop();
            child = null;
        }
        super.onDeactivate();
    }

    @Override
    public void onDeviceSelected(DeviceInstance device) {
        // Devices that shouldIgnoreDevice rejects leave the current state untouched.
        if (shouldIgnoreDevice(device))
            return;

        Logger.d(logTag, "User selected a device: " + device.friendlyName);
        // A fresh pick stops any countdown, so the card cannot finish while the new connection is
        // being made.
        cancelCountDown();
        DeviceManager.getInstance().selectDevice(device);
        startChild(ConnectingCard.class);
    }

    @Override
    public void onSelectionCleared() {
        // Clearing the selection ends this card right away, with no countdown.
        onFinish();
    }

    @Override
    protected void onSelectedDeviceStateChanged() {
        // A disconnect cancels a pending countdown, and the view is refreshed for every state
        // change.
        if (DeviceManager.getInstance().getSelectedDeviceState() == ConnectionState.Status.DISCONNECTED) {
            cancelCountDown();
        }
        if (view != null) {
            ((DeviceSelectionContract.DeviceSelectionView) view).refresh();
        }
    }
}
