package tv.belsario.repackaged;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.SyncMessageEvent;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * The phone's end of the sync channel to the TV app: sends the playback commands ("command"
 * messages) and events, and hands every message the TV sends to its receivers, keeping the last
 * video status for the track and playing state. Its channel is the one createChannel gives; this
 * base gives none, so a client without a channel of its own (Cast) sends through its subclass.
 */
public class BaseSyncClient extends SyncMessageEmitter implements SyncMessageEmitter.SyncMessageReceiver {

    private static final String TAG = "BaseSyncClient";

    protected IChannelProvider.IChannelStatusCallback statusCallback;
    protected ConnectionState connectionState = ConnectionState.NOT_CONNECTED;
    /** The sender id this phone uses on the channel. */
    protected String appId;
    protected SyncChannelConfig syncChannelConfig;

    private BaseChannel channel;
    private Date lastMessageTime;
    private VideoStatusMessage lastStatus;

    /** Events the TV app sends go to the current session's event handlers. */
    public BaseSyncClient() {
        new EventRoutingExtension(this);
    }

    /** The channel to the TV app; none by default. */
    public BaseChannel createChannel() {
        return null;
    }

    public BaseChannel getBaseChannel() {
        return channel;
    }

    /** The id of the channel connected, for logs. */
    public String getChannel() {
        return (syncChannelConfig == null) ? null : syncChannelConfig.getChannelId();
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public void connectToChannel(SyncChannelConfig syncChannelConfig, String senderId, boolean isRCC,
                                 IChannelProvider.IChannelStatusCallback statusCallback) {
        this.syncChannelConfig = syncChannelConfig;
        this.appId = senderId;
        this.statusCallback = statusCallback;
        if (channel == null) {
            channel = createChannel();
        }
        if (channel == null) {
            return;
        }
        channel.addReceiver(this);
        connectionState = ConnectionState.CONNECTING;
        channel.connect(new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionSuccess() {
                changeState(ConnectionState.CONNECTED);
                if (BaseSyncClient.this.statusCallback != null) {
                    BaseSyncClient.this.statusCallback.onConnectionSuccess();
                }
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                changeState(ConnectionState.NOT_CONNECTED);
                if (BaseSyncClient.this.statusCallback != null) {
                    BaseSyncClient.this.statusCallback.onConnectionFailure(error);
                }
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                changeState(ConnectionState.NOT_CONNECTED);
                if (BaseSyncClient.this.statusCallback != null) {
                    BaseSyncClient.this.statusCallback.onDisconnection(error);
                }
            }
        });
    }

    private void changeState(ConnectionState state) {
        connectionState = state;
        notifyConnectionStateChanged();
    }

    protected void notifyConnectionStateChanged() {
        Logger.d(TAG, "Channel " + getChannel() + " is " + connectionState);
    }

    public void disconnect() {
        statusCallback = null;
        if (channel != null) {
            channel.removeReceiver(this);
            channel.disconnect();
        }
        changeState(ConnectionState.NOT_CONNECTED);
    }

    public void disconnect(String reason) {
        Logger.d(TAG, "Disconnect: " + reason);
        disconnect();
    }

    /** Forgets the channel and the last status, so the next connect starts afresh. */
    protected void resetChannel() {
        channel = null;
        lastStatus = null;
    }

    public void setLastMessageTime(Date time) {
        lastMessageTime = time;
    }

    public Date getLastMessageTime() {
        return lastMessageTime;
    }

    // ------------------------------------------------------------------ sending

    public void send(SyncMessage message, ICommandCallback callback) {
        message.getHeader().senderID = appId;
        if (channel != null) {
            channel.send(message, callback);
        }
    }

    public void sendHello(String type) {
        HelloMessage hello = new HelloMessage();
        hello.setType(type);
        send(hello, null);
    }

    /** Sent on this client's own channel; a subclass with a channel of its own sends it there. */
    public void sendEvent(@NonNull String eventName, @NonNull JSONObject eventData) {
        if (channel != null) {
            SyncMessageEvent event = new SyncMessageEvent();
            event.setEventName(eventName);
            event.setEventData(eventData);
            event.getHeader().senderID = appId;
            channel.send(event, null);
        }
    }

    private void sendCommand(String command, JSONObject data) {
        try {
            send(new CommandMessage(data.put("command", command)), null);
        } catch (JSONException e) {
            Logger.e(TAG, "Could not build " + command + ": " + e);
        }
    }

    public void startVideo(VideoInfo videoInfo, long position) {
        JSONObject data = new JSONObject();
        StatusJsonCodec.putVideoInfo(data, videoInfo);
        StatusJsonCodec.putVideoExtInfo(data, videoInfo);
        try {
            sendCommand("start", data.put("position", position));
        } catch (JSONException e) {
            Logger.e(TAG, "Could not start " + videoInfo);
        }
    }

    public void stopVideo(VideoInfo videoInfo, String reason) {
        try {
            sendCommand("stop", new JSONObject().put("reason", reason));
        } catch (JSONException e) {
            Logger.e(TAG, "Could not stop " + videoInfo);
        }
    }

    public void playVideo(VideoInfo videoInfo) {
        sendCommand("play", new JSONObject());
    }

    public void resumeVideo(VideoInfo videoInfo) {
        playVideo(videoInfo);
    }

    public void pauseVideo(VideoInfo videoInfo) {
        sendCommand("pause", new JSONObject());
    }

    public void seekVideo(VideoInfo videoInfo, long posInMilliSec) {
        try {
            sendCommand("seek", new JSONObject().put("position", posInMilliSec));
        } catch (JSONException e) {
            Logger.e(TAG, "Could not seek " + videoInfo);
        }
    }

    public void setPosition(VideoInfo videoInfo, long positionMs) {
        seekVideo(videoInfo, positionMs);
    }

    /** The volume from 0 to 1, and whether the TV is muted. */
    public void setVolume(float volume, boolean mute) {
        try {
            sendCommand("volume", new JSONObject().put("volume", volume).put("mute", mute));
        } catch (JSONException e) {
            Logger.e(TAG, "Could not set the volume " + volume);
        }
    }

    public void setActiveTracks(VideoInfo videoInfo, List<VideoTrackInfo> tracks, int trackType) {
        JSONArray ids = new JSONArray();
        for (VideoTrackInfo track : tracks) {
            ids.put(track.getId());
        }
        try {
            sendCommand("tracks", new JSONObject().put("trackType", trackType).put("tracks", ids));
        } catch (JSONException e) {
            Logger.e(TAG, "Could not set the tracks of " + videoInfo);
        }
    }

    public void setVideoTracks(VideoInfo videoInfo, List<VideoTrackInfo> tracks, int trackType) {
        setActiveTracks(videoInfo, tracks, trackType);
    }

    /** Asks the TV app to close for this sender. */
    public void disconnectApp(String uuid) {
        try {
            sendCommand("disconnect", new JSONObject().put("uuid", uuid));
        } catch (JSONException e) {
            Logger.e(TAG, "Could not disconnect " + uuid);
        }
    }

    /** Opens a part of the TV app by its deep-link parameters. */
    public void launchApplet(String deepLinkParams) {
        try {
            sendCommand("applet", new JSONObject().put("params", deepLinkParams));
        } catch (JSONException e) {
            Logger.e(TAG, "Could not launch applet " + deepLinkParams);
        }
    }

    // ------------------------------------------------------------------ receiving

    @Override
    public void onReceive(SyncMessage message) {
        lastMessageTime = new Date();
        if (message instanceof VideoStatusMessage) {
            lastStatus = (VideoStatusMessage) message;
        }
        emit(message);
    }

    /** A message as text, as a channel without its own parser hands it on. */
    public void onSyncString(String jsonString) {
        try {
            SyncMessage message = SyncMessage.fromJson(new JSONObject(jsonString));
            if (message != null) {
                onReceive(message);
            }
        } catch (JSONException e) {
            Logger.w(TAG, "Dropped " + jsonString);
        }
    }

    public boolean isVideoPlaying() {
        return lastStatus != null && "PLAYING".equals(lastStatus.getVideoStatus());
    }

    /** The tracks of a type (1 closed captions, 2 audio) the TV last reported. */
    public VideoTrackStatus getTrackStatus(int trackType) {
        if (lastStatus == null) {
            return new VideoTrackStatus();
        }
        return (trackType == 1)
                ? TextTrackStatusMapper.toVideoTrackStatus(lastStatus.getClosedCaptions())
                : SyncAudioTrackStatusHelper.convertStatus(lastStatus.getAudioTracks());
    }

    /** A playback command to the TV app: {"name":"command","data":{"command":…, …}}. */
    static final class CommandMessage extends SyncMessage {
        CommandMessage(JSONObject data) {
            super("command");
            this.data = data;
        }
    }
}
