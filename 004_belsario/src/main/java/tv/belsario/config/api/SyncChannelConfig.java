package tv.belsario.config.api;

/**
 * Where the sync channel to a TV app is: the channel's id and, for a TV that serves its channels
 * over WebSocket, the base URI of those channels (ws://tv/…/channels/). Without a URI the channel
 * stays inside the phone.
 */
public class SyncChannelConfig {

    private final String channelId;
    private final String channelsUri;

    public SyncChannelConfig(String channelId, String channelsUri) {
        this.channelId = channelId;
        this.channelsUri = channelsUri;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelsUri() {
        return channelsUri;
    }

    @Override
    public String toString() {
        return "[SyncChannelConfig " + channelId + " " + channelsUri + "]";
    }
}
