package com.amazon.whisperplay;

import android.content.Context;

/**
 * WhisperPlay's lifecycle as an app drives it: the first listener starts it, the removal of the
 * last one tears it down after a delay.
 */
public interface WhisperPlay {
    void addListener(Context context, LifecycleListener listener);

    void removeListener(LifecycleListener listener);

    void setTearDownDelay(long milliseconds);

    void setMobileConnectionAllowed(Context context, boolean isMobileConnectionAllowed);

    void stop();
}
