package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The first step on the device the user picked: a TV that is off (and can be woken) is waited
 * for until discovery finds it on; a TV that is on goes on at once.
 */
public class ConnectingCard extends BaseExtension {

    public ConnectingCard(CardHost cardHost) {
        super(cardHost);
    }

    @Override
    public boolean start() {
        if (!super.start()) {
            return false;
        }
        DeviceInstance device = DeviceManager.getInstance().getSelectedDevice();
        if (device != null && device.isPoweredOff()) {
            DeviceManager.getInstance().setSelectedDeviceState(ConnectionState.Status.SCREEN_POWER_ON_STARTED);
            registerLocalReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    checkPoweredOn();
                }
            }, new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED"));
        } else {
            onFinish();
        }
        return true;
    }

    private void checkPoweredOn() {
        DeviceInstance selected = DeviceManager.getInstance().getSelectedDevice();
        for (DeviceInstance device : DeviceRegistry.getInstance().getDevices()) {
            if (device.equals(selected) && !device.isPoweredOff()) {
                DeviceManager.getInstance().setSelectedDevice(device);
                DeviceManager.getInstance().setSelectedDeviceState(ConnectionState.Status.SCREEN_SELECTED);
                onFinish();
                return;
            }
        }
    }
}
