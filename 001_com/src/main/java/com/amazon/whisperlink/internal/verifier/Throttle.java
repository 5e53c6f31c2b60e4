/*
 * Answers whether more than a minimum interval has passed since a reference time, set at
 * construction to the current wall-clock time. isDue moves that reference only when the clock has
 * gone backwards, so once due a throttle stays due; the verifiers remove and recreate throttles
 * instead.
 */
package com.amazon.whisperlink.internal.verifier;

public class Throttle {
    private long lastCheckedMs;
    private final long minIntervalMs;

    public Throttle(long minIntervalMs) {
        // Zero is allowed and makes the throttle due once at least one millisecond has passed.
        if (minIntervalMs < 0) {
            throw new IllegalArgumentException("Invalid timestamp=" + minIntervalMs);
        }
        this.minIntervalMs = minIntervalMs;
        this.lastCheckedMs = System.currentTimeMillis();
    }

    public synchronized boolean isDue() {
        long currentTimeMs;
        currentTimeMs = System.currentTimeMillis();
        // A clock that moved backwards resets the reference time and counts as due
        boolean wallClockBack = currentTimeMs - this.lastCheckedMs < 0;
        if (wallClockBack) {
            this.lastCheckedMs = currentTimeMs;
        }
        return wallClockBack || currentTimeMs - this.lastCheckedMs > this.minIntervalMs;
    }

    synchronized void setTimestamp(long timestampMs) {
        this.lastCheckedMs = timestampMs;
    }
}
