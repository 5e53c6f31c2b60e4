/*
 * Logs a message at debug level with a new Exception attached, so the handler prints the stack
 * where trace was called.
 */
package com.amazon.whisperlink.util;

/**
 * Displays a stack trace on demand.
 */
public class DebugUtil {

    private static final String TAG = "DebugUtil";

    public static void trace(String message) {
        WhisperLinkLog.debug(TAG, message, new Exception());
    }

    public static void trace(String tag, String message) {
        WhisperLinkLog.debug(TAG, tag + ":" + message, new Exception());
    }
}
