/*
 * Holds a channel name together with a local and a remote public key, as three final fields set
 * once in the constructor.
 */
package com.amazon.whisperlink.util;

public class ChannelKeys {
    public final String channel;
    public final String localPublicKey;
    public final String remotePublicKey;

    public ChannelKeys(String channel, String localPublicKey, String remotePublicKey) {
        this.channel = channel;
        this.localPublicKey = localPublicKey;
        this.remotePublicKey = remotePublicKey;
    }
}
