package com.amazon.whisperlink.port.android.listener;

import com.amazon.whisperlink.android.util.DeviceUtil;
import com.amazon.whisperlink.util.StringUtils;

import java.util.concurrent.Callable;

/**
 * Helper class that waits for an IPv4 address to be assigned to this device.
 *
 */
public class IPv4AddressWaiter implements Callable<Object> {
    private static String logTag = "IPv4AddressWaiter";
    /**
     * Poll period for the address check, in milliseconds.
     */
    private static int pollIntervalMillis = 1000;

    private Runnable completion = null;

    /**
     * Create an instance that will run the given completion {@code Runnable} once an IPv4 address
     * is available.
     *
     * @param completion a {@code Runnable} that will be executed when an IPv4 address is available.
     */
    public IPv4AddressWaiter(Runnable completion) {
        this.completion = completion;
    }

    /**
     * Keep polling for an IPv4 address until one is available. Once an address is available, run
     * the completion {@code Runnable}.
     *
     * @return null.
     */
    @Override
    public Object call() throws Exception {
        // No timeout: this waits until an address appears or the thread is interrupted. An
        // interrupt makes sleep throw, so completion never runs, which is how a cancelled Future
        // stops it.
        while (StringUtils.isNullOrEmpty(DeviceUtil.getLocalIpAddress())) {
            Thread.sleep(pollIntervalMillis);
        }
        // Runs on the calling worker thread, not on any handler.
        completion.run();
        return null;
    }
}
