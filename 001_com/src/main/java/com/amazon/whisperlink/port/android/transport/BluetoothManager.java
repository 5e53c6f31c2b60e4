/*
 * Wraps the device's default Bluetooth adapter and turns system Bluetooth broadcasts into calls on
 * registered listeners. Once register() adds a receiver to the context, each matching broadcast
 * reaches StateReceiver. StateReceiver reads the intent's extras and calls one synchronized
 * dispatch method, which updates the cached enabled or connected flag and calls every listener in
 * the order it was added. The listener list, both flags and the receiver field are guarded by this
 * object's monitor, which BluetoothSocketFactory also locks around its own adapter work. The
 * constructor fails with WhisperLinkException when there is no adapter or no adapter address.
 */
package com.amazon.whisperlink.port.android.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.amazon.whisperlink.util.WhisperLinkException;

import java.util.ArrayList;

public class BluetoothManager {
    private Context context;
    private BluetoothAdapter adapter;
    /**
     * Set only from STATE_CHANGED broadcasts and never read from the adapter, so it starts false
     * and stays false until the adapter changes state after register().
     */
    private boolean enabled;
    /**
     * Set only from CONNECTION_STATE_CHANGED broadcasts, starting false, in the same way as
     * enabled.
     */
    private boolean connected;
    private ArrayList<Listener> listeners;
    private BroadcastReceiver receiver;

    /**
     * Callbacks run on the thread Android uses to deliver the broadcast, while this manager's lock
     * is held. A listener that blocks therefore holds up every other dispatch and every
     * synchronized getter.
     */
    public interface Listener {
        void setEnabled2(boolean enabled);

        void onConnectionChanged(boolean connected, BluetoothDevice bluetoothDevice);

        void onDeviceFound(BluetoothDevice bluetoothDevice);

        void onDiscoveryStarted();

        void onDiscoveryFinished();

        void onScanModeChanged();
    }

    /**
     * Maps each filtered action to one dispatch call. Actions or extra values that match no branch
     * below are dropped without notice.
     */
    private class StateReceiver extends BroadcastReceiver {

        private StateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int connState;
            if ("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED".equals(action)) {
                // -1 is the fallback when the extra is absent and matches neither branch, so
                // nothing is dispatched. Only 2 and 0 are acted on: 2 passes on the device from
                // the intent, and 0 passes null.
                connState = intent.getIntExtra("android.bluetooth.adapter.extra.CONNECTION_STATE", -1);
                if (connState == 2) {
                    BluetoothManager.this.dispatchConnectionState(true, (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE"));
                } else if (connState == 0) {
                    BluetoothManager.this.dispatchConnectionState(false, null);
                }
            } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
                BluetoothManager.this.dispatchDiscoveryFinished();
            } else if ("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
                BluetoothManager.this.dispatchDiscoveryStarted();
            } else if ("android.bluetooth.device.action.FOUND".equals(action)) {
                // The device comes from the intent's extra and is null if the broadcast carried
                // none; listeners receive it as is.
                BluetoothManager.this.dispatchDeviceFound((BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE"));
            } else if ("android.bluetooth.adapter.action.SCAN_MODE_CHANGED".equals(action)) {
                // connState is reused here to hold the new scan mode.
                connState = intent.getIntExtra("android.bluetooth.adapter.extra.SCAN_MODE", -1);
                // 23: connectable and discoverable; notify only when discoverability ends
                if (intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_SCAN_MODE", -1) != 23) {
                    return;
                }
                // Example: previous 23 and new 21 dispatches; previous 23 and new 23 does nothing;
                // any previous value other than 23 has already returned above.
                if (connState != 23) {
                    BluetoothManager.this.dispatchScanModeChanged();
                }
            } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                // 10: adapter off, 12: adapter on
                connState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
                if (connState == 10) {
                    BluetoothManager.this.dispatchEnabled(false);
                } else if (connState == 12) {
                    BluetoothManager.this.dispatchEnabled(true);
                }
            }
        }
    }

    /**
     * Fields are set before the adapter check, so the catch turns a missing adapter, a null
     * address and any exception from getDefaultAdapter or getAddress into the same
     * WhisperLinkException. The NullPointerException is thrown only to reach that catch.
     */
    public BluetoothManager(Context context) throws WhisperLinkException {
        try {
            this.adapter = BluetoothAdapter.getDefaultAdapter();
            this.listeners = new ArrayList<>();
            this.enabled = false;
            this.connected = false;
            this.context = context;
            if (this.adapter == null || this.adapter.getAddress() == null) {
                throw new NullPointerException();
            }
        } catch (Exception e) {
            throw new WhisperLinkException("Bluetooth not supported on this device.");
        }
    }

    public BluetoothAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * The flag is stored before listeners run, so a listener calling isEnabled() from its callback
     * sees the new value; the reentrant lock allows that call.
     */
    private synchronized void dispatchEnabled(boolean enabled) {
        this.enabled = enabled;
        for (Listener l : this.listeners) {
            l.setEnabled2(enabled);
        }
    }

    /**
     * connected follows the broadcast alone: any value 2 sets it true and any value 0 sets it
     * false, regardless of which device is named.
     */
    private synchronized void dispatchConnectionState(boolean isConnect, BluetoothDevice device) {
        this.connected = isConnect;
        for (Listener l : this.listeners) {
            l.onConnectionChanged(isConnect, device);
        }
    }

    private synchronized void dispatchDiscoveryFinished() {
        for (Listener l : this.listeners) {
            l.onDiscoveryFinished();
        }
    }

    private synchronized void dispatchDiscoveryStarted() {
        for (Listener l : this.listeners) {
            l.onDiscoveryStarted();
        }
    }

    private synchronized void dispatchScanModeChanged() {
        for (Listener l : this.listeners) {
            l.onScanModeChanged();
        }
    }

    private synchronized void dispatchDeviceFound(BluetoothDevice device) {
        for (Listener l : this.listeners) {
            l.onDeviceFound(device);
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice. removeListener removes
     * only the first matching entry per call.
     */
    public synchronized void addListener(Listener inListener) {
        this.listeners.add(inListener);
    }

    public synchronized void removeListener(Listener inListener) {
        this.listeners.remove(inListener);
    }

    /**
     * A second call while a receiver is registered does nothing, so the context never holds two
     * receivers from this manager. No listener callback fires before this runs.
     */
    public synchronized void register() {
        if (this.receiver == null) {
            this.receiver = new StateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
            filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
            filter.addAction("android.bluetooth.device.action.FOUND");
            filter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            this.context.registerReceiver(this.receiver, filter);
        }
    }

    /**
     * Clearing the field lets a later register() install a fresh receiver. Calling this before
     * register(), or calling it twice, does nothing.
     */
    public synchronized void unregister() {
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    public synchronized boolean isConnected() {
        return this.connected;
    }

    public synchronized boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Queries the adapter live, unlike isConnected() and isEnabled(), which return cached
     * broadcast state.
     */
    public synchronized boolean isDiscovering() {
        return this.adapter.isDiscovering();
    }

    public synchronized boolean isDiscoverable() {
        return this.adapter.getScanMode() == 23;
    }

    /**
     * Starts a system activity asking the user to make the device discoverable for 300 seconds,
     * without waiting for an answer. The end of discoverability reaches listeners later through
     * onScanModeChanged.
     */
    public void requestDiscoverable() {
        Intent i = new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
        i.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 300);
        // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
        i.setFlags(268435456);
        this.context.startActivity(i);
    }
}
