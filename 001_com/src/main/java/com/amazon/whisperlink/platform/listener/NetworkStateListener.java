package com.amazon.whisperlink.platform.listener;

import com.amazon.whisperlink.platform.PlatformCallbacks;

/**
 * Told when a network medium (such as "inet") comes up or goes down.
 */
public interface NetworkStateListener extends PlatformCallbacks.Listener {
    void onNetworkConnected(String mediumName);

    void onNetworkDisconnected(String mediumName);
}
