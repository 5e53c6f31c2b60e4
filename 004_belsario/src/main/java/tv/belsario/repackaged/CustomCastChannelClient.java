/*
 * Sends and receives sync messages over a custom Google Cast channel, on top of
 * GoogleCastSyncClient. onChannelConnected creates the channel through SyncChannelFactory and
 * registers this client as its receiver. It then connects the channel and maps each connection
 * outcome onto the shared connectionState and the caller's callback. send, sendHello and sendEvent
 * all go through the superclass first and then through the channel, if one exists. disconnect
 * tears the channel down, so the next onChannelConnected builds a fresh one.
 */
package tv.belsario.repackaged;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.MediaStatus;

import org.json.JSONObject;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.factory.SyncChannelFactory;
import tv.belsario.sync.channel.implementations.googlecast.GoogleCastFacade;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.SyncMessageEvent;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Client that sends messages on a custom Cast channel
 */
public class CustomCastChannelClient extends GoogleCastSyncClient {

    private static final String TAG4 = "GCCustomChannelClient";

    /**
     * Null until the first onChannelConnected and again after disconnect; send and getBaseChannel
     * both depend on that.
     */
    private BaseChannel channel;

    @Override
    protected void onChannelConnected(SyncChannelConfig channelPrp, String appId, boolean stopApp, IChannelProvider.IChannelStatusCallback channelCallback) {

        // An existing channel is reused, so appId is recorded only when the channel is first
        // created, not on later reconnects.
        if (channel == null) {
            channel = SyncChannelFactory.create(channelPrp);
            this.appId = appId;
        }

        // Add self as channel message receiver to be notified of the messages received on the channel.
        channel.addReceiver(this);

        // Open channel first
        // Async connection call -> "this" should be registered BEFORE channel is connected => connectionState = ConnectionState.CONNECTING
        connectionState = ConnectionState.CONNECTING;
        // The state is set to CONNECTING before this call because the callback may arrive at any
        // time after it; each outcome below overwrites the state, notifies listeners, and only
        // then forwards to the caller's optional callback.
        channel.connect(new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionSuccess() {
                connectionState = ConnectionState.CONNECTED;
                notifyConnectionStateChanged();
                if (channelCallback != null) {
                    channelCallback.onConnectionSuccess();
                }
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                // A failed connect and a later disconnection both end in NOT_CONNECTED; only the
                // callback method they forward to differs.
                connectionState = ConnectionState.NOT_CONNECTED;
                notifyConnectionStateChanged();
                if (channelCallback != null) {
                    channelCallback.onConnectionFailure(error);
                }
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                connectionState = ConnectionState.NOT_CONNECTED;
                notifyConnectionStateChanged();
                if (channelCallback != null) {
                    channelCallback.onDisconnection(error);
                }
            }
        });
    }

    @Override
    public void disconnect() {
        // The superclass is disconnected first; nulling the channel afterwards means send becomes
        // a no-op on the channel side until the next onChannelConnected.
        super.disconnect();
        if (channel != null) {
            channel.disconnect();
            channel = null;
        }
    }

    @Override
    public void send(SyncMessage message, ICommandCallback callback) {
        // The message always reaches the superclass; the same callback is handed to the channel
        // only when a channel exists.
        super.send(message, callback);
        if (channel != null) {
            channel.send(message, callback);
        }
    }

    @Override
    public void sendHello(String hostType) {
        final HelloMessage hello = new HelloMessage();
        hello.setType(hostType);
        // The send result is only logged, so a failed HELLO is not reported to any caller.
        send(hello, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Logger.d(TAG4, String.format("[%s] Successfully sent HELLO message %s", getClass().getSimpleName(), hello));
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.d(TAG4, String.format("[%s] Failed to send HELLO message %s", getClass().getSimpleName(), hello));
            }
        });
    }

    @Override
    public void sendEvent(@NonNull String eventName, @NonNull JSONObject eventData) {
        // After the superclass handles the event, it is also wrapped as a SyncMessageEvent and
        // passed to this class's send with a null callback, so the result of that send is never
        // reported back.
        super.sendEvent(eventName, eventData);
        SyncMessageEvent message = new SyncMessageEvent();
        message.setEventName(eventName);
        message.setEventData(eventData);
        send(message, null);
        Logger.d(TAG4, String.format("[%s] Sent EVENT message %s", getClass().getSimpleName(), message));
    }

    @Override
    public void onStatusUpdated() {

        // Only logs the current media status from the shared GoogleCastFacade; nothing is stored
        // or forwarded.
        MediaStatus mediaStatus = GoogleCastFacade.getInstance().getMediaStatus();
        Logger.v(TAG4, "Got media status = " + mediaStatus);
    }

    @Override
    public BaseChannel getBaseChannel() {
        return channel;
    }
}
