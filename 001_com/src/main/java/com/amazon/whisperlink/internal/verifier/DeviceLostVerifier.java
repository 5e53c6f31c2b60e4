/*
 * Keeps a delay queue of lost-device confirmations for the lost dispatcher. scheduleConfirmation
 * replaces any queued confirmation for the same device and channel with a new one built with the
 * confirmation interval (one minute by default), except on the cloud channel, which is never
 * confirmed. The dispatcher thread created by start takes each confirmation once its delay has
 * expired, and failed checks come back through reschedule. clear, removeChannel and removePending
 * prune the queue; stop interrupts the dispatcher, waits up to five seconds for it and shuts the
 * executor down.
 */
package com.amazon.whisperlink.internal.verifier;

import com.amazon.whisperlink.internal.DiscoveryManager;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.WhisperLinkLog;

import javax.annotation.concurrent.GuardedBy;

import java.util.Iterator;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

public class DeviceLostVerifier implements Verifier {
    private static final long DEFAULT_CONFIRM_MS = TimeUnit.MINUTES.toMillis(1);
    private static final long JOIN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
    private static final int MAX_QUEUE_SIZE = 1;
    private static final long STOP_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2);
    private static final String TAG = "DeviceLostVerifier";
    private final TaskExecutor executor;
    private final DiscoveryManager manager;
    private final long minConfirmationInterval;
    @GuardedBy("this")
    private DeviceLostTaskDispatcher dispatcher;
    @GuardedBy("this")
    private final DelayQueue<LostConfirmationTask> queue;

    public DeviceLostVerifier(DiscoveryManager manager) {
        this(manager, DEFAULT_CONFIRM_MS);
    }

    DeviceLostVerifier(DiscoveryManager manager, long confirmationInterval) {
        this.manager = manager;
        this.minConfirmationInterval = confirmationInterval;
        this.queue = new DelayQueue();
        this.executor = new TaskExecutor(TAG);
    }

    /**
     * Example: a failed check on cloud schedules nothing, while one on inet gets a confirmation.
     */
    private boolean shouldConfirm(String channel) {
        return !"cloud".equals(channel);
    }

    /**
     * Linear scan of the queue; called under the lock from reschedule.
     */
    private boolean hasPending(String uuid, String channel) {
        Iterator<LostConfirmationTask> it = this.queue.iterator();
        while (it.hasNext()) {
            if (it.next().matches(uuid, channel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Not synchronized, so the dispatcher can block in take without holding the lock that
     * scheduleConfirmation, reschedule and stop need.
     */
    public LostConfirmationTask takeNext() {
        try {
            return this.queue.take();
        } catch (InterruptedException e) {
            WhisperLinkLog.debug(TAG, "Interrupted while waiting for next task");
            return null;
        }
    }

    /**
     * Returns null when the manager has no cached device, when the device has no routes, or when
     * no route is keyed by the channel; the caller treats all three as gone.
     */
    public Device getDeviceIfPresent(String uuid, String channel) {
        Device device = this.manager.getCachedDevice(uuid);
        if (device == null) {
            return null;
        }
        if (device.getRoutesSize() == 0) {
            return null;
        }
        if (device.getRoutes().containsKey(channel)) {
            return device;
        }
        return null;
    }

    public synchronized void scheduleConfirmation(String uuid, String channel) {
        // Removing first keeps at most one confirmation per pair when the same pair fails
        // repeatedly; on cloud it clears any old confirmation without adding a new one.
        removePending(uuid, channel);
        if (shouldConfirm(channel)) {
            this.queue.add(new LostConfirmationTask(this.minConfirmationInterval, uuid, channel));
        }
    }

    public synchronized void reschedule(LostConfirmationTask t) {
        // A null from retry ends the retries for this pair; otherwise the retried task is queued
        // unless scheduleConfirmation has queued one for the same pair meanwhile.
        t = t.retry();
        if (t != null) {
            if (!hasPending(t.getUuid(), t.getChannel())) {
                this.queue.add(t);
            }
        }
    }

    @Override
    public synchronized void start() {
        // The executor is initialized before the dispatcher starts, since the dispatcher submits
        // tasks only while the executor reports itself initialized.
        this.executor.initialize(1);
        this.dispatcher = new DeviceLostTaskDispatcher(this, this.manager, this.executor);
        this.dispatcher.start();
    }

    @Override
    public synchronized void stop() {
        if (this.dispatcher != null) {
            this.dispatcher.interrupt();
            try {
                this.dispatcher.join(JOIN_TIMEOUT_MS);
            } catch (InterruptedException e) {
                WhisperLinkLog.warn(TAG, "Interrupted while waiting for dispatcher to quit");
                Thread.currentThread().interrupt();
            }
        }
        this.executor.shutdown(STOP_TIMEOUT_MS, JOIN_TIMEOUT_MS);
    }

    @Override
    public synchronized void clear() {
        // Drops every queued confirmation; tasks the dispatcher has already taken still run.
        this.queue.clear();
    }

    @Override
    public synchronized void removeChannel(String channel) {
        Iterator<LostConfirmationTask> it = this.queue.iterator();
        while (it.hasNext()) {
            if (channel.equals(it.next().getChannel())) {
                it.remove();
            }
        }
    }

    public synchronized void removePending(String uuid, String channel) {
        Iterator<LostConfirmationTask> iterator = this.queue.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().matches(uuid, channel)) {
                iterator.remove();
            }
        }
    }

    synchronized int pendingCount() {
        return this.queue.size();
    }
}
