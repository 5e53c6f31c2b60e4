package com.amazon.whisperlink.platform;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import com.amazon.whisperlink.util.WhisperLinkLog;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What both test devices do: wait while the main looper runs, flag files, the network state. */
public class Devices {
    /** The folder that TwoDevicesTest shares with the two device JVMs. */
    static final File DIR = new File(System.getProperty("wp.dir", "target/wp"));

    /** Logs to the device's log file (its JVM's output), with debug logs if wp.debug is set. */
    static void logToOutput() {
        ShadowLog.stream = System.out;
        if (Boolean.getBoolean("wp.debug")) {
            WhisperLinkLog.enableDebugLogs();
        }
    }

    /** Runs the main looper until the condition holds; fails after the given time. */
    public static void await(String what, long millis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    static boolean exists(String flag) {
        return new File(DIR, flag).exists();
    }

    static void write(String flag, String text) throws Exception {
        Files.write(new File(DIR, flag + ".tmp").toPath(), text.getBytes("UTF-8"));
        new File(DIR, flag + ".tmp").renameTo(new File(DIR, flag));
    }

    /** The device's Wi-Fi as ConnectivityManager reports it (the namespace's eth0 carries it). */
    static void setWifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }
}
