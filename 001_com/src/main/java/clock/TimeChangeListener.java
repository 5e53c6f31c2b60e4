package clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.util.WhisperLinkLog;

/**
 * Receives the system's time and time zone changes and tells the platform, which passes them to
 * its system time listeners.
 */
public class TimeChangeListener extends BroadcastReceiver {
    private static final String TAG = "TimeChangeListener";

    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WhisperLinkLog.debug(TAG, "System time changed: " + intent.getAction());
        PlatformManager platformManager = PlatformManager.getCurrentInstance();
        if (platformManager != null) {
            platformManager.onSystemEvent();
        }
    }
}
