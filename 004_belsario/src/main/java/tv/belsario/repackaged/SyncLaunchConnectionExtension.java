/*
 * Connection extension that runs two steps at once: connecting the sync channel and launching the
 * receiver app, each with its own callback into the base class. Both successes go through
 * checkConnectionState, which reports connected only once isAppLaunched and isSyncHelloReceived
 * are both true; until then it sends progress 1 of 2. Failures and disconnections of either step
 * go to the base class handlers.
 */
package tv.belsario.repackaged;

import java.util.HashMap;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * SyncLaunchConnectionExtension connects to a sync channel and launches the app on a receiver;
 * the connection succeeds once both the sync connection and the app launch are done.
 */
public class SyncLaunchConnectionExtension extends BaseLaunchExtension {

    private static final String TAG = "SyncLaunchConnectionExtension";

    public SyncLaunchConnectionExtension(DeviceController controller) {
        super(controller);
    }

    /**
     * Runs after either step finishes, so only the second completion notifies. The progress label
     * says launched when the app step came first and connected otherwise.
     */
    private void checkConnectionState() {
        if(isAppLaunched && isSyncHelloReceived) {
            Logger.i(TAG, "S&L [3]: CONNECTION-SUCCESS! (both isAppLaunched and isSyncHelloReceived are true");
            notifyConnected();
        } else {
            Logger.i(TAG, String.format("S&L [3]: STILL-CONNECTING! ... (isAppLaunched=%s isSyncHelloReceived=%s", isAppLaunched, isSyncHelloReceived));
            if (launchCallback != null) {
                launchCallback.onLaunchStatus(1, isAppLaunched ? "launched" : "connected", 2);
            }
        }
    }

    @Override
    public void launchApp(HashMap<String, String> params, boolean dialCheck, AppLauncher.LaunchCallback callback) {
        // The base launchApp runs first, before either step starts.
        super.launchApp(params, dialCheck, callback);

        SyncChannelConfig channelConfig = getSyncChannelConfig();

        Logger.d(TAG, String.format("S&L [1]: STARTING sync connect on channel = %s ...", channelConfig));
        // The sync connect and the launch start back to back without waiting, so their callbacks
        // can arrive in either order.
        connectSyncChannel(channelConfig, dialCheck, new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionSuccess() {
                Logger.d(TAG, String.format("S&L [1]: SUCCESS with sync connect on channel = %s", channelConfig));
                onSyncConnected();
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                Logger.w(TAG, String.format("S&L [1]: FAILED with sync connect on channel = %s", channelConfig));
                onSyncConnectionFailure(error);
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                Logger.w(TAG, String.format("S&L [1]: DISCONNECTED with sync connect on channel = %s", channelConfig));
                onSyncDisconnected(error);
            }
        });

        Logger.d(TAG, "S&L [2]: STARTING Launch apps ...");
        // A caller's map is changed in place; a null map is replaced with a new one so the vzb=y
        // entry can always be added.
        if (params == null)
        {
            params = new HashMap<String, String>();
        }
        params.put("vzb", "y");
        launchReceiverApp(
            params,
            dialCheck,
            new AppLauncher.LaunchCallback() {
                // Launch progress is not forwarded; only checkConnectionState reports progress.
                @Override
                public void onLaunchStatus(int numerator, String id, int denominator) {
                }

                @Override
                public void onConnectionSuccess() {
                    Logger.d(TAG, "S&L [2]: SUCCESS with launch app " + channelConfig);
                    onAppLaunched();
                }

                @Override
                public void onConnectionFailure(BelsarioError error) {
                    Logger.w(TAG, "S&L [2]: FAILED with launch app " + channelConfig);
                    onLaunchFailure(error);
                }

                @Override
                public void onDisconnection(BelsarioError error) {
                    Logger.w(TAG, "S&L [2]: DISCONNECTED with launch app " + channelConfig);
                    onLaunchDisconnected(error);
                }
            }
        );
    }

    @Override
    public void onSyncConnected() {
        // Each success runs the base handler first, then checks whether the other step is also
        // done.
        super.onSyncConnected();
        checkConnectionState();
    }

    @Override
    public void onAppLaunched() {
        super.onAppLaunched();
        checkConnectionState();
    }
}
