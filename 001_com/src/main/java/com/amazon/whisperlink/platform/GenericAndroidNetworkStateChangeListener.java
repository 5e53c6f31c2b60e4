/*
 * A network-state receiver whose filter matches two actions: the system connectivity-change
 * broadcast and a custom mobile intent action. GenericAndroidPlatform registers it on its handler
 * thread during start.
 */
package com.amazon.whisperlink.platform;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.amazon.whisperlink.port.android.listener.NetworkStateChangeListener;

public class GenericAndroidNetworkStateChangeListener extends NetworkStateChangeListener {
    public static final String LISTENER_NAME = "GenericAndroidNetworkStateChangeListener";
    private GenericAndroidPlatform platform;

    public GenericAndroidNetworkStateChangeListener(Context context, Handler handler, GenericAndroidPlatform platform) {
        super(context, handler);
        this.platform = platform;
    }

    @Override
    public IntentFilter createIntentFilter() {
        // The filter matches a broadcast carrying either action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.amazon.whisperplay.intent.mobile");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        return intentFilter;
    }
}
