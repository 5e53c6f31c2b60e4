package com.amazon.whisperlink.util;

import java.util.concurrent.Executor;

/**
 * An executor the platform shuts down itself: it waits for running tasks up to the first time,
 * then forces them, and gives up after the second.
 */
public interface ManagedExecutor extends Executor {
    void shutdown(long timeBeforeForceMs, long totalTimeoutMs);
}
