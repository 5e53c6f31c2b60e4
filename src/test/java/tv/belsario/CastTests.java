package tv.belsario;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import example.host.HostActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.android.controller.ActivityController;
import tv.belsario.api.RemoteActivity;
import standin.tv.StandInTv;
import tv.belsario.repackaged.BaseDevice;
import tv.belsario.repackaged.DeviceInstance;
import tv.belsario.repackaged.DeviceRegistry;
import tv.belsario.repackaged.DiscoveryBase;
import tv.belsario.repackaged.GoogleCastDiscovery;
import tv.belsario.repackaged.SsdpDiscovery;

/** Shared steps of the cast library's tests: a fresh library, the host, the card host, devices. */
public final class CastTests {

    /** The library's singletons start afresh in each test (Robolectric keeps static state); its scans stop. */
    public static void reset() throws Exception {
        for (String name : new String[]{"tv.belsario.api.BelsarioContext", "tv.belsario.repackaged.CardManager",
                "tv.belsario.repackaged.CastManager", "tv.belsario.repackaged.DeviceManager",
                "tv.belsario.repackaged.DeviceRegistry", "tv.belsario.config.api.ConfigManager",
                "tv.belsario.repackaged.UiStrings", "tv.belsario.repackaged.PlaybackTracker",
                "tv.belsario.repackaged.MdnsDiscovery", "tv.belsario.repackaged.SsdpDiscovery",
                "tv.belsario.repackaged.GoogleCastDiscovery", "androidx.mediarouter.media.MediaRouter",
                "tv.belsario.utils.appstatemonitor.AppStateMonitor"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            if (field.get(null) instanceof DiscoveryBase) {
                ((DiscoveryBase) field.get(null)).stopScan();
            }
            field.set(null, null);
        }
    }

    /** The phone is on the run's own network, loopback, where the stand-in TVs are found. */
    public static void onLoopback() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        LinkProperties link = new LinkProperties();
        link.setInterfaceName("lo");
        link.addLinkAddress(new LinkAddress("127.0.0.1/8"));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);
    }

    public static HostActivity startHost() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** A TV discovery found, as it hands it on. */
    public static void found(String id, String name) {
        BaseDevice device = new BaseDevice();
        device.uniqueId = id;
        device.friendlyName = name;
        device.ipAddress = "127.0.0.1";
        DeviceRegistry.addDevice(device);
        idle();
    }

    /**
     * The TV as the library's SSDP search finds it (it searches again now, with the phone on
     * loopback), once each service the TV offers is registered.
     */
    public static DeviceInstance discover(StandInTv tv) {
        onLoopback();
        SsdpDiscovery.getInstance().startScan();
        waitUntil(() -> registered(tv.udn) != null && registered(tv.udn).devices.size() == tv.searchTargets().size());
        return registered(tv.udn);
    }

    /** A Cast TV as the library's Google Cast scanner finds it (it scans again now, with the phone on loopback). */
    public static DeviceInstance discoverCast(StandInTv tv) {
        onLoopback();
        GoogleCastDiscovery.getInstance(RuntimeEnvironment.getApplication()).startScan();
        waitUntil(() -> registered(tv.castAddress() + "-CHROMECAST") != null);
        return registered(tv.castAddress() + "-CHROMECAST");
    }

    /** The TV registered under the id, or null. */
    public static DeviceInstance registered(String id) {
        for (DeviceInstance device : DeviceRegistry.getInstance().getDevices()) {
            if (id.equals(device.id)) {
                return device;
            }
        }
        return null;
    }

    /** Runs the main looper (and its clock) until the condition holds, 20 s at most. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(20);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not in time");
        }
    }

    /** Picks the device on the picker shown. */
    public static void pick(RemoteActivity cards, DeviceInstance device) {
        ListView list = list(cards.findViewById(R.id.vzb_deviceSelection_devicesListView));
        int row = row(list, device);
        list.performItemClick(null, row, row);
        idle();
    }

    /** The row of the list that shows the device. */
    public static int row(ListView list, DeviceInstance device) {
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            if (device.equals(list.getAdapter().getItem(row))) {
                return row;
            }
        }
        throw new AssertionError("not listed: " + device);
    }

    /** The text on screen of the view with the id, or null when there is none. */
    public static String shown(RemoteActivity cards, int id) {
        View view = cards.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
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

    /** Whether some text view under the root shows the text. */
    public static boolean showsText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static ListView list(View root) {
        return root.findViewById(R.id.deviceList_list);
    }
}
