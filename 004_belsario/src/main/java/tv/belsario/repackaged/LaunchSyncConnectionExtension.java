/*
 * Connects to a receiver in two stages: it launches the receiver app, and once that succeeds it
 * opens the sync channel. launchApp adds a fixed launch parameter and calls launchReceiverApp; its
 * success callback triggers connectSync. connectSync opens the channel, and its success callback
 * leads to onSyncConnected and then checkConnectionState. Success is reported only when the
 * inherited isAppLaunched and isSyncHelloReceived flags are both true, so a channel that opens
 * before the hello arrives leaves the connection pending. Failures and disconnections at either
 * stage are handed to the base class's launch and sync handlers.
 */
package tv.belsario.repackaged;

import java.util.HashMap;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * An extension that handles the full connection to 1) launching the receiver app,
 * and 2) establishing sync connection with the receiver app
 */
public class LaunchSyncConnectionExtension extends BaseLaunchExtension {

    private static final String TAG = "LaunchSyncConnectionExtension";

    /**
     * Copied from launchApp's stopIfAlreadyLaunched argument and reused as the flag passed to both
     * launchReceiverApp and connectSyncChannel.
     */
    private boolean syncEnabled;

    public LaunchSyncConnectionExtension(DeviceController device) {
        super(device);
    }

    /**
     * Reports success once both the app is launched and the sync hello has been received
     */
    private void checkConnectionState() {
        // For example, if the channel opens but no hello has arrived yet, only the
        // STILL-CONNECTING line is logged and notifyConnected is not called.
        if (isAppLaunched && isSyncHelloReceived) {
            Logger.i(TAG, "L&S [3]: CONNECTION-SUCCESS! (both isAppLaunched and isSyncHelloReceived are true");
            notifyConnected();
        } else {
            Logger.i(TAG, String.format("L&S [3]: STILL-CONNECTING! ... (isAppLaunched=%s isSyncHelloReceived=%s", isAppLaunched, isSyncHelloReceived));
        }
    }

    @Override
    public void launchApp(HashMap<String, String> customLaunchParams, final boolean stopIfAlreadyLaunched, AppLauncher.LaunchCallback launchCallback) {
        super.launchApp(customLaunchParams, stopIfAlreadyLaunched, launchCallback);

        // Stored so that connectSync, which runs later from the launch callback, passes the same
        // flag to connectSyncChannel.
        this.syncEnabled = stopIfAlreadyLaunched;

        Logger.d(TAG, "L&S [1]: STARTING launch app");
        // add belsario launch param
        if (customLaunchParams == null) {
            // A null map is replaced here; a non-null map is changed in place, so the caller's map
            // also gains the entry added below.
            customLaunchParams = new HashMap<>();
        }
        customLaunchParams.put("vzb", "y");

        // This launch callback is separate from the caller's launchCallback; its success result
        // drives the second stage, not a direct report to the caller.
        launchReceiverApp(customLaunchParams, syncEnabled, new AppLauncher.LaunchCallback() {

            @Override
            public void onConnectionSuccess() {
                Logger.d(TAG, "L&S [1]: SUCCESS with launch app!");
                // Get here with the 1st LaunchCallback
                connectSync();
            }

            @Override
            public void onConnectionFailure(BelsarioError vzbError) {
                Logger.w(TAG, "L&S [1]: FAILED with launch app!");
                onLaunchFailure(vzbError);
            }

            @Override
            public void onDisconnection(BelsarioError vzbError) {
                Logger.w(TAG, "L&S [1]: DISCONNECTION with launch app!");
                onLaunchDisconnected(vzbError);
            }

            // Launch status updates from the receiver launch are dropped here.
            @Override
            public void onLaunchStatus(int version, String mode, int state) {

            }

        });

    }

    @Override
    public void onSyncConnected() {
        super.onSyncConnected();

        // Called after the base class has handled the sync connection; it reports success only if
        // the app launch has also been recorded.
        checkConnectionState();
    }

    @Override
    public void connectSync() {
        super.connectSync();

        final SyncChannelConfig channelCfg = getSyncChannelConfig();

        // The inherited launchCallback is told about a fixed launch status before the sync channel
        // is opened; if it is null, no status is sent.
        if (launchCallback != null) {
            launchCallback.onLaunchStatus(1, "launched", 2);
        }

        Logger.d(TAG, String.format("L&S [2]: STARTING sync connect on channel=%s ...", channelCfg));
        connectSyncChannel(channelCfg, syncEnabled, new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionSuccess() {
                Logger.d(TAG, String.format("L&S [2]: SUCCESS with sync connect on channel=%s!", channelCfg));
                onSyncConnected();
            }

            @Override
            public void onConnectionFailure(BelsarioError vzbError) {
                Logger.w(TAG, String.format("L&S [2]: FAILED with sync connect on channel=%s", channelCfg));
                onSyncConnectionFailure(vzbError);

            }

            @Override
            public void onDisconnection(BelsarioError vzbError) {
                Logger.e(TAG, String.format("L&S [2]: DISCONNECTED from sync on channel=%s", channelCfg));
                onSyncDisconnected(vzbError);
            }

        });

    }
}
