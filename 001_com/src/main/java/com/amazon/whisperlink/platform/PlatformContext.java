/*
 * Holds the Android Context given at construction, plus a public, settable listener for platform
 * connect and disconnect events.
 */
package com.amazon.whisperlink.platform;

import android.content.Context;

public class PlatformContext implements PlatformComponent {

    public Context context;

    public PlatformListener listener;

    public PlatformContext(Context context) {
        this.context = context;
    }

    public static interface PlatformListener {
        public void onConnected();

        public void onDisconnected();
    }
}
