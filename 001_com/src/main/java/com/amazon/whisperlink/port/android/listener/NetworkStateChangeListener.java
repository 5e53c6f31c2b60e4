package com.amazon.whisperlink.port.android.listener;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.rcm.RemoteConfigManager;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.concurrent.Future;

/**
 * Broadcast Receiver that detects connectivity and network changes and dispatches network state
 * changes to listeners to updated their properties.
 *
 */
public class NetworkStateChangeListener extends BroadcastReceiver {

    /**
     * State is changed on the receiving thread. Listeners are notified through handler with a new
     * snapshot object each time, never with the live networkState.
     */
    private static final String TAG = "NetworkStateChangeListener";

    protected NetworkStateSnapshot networkState;
    private volatile boolean usesHandlerThread = false;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Stays false until the first CONNECTIVITY_ACTION arrives, so an earlier mobile intent is
     * treated as no connectivity.
     */
    private boolean connected = false;
    /**
     * TYPE_DUMMY marks "no usable network" throughout this class.
     */
    private int networkType = ConnectivityManager.TYPE_DUMMY;
    private Future<Object> pendingTask = null;

    /**
     * Constructs a NetworkStateChangeListener.
     *
     * @param context the {@link Context} used to get current network info while starting up the
     *     newly constructed listener object
     * @param handlerThreadHandler the {@link Handler} on which tasks will be scheduled
     */
    public NetworkStateChangeListener(Context context, Handler handlerThreadHandler) {
        // A handler is required because postNetworkState, including the one at the end of this
        // constructor, calls it directly.
        if (handlerThreadHandler == null) {
            throw new IllegalArgumentException("Input handler is null");
        }
        handler = handlerThreadHandler;
        usesHandlerThread = false;
        networkState = new NetworkStateSnapshot();
        networkType = getActiveNetworkType(context);
        updateNetworkFlags(networkType);
        setBluetoothState(BluetoothAdapter.STATE_OFF);
        // Mobile starts disallowed until the mobile intent says otherwise, so only wifi or
        // ethernet count as connected at first.
        setMobileConnectionAllowed(false);
        postNetworkState(new NetworkStateSnapshot(networkState));
    }

    /**
     * Constructs a NetworkStateChangeListener that uses its own handler thread.
     */
    @Deprecated
    public NetworkStateChangeListener() {
        // handler stays null until start(), so no state may be posted before then.
        usesHandlerThread = true;
        networkState = new NetworkStateSnapshot();
    }

    /**
     * Called when a Bluetooth state has changed.
     *
     * @param context
     */
    private void onBluetoothChanged(Context context) {
        postNetworkState(new NetworkStateSnapshot(networkState));
    }

    /**
     * Called when the Connectivity State of the Android device has changed.
     *
     * @param context {@link Context} from which to get the current connectivity state.
     */
    private void onConnectivityChanged(Context context) {
        // The connectivity manager is fetched only while the last broadcast reported connectivity.
        ConnectivityManager conn = null;
        if (isConnectivityAvailable()) {
            conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                WhisperLinkLog.error(TAG, "No connectivity manager found on platform");
            }
        }

        /* Only if we were connected and currently do not have connectivity, do we want to report that we lost the network.
         *  Because when the device boots up and the network is still not up, we would be receiving network changed events but there will be no active network.
         *  In such a case we still want to change the device state to connected when we get an active network.
         */
        if (!isConnectivityAvailable() || conn == null) {
            // Loss is reported only when the previous type counted as connected. Otherwise
            // networkType is reset silently, so boot-time broadcasts with no network post nothing.
            if (networkType == ConnectivityManager.TYPE_ETHERNET
                    || networkType == ConnectivityManager.TYPE_WIFI
                    || (networkState.getMobileConnectionAllowed()
                            && networkType == ConnectivityManager.TYPE_MOBILE)) {
                updateNetworkFlags(ConnectivityManager.TYPE_DUMMY);
                // Cancelling the IPv4 wait stops a stale "connected" post from arriving after this
                // loss.
                if (pendingTask != null) {
                    pendingTask.cancel(true);
                    pendingTask = null;
                }
                postNetworkState(new NetworkStateSnapshot(networkState));
            }
            networkType = ConnectivityManager.TYPE_DUMMY;
            WhisperLinkLog.debug(TAG, "No connectivity, returning");
            return;
        }

        // If the recorded network is still connected, nothing has changed and nothing is posted.
        boolean lastConnected = isNetworkConnected(networkType, conn);

        WhisperLinkLog.debug(
                TAG, "lastActiveNetwork, " + networkType + ", is connected? " + lastConnected);

        if (!lastConnected) {
            // A drop from a real network is posted once, then a replacement active network is
            // looked for.
            if (networkType != ConnectivityManager.TYPE_DUMMY) {
                networkType = ConnectivityManager.TYPE_DUMMY;
                updateNetworkFlags(ConnectivityManager.TYPE_DUMMY);

                if (pendingTask != null) {
                    pendingTask.cancel(true);
                    pendingTask = null;
                }
                postNetworkState(new NetworkStateSnapshot(networkState));
            }

            NetworkInfo currentActiveNetworkInfo = conn.getActiveNetworkInfo();
            if (currentActiveNetworkInfo == null) {
                return;
            }
            WhisperLinkLog.debug(
                    TAG,
                    "currActiveNetwork: "
                            + currentActiveNetworkInfo.getType()
                            + " "
                            + currentActiveNetworkInfo.getTypeName());
            // Only wifi, ethernet or allowed mobile count. Any other active type leaves
            // networkType at TYPE_DUMMY.
            if (isNetworkConnected(currentActiveNetworkInfo.getType(), conn)) {
                WhisperLinkLog.debug(
                        TAG,
                        "currActiveNetwork: "
                                + currentActiveNetworkInfo.getType()
                                + " "
                                + currentActiveNetworkInfo.getTypeName()
                                + " is connected");
                networkType = currentActiveNetworkInfo.getType();
                updateNetworkFlags(networkType);

                // Wifi or ethernet: report the change only once an IPv4 address is available
                if (networkState.getWifiOrEthernetConnected()) {
                    // Kept so a later loss can cancel the wait before it posts.
                    pendingTask =
                            ThreadUtils.submitWorkerTask(
                                    TAG,
                                    new IPv4AddressWaiter(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    WhisperLinkLog.info(
                                                            TAG,
                                                            "IPv4 address availability confirmed - posting connectivity change");
                                                    // The snapshot is built when the address appears, so
                                                    // it reflects networkState at that moment, not at
                                                    // submission.
                                                    postNetworkState(new NetworkStateSnapshot(networkState));
                                                }
                                            }));
                } else {
                    // Mobile posts at once, without waiting for an IPv4 address.
                    postNetworkState(new NetworkStateSnapshot(networkState));
                }
            }
        }
    }

    /**
     * Mobile counts only while allowed. Other types return false without querying conn.
     */
    private boolean isNetworkConnected(int networkType, ConnectivityManager conn) {
        if (networkType != ConnectivityManager.TYPE_WIFI
                && networkType != ConnectivityManager.TYPE_ETHERNET
                && !(networkType == ConnectivityManager.TYPE_MOBILE
                && networkState.getMobileConnectionAllowed())) {
            return false;
        }

        NetworkInfo networkInfo = conn.getNetworkInfo(networkType);

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Stops the handler thread while this receiver is running.
     */
    private void stopHandlerThread() {
        if (handlerThread != null) {
            // The id is read before the reference is dropped, so it can still be logged.
            int id = handlerThread.getThreadId();
            // quit stops the looper. interrupt also wakes a blocking call inside a running task.
            handlerThread.quit();
            handlerThread.interrupt();
            handlerThread = null;
            WhisperLinkLog.info(TAG, "stopped handlerThread, threadid: " + id);
        }
    }

    /**
     * Starts a background thread for this receiver
     */
    private void startHandlerThread() {
        handlerThread = new HandlerThread("NetworkStateChangeHandler");
        handlerThread.start();
        // Replaces any earlier handler, so later posts go to the new thread.
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Updates the network flags based on the network type This helps to fill in the data in NetworkStateSnapshot
     * @param networkType
     */
    private void updateNetworkFlags(int networkType) {
        // updates the wifi flag
        if (networkType == ConnectivityManager.TYPE_WIFI
                || networkType == ConnectivityManager.TYPE_ETHERNET) {
            networkState.setWifiOrEthernetConnected(true);
        } else {
            networkState.setWifiOrEthernetConnected(false);
        }

        // update the generic flag
        if (networkType == ConnectivityManager.TYPE_WIFI
                || networkType == ConnectivityManager.TYPE_ETHERNET
                || (networkState.getMobileConnectionAllowed()
                && networkType == ConnectivityManager.TYPE_MOBILE)) {
            networkState.setWifiOrEthernetOrMobileConnected(true);
        } else {
            networkState.setWifiOrEthernetOrMobileConnected(false);
        }
    }

    /**
     * Starts or Restarts this receiver on its own handler thread.
     */
    @Deprecated
    public void start() {
        // No-op for instances built with an external handler, which is never replaced.
        if (usesHandlerThread) {
            stopHandlerThread();
            startHandlerThread();
            WhisperLinkLog.info(
                    TAG, "started handlerThread, threadid: " + handlerThread.getThreadId());
        }
    }

    /**
     * Stops this receiver and unsets its handler.
     */
    @Deprecated
    public void stop() {
        if (usesHandlerThread) {
            stopHandlerThread();
            // Until start() runs again, any post fails because handler is null.
            handler = null;
            WhisperLinkLog.info(TAG, "handler is unset");
        }
    }

    /**
     * Creates intent filter used to register this receiver.
     *
     * @return the created {@link IntentFilter}
     */
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Custom action carrying whether mobile may count as a connection.
        intentFilter.addAction("com.amazon.whisperplay.intent.mobile");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        WhisperLinkLog.info(TAG, "onReceive intent : " + action);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            boolean noConnectivity =
                    intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            // The flag is set before dispatch because onConnectivityChanged reads it.
            setConnectivity(!noConnectivity);
        } else if ("com.amazon.whisperplay.intent.mobile".equals(action)) {
            boolean mobileAvailable =
                    intent.getBooleanExtra("com.amazon.whisperplay.intent.mobile.extra", false);
            // A missing extra reads as false, which disallows mobile.
            setMobileConnectionAllowed(mobileAvailable);
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing extra gives -1, which setBluetoothState treats as off.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            setBluetoothState(state);
        }
        // Field updates stay here, and the reaction lives in dispatchAction, so subclasses can
        // override the reaction alone.
        dispatchAction(context, action);
    }

    /**
     * Dispatches the action when intent is received.
     *
     * @param context {@link Context} from which to get the current connectivity state.
     * @param action {@link String} representation of the action to take.
     */
    protected void dispatchAction(Context context, String action) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                || "com.amazon.whisperplay.intent.mobile".equals(action)) {
            // A change to the mobile flag re-evaluates connectivity, because mobile counts only
            // while allowed.
            onConnectivityChanged(context);
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // Bluetooth changes post even when the flag did not change.
            onBluetoothChanged(context);
        }
    }

    /**
     * Posts the receiving of a network state change.
     *
     * @param currentNetworkStateSnapshot {@link NetworkStateSnapshot} which describes the network
     *     state.
     */
    protected void postNetworkState(final NetworkStateSnapshot currentNetworkStateSnapshot) {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        notifyNetworkState(currentNetworkStateSnapshot);
                    }
                });
    }

    /**
     * Notifies all the listener that current network state is different from before.
     *
     * @param currentNetworkStateSnapshot {@link NetworkStateSnapshot} which describes the network
     *     state.
     */
    protected synchronized void notifyNetworkState(
            NetworkStateSnapshot currentNetworkStateSnapshot) {
        // Logs the live networkState, which may already differ from the snapshot being delivered.
        WhisperLinkLog.debug(TAG, networkState.toString());
        // Synchronized, so concurrent calls deliver one whole snapshot to both managers before the
        // next starts.
        PlatformManager.getCurrentInstance().onNetworkChanged(currentNetworkStateSnapshot);
        RemoteConfigManager.getInstance().onNetworkStateChanged(currentNetworkStateSnapshot);
    }

    /**
     * Changes the state of the Bluetooth flag for this android device.
     *
     * @param bluetoothState {@link Integer} representation of the new Bluetooth state.
     */
    protected void setBluetoothState(int bluetoothState) {
        // Every state except STATE_ON, including transitions and -1, reads as not connected.
        if (bluetoothState == BluetoothAdapter.STATE_ON) {
            networkState.setBluetoothConnected(true);
        } else {
            networkState.setBluetoothConnected(false);
        }
    }

    /**
     * Changes the state of the Mobile Connection flag for this android device.
     *
     * @param mobileConnectionAllowed {@link boolean} representation of the Mobile connection state.
     */
    protected void setMobileConnectionAllowed(boolean mobileConnectionAllowed) {
        WhisperLinkLog.info(TAG, "setIsMobileConnectionAllowed " + mobileConnectionAllowed);
        networkState.setMobileConnectionAllowed(mobileConnectionAllowed);
    }

    /**
     * Gets the current connectivity for this android device.
     *
     * @return true if connectivity is available otherwise false.
     */
    protected boolean isConnectivityAvailable() {
        return connected;
    }

    /**
     * Sets the connectivity for this android device.
     */
    protected void setConnectivity(boolean networkConn) {
        connected = networkConn;
    }

    /**
     * Returns type of current active network.
     *
     * @param context {@link Context} from which to get the current connectivity state.
     * @return {@link int} representation of network type.
     */
    protected int getActiveNetworkType(Context context) {
        // A null context, a missing manager and no active network all give TYPE_DUMMY.
        if (context == null) {
            return ConnectivityManager.TYPE_DUMMY;
        }
        ConnectivityManager conn =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            WhisperLinkLog.error(
                    TAG, "isWifiOrEthernetConnected: returning false: No connectivity manager found");
            return ConnectivityManager.TYPE_DUMMY;
        }
        NetworkInfo currentActiveNetworkInfo = conn.getActiveNetworkInfo();
        if (currentActiveNetworkInfo == null) {
            WhisperLinkLog.debug(
                    TAG, "isWifiOrEthernetConnected: returning false: No active network");
            return ConnectivityManager.TYPE_DUMMY;
        }
        int currentNetworkType = currentActiveNetworkInfo.getType();
        WhisperLinkLog.debug(
                TAG, "isWifiOrEthernetConnected: current active network: " + currentNetworkType);
        return currentNetworkType;
    }
}
