package listener;

import com.amazon.whisperlink.platform.PlatformCallbacks;

/**
 * Told when the account of the local device changes.
 */
public interface AccountListener extends PlatformCallbacks.Listener {
    void onAccountChanged();
}
