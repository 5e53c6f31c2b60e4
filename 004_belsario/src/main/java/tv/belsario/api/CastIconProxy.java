/*
 * Derives one cast-icon state from three signals: whether the SDK is active, how many devices the
 * registry holds, and the connection status of the selected device. The constructor registers
 * local broadcast receivers for a change in each signal. Each receiver and the constructor
 * recompute the state through updateState. setState pushes the result to listeners only when it
 * differs from the current value. Callers can also read the state directly, launch the cast flow
 * from an activity, and get a sorted list of allowed device display names from configuration.
 */
package tv.belsario.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.belsario.config.api.ConfigDBException;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.repackaged.ConnectionState;
import tv.belsario.repackaged.DeviceRegistry;
import tv.belsario.repackaged.DeviceManager;
import tv.belsario.repackaged.DeviceType2;
import tv.belsario.utils.Logger;

public class CastIconProxy {

    private static final String TAG = "CastIconProxy";

    private Context context;
    /**
     * Starts as DEACTIVATED, so a first computation that also yields DEACTIVATED sends no
     * notification.
     */
    private CastingState state;
    /**
     * Being a copy-on-write set, adding the same listener twice keeps one entry, and
     * notifyListeners iterates a snapshot, so a listener may add or remove listeners from inside
     * onStateChange.
     */
    private CopyOnWriteArraySet<CastIconStateListener> listeners;
    /**
     * Every receiver registered through registerReceiver, kept so unregisterReceivers can remove
     * them all from the local broadcast manager.
     */
    private ArrayList<BroadcastReceiver> receivers;

    public CastIconProxy(Context context) {
        state = CastingState.DEACTIVATED;
        // Stores the application context rather than the one passed in, so a passed Activity is
        // not held by the proxy or its broadcast registrations.
        this.context = context.getApplicationContext();
        listeners = new CopyOnWriteArraySet<>();
        receivers = new ArrayList<>();

        registerReceivers();
    }

    private void registerReceivers() {

        registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Logger.i(TAG, "External signal - SDK mode changed with isSDKActive = " + BelsarioContext.getInstance().isSDKActive());
                        updateState();
                    }
                },
                new IntentFilter("tv.belsario.action.SDK_MODE_CHANGED")
        );

        registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Logger.i(TAG, "External signal - Selected device state changed = " + DeviceManager.getInstance().getSelectedDeviceState());
                        updateState();
                    }
                },
                new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED")
        );

        registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Logger.i(TAG, "External signal - Device cache changed with deviceCount = "+ DeviceRegistry.getInstance().getDeviceCount());
                        updateState();
                    }
                },
                new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED")
        );

        // Sets the initial state without waiting for a broadcast; no listener can be registered
        // yet during construction, so this only updates the field.
        updateState();
    }

    private void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, intentFilter);
        receivers.add(receiver);
    }

    private void unregisterReceivers() {
        for (BroadcastReceiver receiver: receivers) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        receivers.clear();
    }

    private void notifyListeners() {
        Logger.d(TAG, "notifyListeners - State: " + this.state.name());
        for (CastIconStateListener listener : listeners) {
            listener.onStateChange(this.state);
        }
    }

    /**
     * The checks are ordered: an inactive SDK wins over everything, then an empty registry, then
     * the selected device status. For example, SDK active, 2 devices and SCREEN_PAIRING_STARTED
     * give CONNECTING, while SDK active with 0 devices gives UNAVAILABLE whatever the selected
     * device is.
     */
    private void updateState() {
        if (!BelsarioContext.getInstance().isSDKActive()) {
            setState(CastingState.DEACTIVATED);
        } else {
            updateDeviceState();
        }
    }

    private void updateDeviceState() {

        // Update based on available-ness
        if (DeviceRegistry.getInstance().getDeviceCount() == 0)
            setState(CastingState.UNAVAILABLE);
        else
            updateSelectedDeviceState();
    }

    private void updateSelectedDeviceState() {

        ConnectionState.Status connectionState = DeviceManager.getInstance().getSelectedDeviceState();
        // Revisit to see if the CONNECTING state can be changed
        switch (connectionState) {

            case SCREEN_SELECTED:
            case SCREEN_PAIRING_STARTED:
            case SCREEN_INSTALL_STARTED:
            case SCREEN_APP_LAUNCH_STARTED:
            case SCREEN_CONNECTION_STARTED:
                setState(CastingState.CONNECTING);
                break;

            case SCREEN_CONNECTED:
                setState(CastingState.CONNECTED);
                break;

            // Every status other than the five in-progress ones and SCREEN_CONNECTED maps to
            // DISCONNECTED.
            default:
                setState(CastingState.DISCONNECTED);

        }
    }

    /**
     * Enum values can be compared by identity, so repeated broadcasts that leave the state
     * unchanged produce no listener calls.
     */
    private void setState(CastingState newState) {

        // Notify only if the state has changed
        if (newState != state) {
            state = newState;
            notifyListeners();
        }

    }

    /**
     * Perform click on the cast icon.
     *
     * @param activity The current activity; ignored when null.
     */
    public void performClick(Activity activity) {
        if (activity == null) {
            return;
        }
        BelsarioContext.getInstance().launchCastFlow(activity);
    }

    public void addStateChangeListener(CastIconStateListener castStateChangeListener) {

        // Null is ignored rather than stored, so notifyListeners never meets a null entry.
        if (castStateChangeListener == null) {
            return;
        }

        listeners.add(castStateChangeListener);
    }

    public void removeStateChangeListener(CastIconStateListener castStateChangeListener) {

        if (castStateChangeListener == null) {
            return;
        }

        listeners.remove(castStateChangeListener);
    }

    public CastingState getCastState() {
        return state;
    }

    /**
     * Maps each allowed device id from configuration to its type's display name, drops ids that
     * resolve to UNKNOWN, and returns the names in natural String order. Each call builds a new,
     * modifiable list.
     */
    public List<String> getAllowedScreenDevices() {

        List<String> deviceList = new ArrayList<String>();
        try {
            Set<String> allowedDeviceSet = ConfigManager.getInstance().getAllowedDeviceSet();
            for (String deviceId : allowedDeviceSet) {
                DeviceType2 type = DeviceType2.fromId(deviceId);
                if (!DeviceType2.UNKNOWN.equals(type)) {
                    deviceList.add(type.displayName);
                }
            }

            try {
                // A sort failure is only logged; the names are then returned in the set's
                // iteration order.
                Collections.sort(deviceList);
            } catch(Exception e) {
                Logger.w(TAG, e.getLocalizedMessage());
            }
        } catch (ConfigDBException e) {
            // A configuration read failure is not passed to the caller; whatever names were
            // gathered before it, possibly none, are returned.
            e.printStackTrace();
        }

        return deviceList;
    }

    public interface CastIconStateListener {
        void onStateChange(CastingState castState);
    }
}
