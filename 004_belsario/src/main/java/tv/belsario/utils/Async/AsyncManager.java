/*
 * Gives the library two places to run work: a Handler on the main Looper, which posts at once or
 * after a delay, and a cached thread pool that makes threads as needed and reuses idle ones.
 * cancelUIRunnable removes pending posts of the same Runnable instance, so a caller must keep that
 * instance.
 */
package tv.belsario.utils.Async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (through its Looper) or on a background thread pool.
 */
public class AsyncManager {

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newCachedThreadPool();

    public static void runOnUI(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void runOnUIDelayed(Runnable runnable, long delayMs) {
        uiHandler.postDelayed(runnable, delayMs);
    }

    public static void cancelUIRunnable(Runnable runnable) {
        uiHandler.removeCallbacks(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        background.execute(runnable);
    }
}
