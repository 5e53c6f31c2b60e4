/*
 * Runs a device session as a child state runner and keeps PlaybackTracker tracking on from start
 * until finish or failure. When it registers its event listeners, it adds three broadcast
 * receivers: device cache changed, selected device state changed and connectivity changed. Each
 * receiver forwards to a handler here. The handlers notify callbackRegistry when it is a
 * DeviceListView, or finish the runner once the selected device starts connecting.
 * shouldIgnoreDevice filters candidate devices against the DeviceManager selection and the
 * device's power state. Play options are read from the card that CardManager holds for this
 * runner.
 */
package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import tv.belsario.api.SmartPlayOptions;
import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Logger;

public class DeviceSessionController extends ChildStateRunner implements DeviceSelectionContract.DeviceSelectionListener {

    public DeviceSessionController(CardHost cardHost) {
        super(cardHost);
    }

    @Override
    public boolean start(CardHost cardHost) {
        // Tracking begins before super.start runs, so it is already active for whatever the parent
        // start sets off.
        PlaybackTracker.getInstance().startTracking();
        return super.start(cardHost);
    }

    @Override
    public boolean onFinish(CardHost cardHost) {
        // Finish and failure are both exits that stop tracking, and each stops it before
        // delegating to the parent.
        PlaybackTracker.getInstance().stopTracking();
        return super.onFinish(cardHost);
    }

    @Override
    public boolean onFailure() {
        PlaybackTracker.getInstance().stopTracking();
        return super.onFailure();
    }


    //================================================
    // Event Listeners
    //================================================

    @Override
    protected void registerEventListeners() {
        // The parent's receivers are registered first, and the three below are added alongside
        // them.
        super.registerEventListeners();

        /**
         * Listen for changes to the device cache
         */
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.d(logTag, "DEVICE_CACHE_ALLOWED_DEVICES_CHANGED_EVENT received");

                DeviceSessionController.this.onDeviceCacheChanged();
            }
        }, new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED"));

        /**
         * Listen for changes in selected device state
         */
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.d(logTag, "SELECTED_DEVICE_STATE_CHANGED_EVENT received");

                DeviceSessionController.this.onSelectedDeviceStateChanged();
            }
        }, new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));

        /**
         * Listen for changes in connectivity
         */
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.d(logTag, "CONNECTIVITY_ACTION received");
                // onConnectivityChanged is private, so the anonymous receiver reaches it through
                // the enclosing instance.
                onConnectivityChanged();
            }
        }, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }


    //================================================
    // DeviceSelectionListener and ChildStateRunner Implementation
    //================================================

    @Override
    public void onDeviceSelected(DeviceInstance deviceInst) {
        // no op
    }

    @Override
    public void onSelectionCleared() {
        // no op
    }

    @Override
    public SmartPlayOptions getPlayOptions() {
        // The card is looked up by this runner on every call rather than being cached.
        return (CardManager.getInstance().getCard(DeviceSessionController.this)).getSmartPlayOptions();
    }


    //================================================
    // Device filtering
    //================================================

    protected boolean shouldIgnoreDevice(DeviceInstance deviceInstance) {

        // Returns true when the candidate equals the pre-selected device, equals the selected
        // device, or is powered off and cannot be powered on. The checks run in that order. A
        // powered-off device that is already selected is therefore ignored without a power check
        // or a user message.
        BelsarioContext belsarioContext = BelsarioContext.getInstance();

        DevicePowerChecker devicePwrChkr = new DevicePowerChecker(belsarioContext.getContext());
        DeviceInstance preSelectedDeviceInst = DeviceManager.getInstance().getPreSelectedDevice();
        DeviceInstance selectedDeviceInst = DeviceManager.getInstance().getSelectedDevice();


        // Both DeviceManager lookups may be null when nothing is chosen, so they are null-checked
        // before equals is called on the candidate.
        if (preSelectedDeviceInst != null &&
                deviceInstance.equals(preSelectedDeviceInst)) {

            Logger.d(logTag, "Ignoring newly selected device - already pre-selected");
            return true;
        }

        if (selectedDeviceInst != null &&
                deviceInstance.equals(selectedDeviceInst)) {

            Logger.d(logTag, "Ignoring newly selected device - already selected");
            return true;
        }

        /**
         * Ignore devices that are off and cannot be powered on
         */
        if (deviceInstance.isPoweredOff()) {

            if (!devicePwrChkr.canPowerOn(deviceInstance)) {

                Logger.d(logTag, "Ignoring newly selected device - cannot be powered on");

                // The "power on" message is shown only when a registry is attached. The device is
                // ignored either way.
                if (callbackRegistry != null) {
                    callbackRegistry.showMessage(
                            String.format ("Power on your %1$s to play videos",
                                    deviceInstance.getDeviceType().getDisplayName()));
                }
                return true;
            }
        }

        // Reached only for a new device that is powered on, or that is off but can be powered on.
        return false;
    }


//================================================
// Event handlers
//================================================

    /**
     *  Handle device cache updates: a card that lists devices is told
     */
    protected void onDeviceCacheChanged() {
        // The instanceof test is false for a null registry, so with no list view attached the
        // event is dropped.
        if (callbackRegistry instanceof DeviceSelectionContract.DeviceListView) {
            ((DeviceSelectionContract.DeviceListView) callbackRegistry).onDeviceListChanged();
        }
    }

    /**
     * Handle changes to connectivity
     */
    private void onConnectivityChanged() {
        // The subclass hook runs before the view hears of the network change, so any connection
        // state it updates is current when the view reacts.
        checkDisconnected();
        if (callbackRegistry instanceof DeviceSelectionContract.DeviceListView) {
            ((DeviceSelectionContract.DeviceListView) callbackRegistry).onNetworkChanged();
        }
    }

    /**
     * The network changed: a subclass may look at its connection again.
     */
    protected void checkDisconnected() {
    }

    /**
     * Handle device state changes
     */
    protected void onSelectedDeviceStateChanged() {
        // The state is read from DeviceManager on each broadcast; the intent carries nothing that
        // is used here.
        ConnectionState.Status screenConnectionStatus = DeviceManager.getInstance().getSelectedDeviceState();

        switch (screenConnectionStatus) {
            case SCREEN_APP_LAUNCH_STARTED:
            case SCREEN_CONNECTION_STARTED:
            case SCREEN_CONNECTED:
                // Launch started, connection started and connected all end this runner. The state
                // is logged, the finished flag is cleared, and then the parent's no-argument
                // onFinish() runs. Every other state leaves the runner running.
                Logger.d(logTag, "onFinish() - Device state changed to: " + screenConnectionStatus);

                finished = false;
                onFinish();
                break;
            default:
                break;
        }

    }

}
