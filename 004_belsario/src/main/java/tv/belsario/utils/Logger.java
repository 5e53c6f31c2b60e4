/*
 * Forwards each call to the matching android.util.Log method with the caller's tag; String.valueOf
 * turns a null message into the text "null".
 */
package tv.belsario.utils;

import android.util.Log;

/**
 * The library's log calls, written onto android.util.Log.
 */
public class Logger {

    /**
     * Used only by wtf, which takes no tag parameter.
     */
    private static final String TAG = "VZBSDK";

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    /**
     * Reports a state that should never be reached, with the caller's stack.
     */
    public static void wtf() {
        // The new Throwable carries the caller's stack into the log entry.
        Log.wtf(TAG, "Unexpected state", new Throwable());
    }
}
