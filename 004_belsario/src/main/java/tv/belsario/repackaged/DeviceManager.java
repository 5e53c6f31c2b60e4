package tv.belsario.repackaged;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Logger;

/**
 * The screen the user picked and the state of its connection. Every change is broadcast as
 * SELECTED_DEVICE_STATE_CHANGED. A TV that got connected is remembered for reconnecting until the
 * user disconnects from it.
 */
public class DeviceManager {

    public static final String ACTION_SELECTED_DEVICE_STATE_CHANGED = "tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED";
    private static final String TAG = "DeviceManager";

    private static DeviceManager instance;

    private DeviceInstance selectedDevice;
    private DeviceInstance activeDevice;
    private DeviceInstance reconnectDevice;
    private ConnectionState.Status state = ConnectionState.Status.DISCONNECTED;
    private boolean reconnected;

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public synchronized DeviceInstance getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(DeviceInstance device) {
        synchronized (this) {
            selectedDevice = device;
        }
        notifyChanged();
    }

    /**
     * Picks a screen: it becomes the selected device, in state SCREEN_SELECTED.
     */
    public void selectDevice(DeviceInstance device) {
        synchronized (this) {
            selectedDevice = device;
        }
        setSelectedDeviceState(ConnectionState.Status.SCREEN_SELECTED);
    }

    public synchronized boolean isDeviceSelected() {
        return selectedDevice != null;
    }

    public synchronized ConnectionState.Status getSelectedDeviceState() {
        return state;
    }

    public void setSelectedDeviceState(ConnectionState.Status newState) {
        synchronized (this) {
            if (newState == ConnectionState.Status.SCREEN_CONNECTED && selectedDevice != null) {
                reconnected = selectedDevice.equals(reconnectDevice);
                reconnectDevice = selectedDevice;
            }
            state = newState;
        }
        notifyChanged();
    }

    /**
     * The screen in use: the selected one once it is connected (TV or phone), else null.
     */
    public synchronized DeviceInstance getCurrentDevice() {
        boolean connected = state == ConnectionState.Status.SCREEN_CONNECTED
                || state == ConnectionState.Status.PHONE_CONNECTED;
        return connected ? selectedDevice : null;
    }

    /**
     * The selected screen while its connection is not yet made.
     */
    public synchronized DeviceInstance getPendingDevice() {
        return (getCurrentDevice() == null) ? selectedDevice : null;
    }

    public void clearPendingDevice() {
        if (getPendingDevice() != null) {
            clearSelection();
        }
    }

    /**
     * The TV last connected, kept while its connection is lost, so the flow can go back to it.
     */
    public synchronized DeviceInstance getReconnectDevice() {
        return reconnectDevice;
    }

    public synchronized DeviceInstance getPreSelectedDevice() {
        return reconnectDevice;
    }

    public synchronized boolean didReconnect() {
        return reconnected;
    }

    public synchronized DeviceInstance getActiveDevice() {
        return activeDevice;
    }

    public synchronized void setActiveDevice(DeviceInstance device) {
        activeDevice = device;
    }

    public void clearSelection() {
        synchronized (this) {
            selectedDevice = null;
            activeDevice = null;
            state = ConnectionState.Status.DISCONNECTED;
        }
        notifyChanged();
    }

    /**
     * The selection is dropped once the selected screen is gone; the state is broadcast again.
     */
    public void refreshConnectionState() {
        DeviceInstance device = getSelectedDevice();
        if (device == null) {
            setSelectedDeviceState(ConnectionState.Status.DISCONNECTED);
        } else if (!device.equals(DeviceInstance.getLocalDevice())
                && !DeviceRegistry.getInstance().getDevices().contains(device)) {
            clearSelection();
        } else {
            notifyChanged();
        }
    }

    public void disconnect() {
        disconnect(true);
    }

    /**
     * Ends the connection the user chose to end: the TV's controller disconnects (stopping the
     * video when asked), the selection is cleared and the TV is no longer reconnected to.
     */
    public void disconnect(boolean stopVideo) {
        DeviceInstance device;
        synchronized (this) {
            device = selectedDevice;
            reconnectDevice = null;
            reconnected = false;
        }
        if (device != null && device.controller != null) {
            device.controller.disconnectDevice(stopVideo, "USER_INVOKED_DISCONNECT");
        }
        clearSelection();
    }

    private void notifyChanged() {
        Logger.d(TAG, "Selected device " + getSelectedDevice() + " state " + getSelectedDeviceState());
        LocalBroadcastManager.getInstance(BelsarioContext.getInstance().getContext())
                .sendBroadcast(new Intent(ACTION_SELECTED_DEVICE_STATE_CHANGED));
    }
}
