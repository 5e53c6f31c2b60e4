/*
 * Base Activity that binds to WhisperLinkPlatform in onCreate and unbinds in onDestroy, turning
 * connect and disconnect events into overridable hooks.
 */
package com.amazon.whisperlink.services.android;

import android.app.Activity;
import android.os.Bundle;

public abstract class WhisperPlayActivity extends Activity {
    private static final String LOG_TAG = "DefaultAndroidWhisperPlayActivity";

    /**
     * Connect runs onPlatformConnected then onPlatformReady; disconnect runs onPlatformStopping
     * then onPlatformDisconnected; errors and failures are ignored.
     */
    private final WhisperPlayListener listener = new WhisperPlayListener() {
        @Override
        public void onConnected() {
            onPlatformConnected();
            onPlatformReady();
        }

        @Override
        public void onFailure(final int error) {
        }

        @Override
        public void onDisconnected() {
            onPlatformStopping();
            onPlatformDisconnected();
        }

        @Override
        public void onError(final int error) {
        }
    };

    protected void onPlatformConnected() {
    }

    protected void onPlatformReady()  {
    }

    protected void onPlatformStopping() {
    }

    protected void onPlatformDisconnected()  {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WhisperLinkPlatform.bind(this, listener);
    }

    @Override
    protected void onDestroy() {
        // onPlatformDisconnected runs here even if no disconnect event came, before unbinding.
        onPlatformDisconnected();
        WhisperLinkPlatform.unbind(listener);
        super.onDestroy();
    }
}
