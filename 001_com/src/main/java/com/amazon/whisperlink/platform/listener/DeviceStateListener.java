package com.amazon.whisperlink.platform.listener;

import com.amazon.whisperlink.platform.PlatformCallbacks;

/**
 * Told when the device goes to sleep and wakes up again.
 */
public interface DeviceStateListener extends PlatformCallbacks.Listener {
    void onSleep();

    void onWakeUp();
}
