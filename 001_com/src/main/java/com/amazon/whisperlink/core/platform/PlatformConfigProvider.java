/*
 * A platform feature that supplies the platform's RouteManager configuration.
 */
package com.amazon.whisperlink.core.platform;

import com.amazon.whisperlink.platform.PlatformFeature;
import com.amazon.whisperlink.platform.RouteManager;

public interface PlatformConfigProvider extends PlatformFeature {
    RouteManager getPlatformConfig();
}
