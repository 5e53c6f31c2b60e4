package tv.belsario.sync.channel.factory;

import java.net.URI;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.implementations.msf.MsfChannel;

/**
 * Makes the channel a configuration describes: a WebSocket channel on the TV when the
 * configuration gives the TV's channels URI, else a channel that stays inside the phone.
 */
public class SyncChannelFactory {

    public static BaseChannel create(SyncChannelConfig config) {
        String base = config.getChannelsUri();
        if (base == null) {
            return new BaseChannel(config.getChannelId());
        }
        return new MsfChannel(config.getChannelId(),
                URI.create((base.endsWith("/") ? base : base + "/") + config.getChannelId()));
    }
}
