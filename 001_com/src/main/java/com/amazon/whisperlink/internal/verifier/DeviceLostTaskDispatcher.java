/*
 * Runs as a dedicated thread that waits for lost-device confirmations to come due in the lost
 * verifier's queue and submits each as a task to the executor. The task reads the device from the
 * discovery manager's cache again; if the device, or its route on that channel, is gone, the
 * pending confirmation is dropped. Otherwise the channel is checked with a 30-second timeout:
 * success reports the device as verified to every explorer on that channel, and failure asks the
 * lost verifier to reschedule the confirmation.
 */
package com.amazon.whisperlink.internal.verifier;

import com.amazon.whisperlink.internal.DiscoveryManager;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

public class DeviceLostTaskDispatcher extends Thread {
    private static final String TAG = "DeviceLostTaskDispatcher";
    private static final int TIMEOUT_MS = 30000;
    private final DeviceLostVerifier lostVerifier;
    private final TaskExecutor executor;
    private final DiscoveryManager manager;

    private class LostTask extends TaskExecutor.Task {
        private final LostConfirmationTask confirmationTask;

        public LostTask(LostConfirmationTask confirmationTask) {
            this.confirmationTask = confirmationTask;
        }

        @Override
        protected void runRunnable() {
            String uuid = this.confirmationTask.getUuid();
            String channel = this.confirmationTask.getChannel();
            // The device may have been removed, or lost its route on this channel, since the
            // confirmation was scheduled.
            Device dev = DeviceLostTaskDispatcher.this.lostVerifier.getDeviceIfPresent(uuid, channel);
            if (dev == null) {
                // Also drops any other confirmation still queued for the same pair, so nothing
                // further is checked for it.
                DeviceLostTaskDispatcher.this.lostVerifier.removePending(uuid, channel);
                return;
            }
            boolean success = DeviceLostTaskDispatcher.this.verifyDevice(dev, channel);
            WhisperLinkLog.debug(DeviceLostTaskDispatcher.TAG, "device=" + WhisperLinkUtil.describeDeviceWithRoutes(dev) + ", channel=" + channel + ", success=" + success);
            if (success) {
                DeviceLostTaskDispatcher.this.notifyListeners(dev, channel);
            } else {
                // reschedule ends the retries once retry returns null and skips re-adding when a
                // matching confirmation is already queued.
                DeviceLostTaskDispatcher.this.lostVerifier.reschedule(this.confirmationTask);
            }
        }
    }

    public DeviceLostTaskDispatcher(DeviceLostVerifier lostVerifier, DiscoveryManager manager, TaskExecutor executor) {
        super(ThreadUtils.getThreadGroup(), "DeviceLostTaskDispatcher");
        this.lostVerifier = lostVerifier;
        this.manager = manager;
        this.executor = executor;
    }

    private void notifyListeners(Device dev, String channel) {
        for (Explorer explorer : this.manager.getExplorersForChannel(channel)) {
            this.manager.onDeviceVerified(explorer, dev);
        }
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            LostConfirmationTask confirmationTask = this.lostVerifier.takeNext();
            if (confirmationTask == null) {
                // A null task means takeNext was interrupted, which ends the thread.
                return;
            }
            // Confirmations taken while the executor reports not initialized are dropped, not
            // requeued.
            if (this.executor.isInitialized()) {
                this.executor.submitTask(new LostTask(confirmationTask));
            }
        }
    }

    boolean verifyDevice(Device dev, String channel) {
        return WhisperLinkUtil.hasDeviceChannel(dev, channel, TIMEOUT_MS);
    }
}
