/*
 * Supplies the read timeout for connections by reading a string from the platform's remote
 * settings monitor, under the AppLocal namespace and the key below, and parsing it as an int.
 */
package com.amazon.whisperlink.settings;

import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.platform.RemoteSettingsMonitor;

public class AmazonInetSettings implements ConnectionSettings {
    public static final String WLINK_INET_READ_TIMEOUT = "wlink.inet.transport.read.timeout";
    private static final String TAG = "AmazonInetSettings";

    @Override
    public int getReadTimeOut() {
        // The string default passed in is 3*60*60*1000 = 10,800,000; whatever string comes back
        // must parse as an int, or parseInt throws NumberFormatException.
        return Integer.parseInt(
                PlatformManager.getPlatformManager().getRemoteSettingsMonitor()
                        .getValue(
                                RemoteSettingsMonitor.Namespace.AppLocal,
                                WLINK_INET_READ_TIMEOUT,
                                String.valueOf(3 * 60 * 60 * 1000),
                                null));
    }
}
