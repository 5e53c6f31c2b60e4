/*
 * Serves a device-test client over a SenderTestChannel. start registers a message receiver on the
 * channel's sync client and then launches the app; the launch callbacks only log. Incoming HELLO
 * messages are answered with a hello of type "rsp". Incoming get-video-info messages start a
 * VideoInfoFetcher for the message's parameter, and the result or error is sent back through the
 * sync client cast to SenderTestSyncClient. stop removes the receiver and stops the connection;
 * start and stop must see the same syncClient for removal to match registration.
 */
package tv.belsario.repackaged;

import androidx.annotation.NonNull;

import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.SenderTestGetVideoInfoMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Class to handle all the communication with the client that is used
 * to test the devices
 */
public class SenderTestManager {
    private static final String TAG = "SenderTestManager";

    @NonNull
    private final SenderTestChannel connectionManager;
    /**
     * Replaced on every get-video-info request, so only the latest fetch is referenced.
     */
    @NonNull private VideoInfoFetcher currentRequest;
    /** The fetcher holds its callback weakly: held here, so that the reply is sent. */
    private ICommandCallback<VideoInfo> currentCallback;

    public SenderTestManager() {
        connectionManager = new SenderTestChannel();
    }

    public void start() {
        Logger.i(TAG, "Sender Test Manager started");

        SyncMessageEmitter messageEmitter = connectionManager.syncClient;

        // If the sync client is not yet available when start runs, the receiver is never
        // registered and no messages are handled.
        if (messageEmitter != null) {
            messageEmitter.addReceiver(messageReceiver);
        }

        // The launch result is only logged; nothing here retries or reports to a caller.
        connectionManager.launchApp(null, false, new AppLauncher.LaunchCallback() {

            @Override
            public void onConnectionSuccess() {
                Logger.i(TAG, "Connected to sender test client on channel: " + connectionManager.getSyncChannelConfig().getChannelId());
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                Logger.i(TAG, "Connecting to sender test client failed. Error: " + error.getError());
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                Logger.i(TAG, "Disconnected from sender test client. Error: " + error.getError());
            }

            @Override
            public void onLaunchStatus(int version, String mode, int state) {

            }

        });

    }

    public void stop() {
        Logger.i(TAG, "Sender Test Manager stopped");

        // Only a receiver registered on this same client instance is removed; a client replaced
        // since start would keep the old registration.
        SyncMessageEmitter messageEmitter = connectionManager.syncClient;

        if (messageEmitter != null) {
            messageEmitter.removeReceiver(messageReceiver);
        }

        connectionManager.stopConnection();
    }

    private SyncMessageEmitter.SyncMessageReceiver messageReceiver = new SyncMessageEmitter.SyncMessageReceiver() {

        @Override
        public void onReceive(SyncMessage message) {

            Logger.v(TAG, "onReceive : sender test client received message = " + (message != null ? message.toString() : "null"));

            // Any other message type is logged above and otherwise ignored.
            if (message instanceof SenderTestGetVideoInfoMessage) {
                // If we get a 'get_video_info' command from the receiver, then we fetch
                // video info and pass that back to the caller
                requestVideoInfo((SenderTestGetVideoInfoMessage)message);
            } else if (message instanceof HelloMessage) {
            	// If we get a HELLO message from the receiver,
            	// send our hello response back
            	BaseSyncClient messageSender = connectionManager.syncClient;
            	// No reply is sent if the sync client has gone away since the message arrived.
            	if (messageSender != null) {
					messageSender.sendHello("rsp");
            	}
            }
        }
    };

    private void requestVideoInfo(final SenderTestGetVideoInfoMessage message) {
        // The message parameter is used as the guid for the fetch and is echoed back in the
        // response, so the client can match a reply to its request.
        String guid = message.getParam();
        this.currentRequest = new VideoInfoFetcher(guid);
        // Assigning currentCallback in the same expression keeps a strong reference to exactly the
        // callback handed to fetch.
        currentRequest.fetch(currentCallback = new ICommandCallback<VideoInfo>() {
            @Override
            public void onSuccess(VideoInfo videoInfo) {
                BaseSyncClient messageSender = connectionManager.syncClient;
                if(messageSender != null) {
                    // The sync client must be a SenderTestSyncClient; any other type throws
                    // ClassCastException here.
                    SenderTestSyncClient senderTestSyncClient = (SenderTestSyncClient)messageSender;
                    // On success the reply carries the video info and a null error; on failure it
                    // carries a null info and the error.
                    senderTestSyncClient.sendVideoInfoResponse(guid, videoInfo, null);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                BaseSyncClient messageSender = connectionManager.syncClient;
                if(messageSender != null) {
                    SenderTestSyncClient senderTestSyncClient = (SenderTestSyncClient)messageSender;
                    senderTestSyncClient.sendVideoInfoResponse(guid, null, error);
                }
            }
        });
    }

}
