package com.amazon.whisperlink.core.activity;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.WhisperLinkUtil;

/**
 * <p>
 * Internal utilities for the current package.
 * </p>
 */
public class ActivityUtil 
{
    /**
     * A device counts as authorized only when its hinted auth level is at least 1000.
     */
    static boolean isDeviceAuthorized(Device device) 
    {
        int authLevel = WhisperLinkUtil.getDeviceAuthLevel(device);
        return (authLevel >= 1000);
    }
}
