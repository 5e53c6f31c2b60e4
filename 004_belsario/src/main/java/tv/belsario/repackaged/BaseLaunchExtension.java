package tv.belsario.repackaged;

import java.util.HashMap;
import java.util.UUID;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.Logger;

/**
 * Connects to a TV in two halves: launching the receiver app through the device's controller, and
 * connecting the controller's sync channel to it. Subclasses order the halves and report the
 * connection once both are done; either half failing or dropping is reported at once.
 */
public class BaseLaunchExtension {

    private static final String TAG = "BaseLaunchExtension";

    /** This phone's sender id on sync channels, one per run. */
    static final String SENDER_ID = UUID.randomUUID().toString();

    protected final DeviceController device;
    protected AppLauncher.LaunchCallback launchCallback;
    protected boolean isAppLaunched;
    protected boolean isSyncHelloReceived;

    public BaseLaunchExtension(DeviceController device) {
        this.device = device;
    }

    public void launchApp(HashMap<String, String> launchParams, boolean relaunch, AppLauncher.LaunchCallback launchCallback) {
        this.launchCallback = launchCallback;
        isAppLaunched = false;
        isSyncHelloReceived = false;
    }

    public SyncChannelConfig getSyncChannelConfig() {
        return device.getSyncChannelConfig();
    }

    protected void launchReceiverApp(HashMap<String, String> launchParams, boolean relaunch, AppLauncher.LaunchCallback callback) {
        device.launchApp(launchParams, relaunch, callback);
    }

    /** The app is launched; the sync half starts. */
    public void connectSync() {
        isAppLaunched = true;
    }

    protected void connectSyncChannel(SyncChannelConfig config, boolean isRCC, IChannelProvider.IChannelStatusCallback callback) {
        BaseSyncClient client = device.getCommandChannel();
        if (client == null) {
            callback.onConnectionFailure(BelsarioError.newError("COMMAND_FAILED", "No sync channel for " + device));
            return;
        }
        client.connectToChannel(config, SENDER_ID, isRCC, callback);
    }

    public void onAppLaunched() {
        isAppLaunched = true;
    }

    public void onSyncConnected() {
        isSyncHelloReceived = true;
    }

    protected void notifyConnected() {
        if (launchCallback != null) {
            launchCallback.onConnectionSuccess();
        }
    }

    protected void onLaunchFailure(BelsarioError error) {
        Logger.w(TAG, "Launch failed: " + error);
        if (launchCallback != null) {
            launchCallback.onConnectionFailure(error);
        }
    }

    protected void onLaunchDisconnected(BelsarioError error) {
        if (launchCallback != null) {
            launchCallback.onDisconnection(error);
        }
    }

    protected void onSyncConnectionFailure(BelsarioError error) {
        Logger.w(TAG, "Sync connection failed: " + error);
        if (launchCallback != null) {
            launchCallback.onConnectionFailure(error);
        }
    }

    protected void onSyncDisconnected(BelsarioError error) {
        if (launchCallback != null) {
            launchCallback.onDisconnection(error);
        }
    }
}
