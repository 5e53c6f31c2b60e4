package tv.belsario.repackaged;

import android.os.SystemClock;

import tv.belsario.utils.Logger;

/**
 * Times the device sessions of the card host, from the start of a session's flow until it ends,
 * and logs each one's length.
 */
public class PlaybackTracker {

    private static final String TAG = "VZBSDK_PlaybackTracker";

    private static PlaybackTracker instance;

    private long startedAt = -1;

    public static synchronized PlaybackTracker getInstance() {
        if (instance == null) {
            instance = new PlaybackTracker();
        }
        return instance;
    }

    public synchronized void startTracking() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stopTracking() {
        if (startedAt >= 0) {
            Logger.d(TAG, "Device session took " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
            startedAt = -1;
        }
    }

    /** The card host closed: no session is timed any more. */
    public synchronized void reset() {
        startedAt = -1;
    }
}
