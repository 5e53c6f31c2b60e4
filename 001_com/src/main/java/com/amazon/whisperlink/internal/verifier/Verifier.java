package com.amazon.whisperlink.internal.verifier;

/**
 * A verifier of device reachability that runs its own dispatcher and holds queued work per
 * channel.
 */
public interface Verifier {
    void start();

    void stop();

    /**
     * Drops all queued work.
     */
    void clear();

    /**
     * Drops the queued work of one channel.
     */
    void removeChannel(String channel);
}
