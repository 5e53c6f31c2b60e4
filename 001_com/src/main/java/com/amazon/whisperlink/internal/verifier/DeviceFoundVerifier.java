/*
 * Holds the work queue and per-pair throttles that decide which device/channel pairs the found
 * dispatcher checks. setDevices turns a device list into pairs for remote devices, skipping the
 * wfd channel, and replaces the queue with them; the dispatcher thread created by start takes
 * pairs one at a time and asks shouldVerifyPair whether each is due. A pair seen for the first
 * time gets a Throttle stamped with the current time and is checked at once; afterwards it is due
 * only when more than the minimum interval (30 seconds by default) has passed since that stamp,
 * and removeStalePairs drops throttles that have reached that point. stop interrupts the
 * dispatcher, waits up to five seconds for it and shuts the executor down.
 */
package com.amazon.whisperlink.internal.verifier;

import com.amazon.whisperlink.internal.DiscoveryManager;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import javax.annotation.concurrent.GuardedBy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DeviceFoundVerifier implements Verifier {
    /**
     * Default minimum time between checks of one pair; the package-private constructor accepts
     * another value.
     */
    private static final long DEFAULT_INTERVAL_MS = TimeUnit.SECONDS.toMillis(30);
    private static final long JOIN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
    private static final int MAX_QUEUE_SIZE = 6;
    private static final long STOP_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2);
    private static final String TAG = "DeviceFoundVerifier";
    private final TaskExecutor executor;
    private final DeviceLostVerifier lostChecker;
    private final DiscoveryManager manager;
    private final long minVerificationInterval;
    @GuardedBy("this")
    private final Map<FoundPair, Throttle> pendingPairs = new ConcurrentHashMap();
    @GuardedBy("this")
    private final BlockingQueue<FoundPair> queue = new LinkedBlockingQueue();
    @GuardedBy("this")
    private Thread dispatcher;

    public DeviceFoundVerifier(DiscoveryManager manager, DeviceLostVerifier lostChecker) {
        this(manager, lostChecker, DEFAULT_INTERVAL_MS);
    }

    DeviceFoundVerifier(DiscoveryManager manager, DeviceLostVerifier lostChecker, long checkInterval) {
        this.minVerificationInterval = checkInterval;
        this.manager = manager;
        this.lostChecker = lostChecker;
        this.executor = new TaskExecutor(TAG);
    }

    /**
     * Called only under the instance lock from removeChannel; the iterator's remove deletes the
     * entry from the concurrent map.
     */
    private void removePending(String channel) {
        Iterator<Entry<FoundPair, Throttle>> it = this.pendingPairs.entrySet().iterator();
        while (it.hasNext()) {
            if (channel.equals(((FoundPair) ((Entry) it.next()).getKey()).getChannel())) {
                it.remove();
            }
        }
    }

    private void removeQueued(String channel) {
        Iterator<FoundPair> it = this.queue.iterator();
        while (it.hasNext()) {
            if (channel.equals(it.next().getChannel())) {
                it.remove();
            }
        }
    }

    /**
     * Example: a remote device with routes inet and wfd yields one pair (uuid, inet); a local
     * device, or one with no routes, yields none.
     */
    private Set<FoundPair> toPairs(List<Device> devices) {
        Set<FoundPair> pairs = new HashSet();
        for (Device dev : devices) {
            if (!WhisperLinkUtil.isLocalDevice(dev) && dev.getRoutesSize() != 0) {
                for (String channel : dev.getRoutes().keySet()) {
                    if (shouldVerify(channel)) {
                        pairs.add(new FoundPair(dev.getUuid(), channel));
                    }
                }
            }
        }
        return pairs;
    }

    private boolean shouldVerify(String channelId) {
        return !"wfd".equals(channelId);
    }

    @Override
    public synchronized void start() {
        // The executor is initialized before the dispatcher starts, since the dispatcher submits
        // checks only while the executor reports itself initialized.
        this.executor.initialize(6);
        this.dispatcher = new DeviceFoundTaskDispatcher(this, this.lostChecker, this.executor, this.manager);
        this.dispatcher.start();
    }

    @Override
    public synchronized void stop() {
        if (this.dispatcher != null) {
            // The interrupt wakes the dispatcher from its blocking take so it can exit; join waits
            // at most five seconds, after which the shutdown goes ahead regardless.
            this.dispatcher.interrupt();
            try {
                this.dispatcher.join(JOIN_TIMEOUT_MS);
            } catch (InterruptedException e) {
                WhisperLinkLog.warn(TAG, "Interrupted while waiting for dispatcher to quit");
                // Restores the interrupt flag for the caller after the wait is cut short.
                Thread.currentThread().interrupt();
            }
        }
        this.executor.shutdown(STOP_TIMEOUT_MS, JOIN_TIMEOUT_MS);
    }

    @Override
    public synchronized void clear() {
        this.queue.clear();
        this.pendingPairs.clear();
    }

    @Override
    public synchronized void removeChannel(String channel) {
        removeQueued(channel);
        removePending(channel);
    }

    /**
     * A null list leaves the queue untouched; otherwise pairs from the previous list not yet taken
     * are discarded before the new ones are added.
     */
    public synchronized void setDevices(List<Device> devices) {
        if (devices != null) {
            Set<FoundPair> pairs = toPairs(devices);
            this.queue.clear();
            this.queue.addAll(pairs);
        }
    }

    /**
     * Removes throttles whose interval has passed, so the next shouldVerifyPair for such a pair
     * treats it as new, stamping a fresh throttle and returning true.
     */
    public synchronized void removeStalePairs() {
        Iterator<Entry<FoundPair, Throttle>> it = this.pendingPairs.entrySet().iterator();
        while (it.hasNext()) {
            if (((Throttle) ((Entry) it.next()).getValue()).isDue()) {
                it.remove();
            }
        }
    }

    /**
     * Not synchronized, so the dispatcher can block here without holding the lock that setDevices,
     * clear and stop need.
     */
    public FoundPair takeNext() {
        try {
            return this.queue.take();
        } catch (InterruptedException e) {
            WhisperLinkLog.debug(TAG, "Interrupted while waiting for next task");
            return null;
        }
    }

    /**
     * Example with the 30-second default: the first call for a pair stores a throttle and returns
     * true, a call ten seconds later returns false, and a call forty seconds after the first
     * returns true.
     */
    public synchronized boolean shouldVerifyPair(FoundPair pair) {
        boolean due;
        Throttle checker = this.pendingPairs.get(pair);
        if (checker == null) {
            due = true;
            addPair(pair);
        } else {
            due = checker.isDue();
        }
        return due;
    }

    /**
     * Called after a failed check so the pair is checked immediately the next time it is queued.
     */
    public synchronized void removePair(String uuid, String channel) {
        this.pendingPairs.remove(new FoundPair(uuid, channel));
    }

    int queueSize() {
        return this.queue.size();
    }

    int pendingCount() {
        return this.pendingPairs.size();
    }

    /**
     * Package-private and unsynchronized; its caller shouldVerifyPair holds the lock.
     */
    void addPair(FoundPair pair) {
        this.pendingPairs.put(pair, new Throttle(this.minVerificationInterval));
    }
}
