package com.amazon.whisperlink.internal.verifier;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * A recheck of a device, on one channel, that failed a found check; it becomes due after its
 * interval. A failed recheck is retried a few times, each after the same interval.
 */
public class LostConfirmationTask implements Delayed {
    private static final int MAX_RETRIES = 3;
    private final long intervalMs;
    private final String uuid;
    private final String channel;
    private final int retries;
    private final long dueMs;

    public LostConfirmationTask(long intervalMs, String uuid, String channel) {
        this(intervalMs, uuid, channel, 0);
    }

    private LostConfirmationTask(long intervalMs, String uuid, String channel, int retries) {
        this.intervalMs = intervalMs;
        this.uuid = uuid;
        this.channel = channel;
        this.retries = retries;
        this.dueMs = System.currentTimeMillis() + intervalMs;
    }

    public String getUuid() {
        return uuid;
    }

    public String getChannel() {
        return channel;
    }

    public boolean matches(String uuid, String channel) {
        return this.uuid.equals(uuid) && this.channel.equals(channel);
    }

    /**
     * The next recheck of the same pair, or null once the retries are used up.
     */
    public LostConfirmationTask retry() {
        if (retries >= MAX_RETRIES) {
            return null;
        }
        return new LostConfirmationTask(intervalMs, uuid, channel, retries + 1);
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return unit.convert(dueMs - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
    }
}
