package tv.belsario.repackaged;

import java.util.HashMap;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.factory.SyncChannelFactory;

/**
 * The channel to the sender test client, a test page on the active TV: a channel of its own
 * (CHANNEL_ID) beside the TV app's sync channel, on the same TV.
 */
public class SenderTestChannel {

    static final String CHANNEL_ID = "tv.belsario.sendertest";

    public final BaseSyncClient syncClient;
    private final SyncChannelConfig config;

    public SenderTestChannel() {
        DeviceInstance device = DeviceManager.getInstance().getActiveDevice();
        String channelsUri = (device != null && device.controller != null)
                ? device.controller.getSyncChannelConfig().getChannelsUri() : null;
        config = new SyncChannelConfig(CHANNEL_ID, channelsUri);
        syncClient = new SenderTestSyncClient() {
            @Override
            public BaseChannel createChannel() {
                return SyncChannelFactory.create(config);
            }
        };
    }

    public SyncChannelConfig getSyncChannelConfig() {
        return config;
    }

    /** Connects to the test client; it runs on the TV already, so nothing is launched. */
    public void launchApp(HashMap<String, String> params, boolean relaunch, AppLauncher.LaunchCallback callback) {
        syncClient.connectToChannel(config, BaseLaunchExtension.SENDER_ID, false, callback);
    }

    public void stopConnection() {
        syncClient.disconnect();
    }
}
