/*
 * Runs the app-presence step of a card flow for the selected device: start asks that device's
 * controller whether the app is present, then finishes, shows this card, or starts a child state.
 * The child depends on the controller's install support, the session type and a per-device-type
 * config flag. Results come back asynchronously through the controller callback, the
 * selected-device broadcast, onPairingResult, showError and onDismissed, and each of these can end
 * the state through the base runner's onFinish or onFailure. When the device-picking child
 * finishes, the check runs again against whatever device is selected then.
 */
package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Checks whether the app is installed on the selected device. It finishes if so; otherwise it
 * shows this card (after the multi-device smart install's pick, when several TVs can install it)
 * or starts a guided or manual install child.
 */
public class AppInstallState extends ChildStateRunner implements PairingView {

    public AppInstallState(CardHost host) {
        super(host);
    }

    @Override
    protected boolean showCard() {
        // The base class decides whether a card may be shown; when it refuses, no card is put up
        // and false goes back to the caller.
        if (!super.showCard()) {
            return false;
        }
        // The handle from the card manager is kept in the inherited cardHandle field.
        cardHandle = CardManager.getCards().show(this);
        return true;
    }

    @Override
    protected void registerListeners() {
        // Every state-change broadcast for the selected device goes to handleDisconnect, which
        // fails the state only when the new status is DISCONNECTED.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleDisconnect();
            }
        }, new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));
    }

    @Override
    public boolean start(CardHost host) {
        // When the base start refuses, no install check is made and false is returned.
        if (!super.start(host)) {
            return false;
        }

        // The device is read once at start; with nothing selected, checkAppInstalled receives null
        // and fails the state.
        checkAppInstalled(DeviceManager.getInstance().getSelectedDevice());

        return true;
    }

    private void checkAppInstalled(final DeviceInstance device) {
        Logger.d(logTag, "STEP 1: GetAppStatus device="+device);

        // A null device and a device without a controller both fail the state at once, with no
        // controller call.
        final DeviceController deviceController = (device != null ? device.controller : null);
        if (deviceController != null) {
            deviceController.checkAppInstalled(new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean appInstalled) {
                    if (appInstalled) {
                        Logger.d(logTag, "App is already installed");
                        onFinish();
                    } else {
                        Logger.d(logTag, "App is not installed, proceeding with install");
                        launchInstallCard(device);
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.d(logTag, "App Install check failed: " + error.getMessage());
                    // The qualifier is required: the callback's own onFailure(BelsarioError) hides
                    // the outer no-argument method, so an unqualified call would not compile.
                    AppInstallState.this.onFailure();
                }
            });
        } else {
            onFailure();
        }
    }

    private void launchInstallCard(DeviceInstance device) {
        Logger.d(logTag, "Launching app install card "+device);

        final DeviceController deviceController = device.controller;
        if (deviceController != null) {
            if (deviceController.isAppInstallSupported()) {
                // The picker child runs only outside a SMART_INSTALL session and with more than
                // one installable device; for example, three installable TVs in a plain session
                // start the picker, while one TV, or any count inside a smart-install session,
                // shows this card.
                if (!CardManager.getSessionRegistry().getSession(this).hasType(SessionType.SMART_INSTALL)
                        && MultiDeviceSmartInstallState.getInstallableDevices().size() > 1) {
                    // Several TVs can take the app: the user picks the one to install it on
                    startChild(MultiDeviceSmartInstallState.class);
                } else {
                    // Just show this card
                    showCard();
                }
            } else {
                // The flag comes from the "enable" key of the config named by the device type's
                // configName; a missing or unreadable value defaults to FALSE, which picks the
                // manual install child.
                Boolean needsGuidedInstall =
                        (Boolean) JSONReadHelper.readBoolean(UiStrings.getInstance().getDeviceConfig(
                                device.getDeviceType().configName), "enable").getValueOrDefault(Boolean.FALSE);

                if (needsGuidedInstall) {
                    // Launch the guided install card
                    startChild(GuidedInstallCardPresenter.class);
                } else {
                    // Launch the ManualInstall card
                    startChild(ManualInstallCardPresenter.class);
                }
            }
        } else {
            onFailure();
        }
    }

    /** The TV to install on is picked: the install goes on with it. */
    @Override
    protected boolean checkChildFinished(CardHost result) {
        if (!super.checkChildFinished(result)) {
            return false;
        }
        // Only the picker child changes the selected device, so only it triggers a recheck; if the
        // newly chosen TV already has the app, the state finishes.
        if (child instanceof MultiDeviceSmartInstallState) {
            checkAppInstalled(DeviceManager.getInstance().getSelectedDevice());
        }
        return true;
    }

    private void handleDisconnect() {
        ConnectionState.Status cState = DeviceManager.getInstance().getSelectedDeviceState();
        if (cState.equals(ConnectionState.Status.DISCONNECTED)) {
            onFailure();
        }
    }

    @Override
    public void onPairingResult(boolean success, DeviceInstance currentDevice) {

        // currentDevice is dereferenced before any check, so callers must pass a non-null device.
        Logger.d(logTag, String.format("App install completed on %s, success = %s",
                currentDevice.friendlyName, success));

        if (success) {

            final DeviceInstance updatedDevice = DeviceManager.getInstance().getSelectedDevice();
            // A success for a device that is no longer selected is dropped without finishing or
            // failing, so a late result from an earlier selection cannot end the flow for the
            // current one.
            if (!currentDevice.equals(updatedDevice)) {
                Logger.d(logTag, "Ignoring callback from outdated selection " + currentDevice);
                return;
            }

            this.waitingForInstall = false;
            onFinish();
        } else {
            // Failures are not filtered by device: any unsuccessful result fails the state.
            onFailure();
        }
    }

    @Override
    public void showError(String message) {
        // The selection is cleared before failing, the same cleanup onDismissed performs.
        Logger.d(logTag, "App install failed with error: " + message);
        // cleanup
        DeviceManager.getInstance().clearSelection();
        onFailure();
    }

    @Override
    public int getRequestId() {
        EntryPointSession session = CardManager.getEntryPoints().getSession(this);
        // Returns 1 for a SMART_HELP entry point or for a session of type SMART_INSTALL,
        // CAST_INTRODUCTION or PAIRING, and 0 otherwise; this lookup uses the entry-point
        // registry, not the session registry used in launchInstallCard.
        if (session.getEntryPointType() == EntryPointManager.EntryPointType.SMART_HELP) {
            return 1;
        } else if (session.hasType(SessionType.SMART_INSTALL) || session.hasType(SessionType.CAST_INTRODUCTION) || session.hasType(SessionType.PAIRING)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    protected void onDismissed() {
        // Dismissal by the user is treated as a failure after the selection is cleared.
        Logger.d(logTag, "App install card was dismissed");
        DeviceManager.getInstance().clearSelection();
        onFailure();
    }
}
