/*
 * Adapts PlatformManager's current instance to the PlatformInfo interface, reporting the device id
 * as the platform name and the user id as the platform version.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperplay.NotStartedException;
import com.amazon.whisperplay.PlatformInfo;

public class PlatformInfoImpl implements PlatformInfo {
    private final WhisperPlayController controller;

    PlatformInfoImpl(WhisperPlayController controller) {
        this.controller = controller;
    }

    @Override
    public String getPlatformName() throws NotStartedException {
        // Each getter calls checkStarted first, so outside the STARTED state it throws
        // NotStartedException before it touches PlatformManager.
        controller.checkStarted();
        return PlatformManager.getCurrentInstance().getDeviceId();
    }

    @Override
    public String getPlatformVersion() throws NotStartedException {
        controller.checkStarted();
        return PlatformManager.getCurrentInstance().getUserId();
    }
}
