/*
 * Runs as a dedicated thread that takes device/channel pairs from the found verifier and, for each
 * pair whose device the discovery manager can still find and whose throttle allows it, submits a
 * reachability check to the task executor. A failed check removes the pair from the found
 * verifier's pending map, schedules a confirmation with the lost verifier and reports the device
 * lost to every explorer on that channel; a successful check changes nothing. The loop ends when
 * the thread is interrupted.
 */
package com.amazon.whisperlink.internal.verifier;

import com.amazon.whisperlink.internal.DiscoveryManager;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;


public class DeviceFoundTaskDispatcher extends Thread {
    private static final int CLOUD_TIMEOUT_MS = 20000;
    private static final int DELAY_MS = 15000;
    private static final String TAG = "DeviceFoundTaskDispatcher";
    private final DeviceFoundVerifier foundVerifier;
    private final TaskExecutor executor;
    private final DiscoveryManager manager;
    private final DeviceLostVerifier lostVerifier;

    private class FoundTask extends TaskExecutor.Task {
        private final String channel;
        private final Device device;

        public FoundTask(Device device, String channel) {
            this.device = device;
            this.channel = channel;
        }

        @Override
        protected void runRunnable() {
            boolean isReachable = DeviceFoundTaskDispatcher.this.verifyDevice(this.device, this.channel);
            WhisperLinkLog.debug(DeviceFoundTaskDispatcher.TAG, "device=" + WhisperLinkUtil.describeDevice(this.device) + ", channel=" + this.channel + ", success=" + isReachable);
            String uuid = this.device.getUuid();
            if (!isReachable) {
                // Dropping the pending entry lets the pair be checked at once the next time it is
                // queued, instead of waiting out its throttle.
                DeviceFoundTaskDispatcher.this.foundVerifier.removePair(uuid, this.channel);
                // Hands the pair to the lost verifier, whose dispatcher reports the device as
                // verified again if a later check succeeds.
                DeviceFoundTaskDispatcher.this.lostVerifier.scheduleConfirmation(uuid, this.channel);
                DeviceFoundTaskDispatcher.this.notifyListeners(this.device, this.channel);
            }
        }
    }

    public DeviceFoundTaskDispatcher(DeviceFoundVerifier foundVerifier, DeviceLostVerifier lostVerifier, TaskExecutor executor, DiscoveryManager manager) {
        super(ThreadUtils.getThreadGroup(), "DeviceFoundTaskDispatcher");
        this.foundVerifier = foundVerifier;
        this.lostVerifier = lostVerifier;
        this.executor = executor;
        this.manager = manager;
    }

    private void notifyListeners(Device dev, String channel) {
        for (Explorer explorer : this.manager.getExplorersForChannel(channel)) {
            this.manager.deviceLost(explorer, dev);
        }
    }

    /**
     * Example: "cloud" gives 20000 ms; "inet", or a null channel, gives 15000 ms.
     */
    private int getTimeoutMs(String channel) {
        return "cloud".equals(channel) ? CLOUD_TIMEOUT_MS : DELAY_MS;
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            FoundPair pair = this.foundVerifier.takeNext();
            // takeNext blocks; an interrupt during the wait makes it return null, which ends the
            // thread, while the loop condition catches an interrupt that arrives between takes.
            if (pair == null) {
                return;
            }
            Device device = null;
            String uuid = pair.getUuid();
            try {
                device = this.manager.findDevice(uuid);
            } catch (org.apache.thrift.TException e) {
                // A lookup failure is only logged; the device stays null and the pair is skipped.
                WhisperLinkLog.debug(TAG, "Can't get device with uuid, uuid=" + uuid);
            }
            // shouldVerifyPair runs only for a found device, so its side effect of registering a
            // throttle for a new pair happens only then; while the executor reports not
            // initialized, pairs are taken and dropped.
            if (device != null && this.foundVerifier.shouldVerifyPair(pair) && this.executor.isInitialized()) {
                this.executor.submitTask(new FoundTask(device, pair.getChannel()));
            }
        }
    }

    /**
     * Package-private and non-final; delegates to WhisperLinkUtil.hasDeviceChannel with the
     * per-channel timeout.
     */
    boolean verifyDevice(Device dev, String channel) {
        return WhisperLinkUtil.hasDeviceChannel(dev, channel, getTimeoutMs(channel));
    }
}
