package tv.belsario.api.session;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.CopyOnWriteArraySet;

import tv.belsario.repackaged.CardManager;
import tv.belsario.repackaged.DeviceRegistry;
import tv.belsario.repackaged.DeviceInstance;
import tv.belsario.repackaged.Analytics;
import tv.belsario.repackaged.DeviceManager;

/**
 * A friendly interface into the Belsario session.
 */
public class BelsarioSessionManager {

    /**
     * Iterating a CopyOnWriteArraySet walks a snapshot, so a listener may add or remove listeners
     * from inside its callback. The set also accepts null, which the notify loop skips.
     */
    private CopyOnWriteArraySet<SessionStateListener> sessionStateListeners;
    private int sessionState;
    private BelsarioSession currentSession;

    public BelsarioSessionManager(Context context) {
        sessionStateListeners = new CopyOnWriteArraySet<>();
        // Starts at 1, the same value used when no devices are cached. registerReceivers then
        // recomputes it at once.
        sessionState = 1;
        registerReceivers(context);
    }

    private void registerReceivers(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(
                deviceCacheReceiver,
                new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED")
        );
        LocalBroadcastManager.getInstance(context).registerReceiver(
                selectedDeviceStateReceiver,
                new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED")
        );

        // Runs once here so the state reflects devices cached before any broadcast arrives.
        updateSessionState();
    }

    private BroadcastReceiver deviceCacheReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateSessionState();
        }
    };

    private BroadcastReceiver selectedDeviceStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateSessionState();
        }
    };

    /**
     * An empty device cache forces state 1 whatever the selected device reports. Listeners hear
     * only real changes, so repeated broadcasts with the same state do nothing.
     */
    private void updateSessionState() {
        int newState;
        boolean noDevices = DeviceRegistry.getInstance().getDevices().isEmpty();

        if (noDevices) {
            // No devices discovered
            newState = 1;
        } else {
            newState = SessionStateMapper.toSessionState(DeviceManager.getInstance().getSelectedDeviceState());
        }

        if (newState != sessionState) {
            applySessionState(newState);
        }
    }

    private void applySessionState(int newState) {
        // 4: connected
        if (4 == newState) {
            DeviceInstance device = DeviceManager.getInstance().getSelectedDevice();
            // Returns without storing the new state or notifying anyone. sessionState keeps its
            // old value, so the next broadcast tries again.
            if (device == null) return;
            currentSession = new BelsarioSession(device);
        } else {
            // Clients of the previous session are released before listeners learn the new state.
            clearCurrentSession();
        }

        sessionState = newState;
        for (SessionStateListener listener : sessionStateListeners) {
            if (listener != null) listener.onSessionStateChanged(sessionState);
        }
    }

    private void clearCurrentSession() {
        if (currentSession != null) {
            currentSession.releaseClients();
        }
        currentSession = null;
    }

    /**
     * Get the current session state
     *
     * @return session state
     */
    public int getSessionState() {
        return sessionState;
    }

    /**
     * Add a session state listener
     *
     * @param listener listener
     */
    public void addSessionStateListener(SessionStateListener listener) {
        // A listener already in the set is not added twice.
        sessionStateListeners.add(listener);
    }

    /**
     * Remove a session state listener
     *
     * @param listener listener
     */
    public void removeSessionStateListener(SessionStateListener listener) {
        sessionStateListeners.remove(listener);
    }

    /**
     * Determine whether a connection is in the process of establishing
     *
     * @return true if connecting
     */
    public boolean isConnecting() {
        return sessionState == 3;
    }

    /**
     * Determine whether there is an active connection
     *
     * @return true if connected
     */
    public boolean isConnected() {
        return sessionState == 4;
    }

    public boolean didReconnect() {
        return DeviceManager.getInstance().didReconnect();
    }

    /**
     * Disconnect the current session. If there is no active session, nothing will occur.
     */
    public void disconnectSession() {
        // Acts only in state 4 with a session. The state change itself arrives later through the
        // selected-device broadcast.
        if (getCurrentSession() != null) {
            DeviceManager.getInstance().disconnect(false);
        }
    }

    /**
     * Get the current BelsarioSession. To determine if your have an active session,
     * consider using {@link #isConnected() isConnected()}.
     *
     * @return the current BelsarioSession, null of there is none
     */
    public BelsarioSession getCurrentSession() {
        // A stale currentSession is never handed out unless the state is 4.
        if (isConnected()) {
            return currentSession;
        }
        return null;
    }

    /**
     * Function to be called when Cast Icon is clicked by user
     *
     * @param activity    Activity from which the CastIcon has been clicked.
     */
    public void onCastIconClicked(Activity activity) {
        CardManager.getInstance().getCastIconHandler().handleClick(activity);
    }

    public void trackDeviceSelectionShownEvent() {
        Analytics.trackDeviceSelectionShown();
    }

}
