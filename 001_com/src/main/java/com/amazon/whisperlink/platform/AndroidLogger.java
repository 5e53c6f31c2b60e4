/*
 * Sends the library's log calls to Android logcat under one fixed tag, putting the caller's tag in
 * front of each message. Error, warn and info always log. Debug logs only when the app is
 * debuggable or the library-wide debug switch is on.
 */
package com.amazon.whisperlink.platform;

import android.content.Context;
import android.util.Log;

import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkLog.LogHandler;

import java.util.HashMap;
import java.util.Map;

public class AndroidLogger implements LogHandler {
    public static final String LOG_TAG = "WhisperLink";
    private final boolean debuggable;

    /**
     * The debuggable flag is read once here from the application info, so debug filtering stays
     * fixed for the life of this logger.
     */
    public AndroidLogger(Context context) {
        // ApplicationInfo.FLAG_DEBUGGABLE
        this.debuggable = (context.getApplicationInfo().flags & 2) != 0;
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        // Every level uses the same "tag - message" format under LOG_TAG, so filtering logcat on
        // that one tag shows output from all callers.
        Log.e(LOG_TAG, String.format("%s - %s", tag, message), throwable);
    }

    @Override
    public void warn(String tag, String message, Throwable throwable) {
        Log.w(LOG_TAG, String.format("%s - %s", tag, message), throwable);
    }

    @Override
    public void info(String tag, String message, Throwable throwable) {
        Log.i(LOG_TAG, String.format("%s - %s", tag, message), throwable);
    }

    @Override
    public void debug(String tag, String message, Throwable throwable) {
        // Either condition is enough: a debuggable build logs debug output even when
        // WhisperLinkLog.debugEnabled is false.
        if (this.debuggable || WhisperLinkLog.debugEnabled) {
            Log.d(LOG_TAG, String.format("%s - %s", tag, message), throwable);
        }
    }

    @Override
    public void recordPerf(String tag, String id, String message, PerfPhase phase) {
    }

    @Override
    public MetricHolder getMetricHolder() {
        return null;
    }

    @Override
    public void recordMetric(MetricHolder holder, String srcPackageName, MetricType type, double value) {
    }

    /**
     * Each call returns a new, empty, mutable map; GenericAndroidPlatform takes it as its feature
     * registry and fills it.
     */
    public Map<Class<? extends PlatformFeature>, PlatformFeature> getFeatures() {
        return new HashMap();
    }
}
