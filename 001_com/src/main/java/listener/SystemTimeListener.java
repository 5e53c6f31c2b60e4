package listener;

import com.amazon.whisperlink.platform.PlatformCallbacks;

/**
 * Told when the system clock is changed.
 */
public interface SystemTimeListener extends PlatformCallbacks.Listener {
    void onSystemTimeChanged();
}
