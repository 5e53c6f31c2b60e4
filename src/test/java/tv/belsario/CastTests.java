package tv.belsario;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import example.host.HostActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.android.controller.ActivityController;
import tv.belsario.api.RemoteActivity;
import tv.belsario.repackaged.BaseDevice;
import tv.belsario.repackaged.DeviceRegistry;

/** Shared steps of the cast library's tests: a fresh library, the host, the card host, devices. */
public final class CastTests {

    /** The library's singletons start afresh in each test (Robolectric keeps static state). */
    public static void reset() throws Exception {
        for (String name : new String[]{"tv.belsario.api.BelsarioContext", "tv.belsario.repackaged.CardManager",
                "tv.belsario.repackaged.CastManager", "tv.belsario.repackaged.DeviceManager",
                "tv.belsario.repackaged.DeviceRegistry", "tv.belsario.config.api.ConfigManager",
                "tv.belsario.repackaged.UiStrings", "tv.belsario.repackaged.PlaybackTracker",
                "tv.belsario.repackaged.MdnsDiscovery"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    public static HostActivity startHost() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** A TV found by discovery. */
    public static void discover(String id, String name) {
        BaseDevice device = new BaseDevice();
        device.uniqueId = id;
        device.friendlyName = name;
        device.ipAddress = "127.0.0.1";
        DeviceRegistry.addDevice(device);
        idle();
    }

    /** Taps the host's cast icon and brings up the card host it starts. */
    public static ActivityController<RemoteActivity> tapCastIcon(HostActivity host) {
        find(host.getWindow().getDecorView(), Button.class).performClick();
        return openCardHost(shadowOf(host).getNextStartedActivity());
    }

    public static ActivityController<RemoteActivity> openCardHost(Intent intent) {
        ActivityController<RemoteActivity> controller = Robolectric.buildActivity(RemoteActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone is on Wi-Fi. */
    public static void onWifi() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static ListView list(View root) {
        return root.findViewById(R.id.deviceList_list);
    }
}
