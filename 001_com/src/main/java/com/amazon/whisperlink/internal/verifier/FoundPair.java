/*
 * Holds a device uuid and a channel as one immutable value, with equality and hash built from both
 * strings so the pair can serve as a map or set key.
 */
package com.amazon.whisperlink.internal.verifier;

/**
 * A device, by uuid, and one channel it was found on; equal pairs share one throttle.
 */
public class FoundPair {
    private final String uuid;
    private final String channel;

    public FoundPair(String uuid, String channel) {
        this.uuid = uuid;
        this.channel = channel;
    }

    public String getUuid() {
        return uuid;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FoundPair)) {
            return false;
        }
        FoundPair other = (FoundPair) o;
        // Both fields must be non-null: a null uuid or channel throws NullPointerException here
        // and in hashCode.
        return uuid.equals(other.uuid) && channel.equals(other.channel);
    }

    @Override
    public int hashCode() {
        return 31 * uuid.hashCode() + channel.hashCode();
    }

    @Override
    public String toString() {
        return uuid + "/" + channel;
    }
}
