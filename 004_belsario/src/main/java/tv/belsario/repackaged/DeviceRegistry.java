/*
 * Keeps one process-wide map from a TV key to the DeviceInstance grouping that TV's discovered
 * services. The key comes from deviceKey, and a service's slot within its TV comes from
 * serviceKey. add and remove change the map under the instance lock and then broadcast outside it.
 * The first getInstance loads the saved services from preferences, so BelsarioContext must already
 * hold a context. store writes every service of every TV back as one JSON array.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Logger;

/**
 * The screens discovery has found. Services found on one TV (same unique id, else same address)
 * join one DeviceInstance. Every change is broadcast as DEVICE_CACHE_CHANGED. save() keeps the
 * services in the app's preferences; the next run lists them as powered off until discovery finds
 * them again.
 */
public class DeviceRegistry {

    public static final String ACTION_DEVICE_CACHE_CHANGED = "tv.belsario.action.DEVICE_CACHE_CHANGED";
    private static final String TAG = "DeviceRegistry";
    private static final String PREFS = "vzb_device_registry";
    private static final String KEY_DEVICES = "devices";

    private static DeviceRegistry instance;

    /**
     * A LinkedHashMap, so getDevices lists TVs in the order they were first added or loaded.
     */
    private final Map<String, DeviceInstance> devices = new LinkedHashMap<>();

    private DeviceRegistry() {
        // Runs inside the synchronized getInstance, so loading cannot overlap other registry
        // calls.
        load();
    }

    public static synchronized DeviceRegistry getInstance() {
        if (instance == null) {
            instance = new DeviceRegistry();
        }
        return instance;
    }

    /**
     * Picks uniqueId when present, else ipAddress, else id. Two services with no uniqueId but the
     * same address therefore join one TV.
     */
    static String deviceKey(BaseDevice device) {
        if (device.uniqueId != null) return device.uniqueId;
        return (device.ipAddress != null) ? device.ipAddress : device.id;
    }

    /**
     * For example, a DeviceConfig with serviceType "X" gets "DeviceConfig:X". Any other class gets
     * just its simple name, so a second service of that class on the same TV replaces the first.
     */
    static String serviceKey(BaseDevice device) {
        String key = device.getClass().getSimpleName();
        return (device instanceof DeviceConfig) ? key + ":" + ((DeviceConfig) device).serviceType : key;
    }

    public synchronized ArrayList<DeviceInstance> getDevices() {
        // Returns a copy, so callers can iterate it while the registry changes.
        return new ArrayList<>(devices.values());
    }

    public synchronized int getDeviceCount() {
        return devices.size();
    }

    public static void addDevice(BaseDevice device) {
        getInstance().add(device);
    }

    /** Discovery lost a service: it leaves its TV, and a TV left with none leaves the registry. */
    public static void removeDevice(BaseDevice device) {
        getInstance().remove(device);
    }

    public static void save() {
        getInstance().store();
    }

    private void add(BaseDevice device) {
        synchronized (this) {
            String key = deviceKey(device);
            DeviceInstance existing = devices.get(key);
            if (existing == null) {
                // The new TV takes its name, model and address from this first service.
                devices.put(key, new DeviceInstance(device));
            } else {
                existing.addDevice(serviceKey(device), device);
                // Discovery has seen the TV again, so a TV restored from the save is no longer
                // listed as off.
                existing.poweredOff = false;
            }
        }
        Logger.d(TAG, "Device added: " + device);
        LocalBroadcastManager.getInstance(context()).sendBroadcast(new Intent(ACTION_DEVICE_CACHE_CHANGED));
    }

    private void remove(BaseDevice device) {
        synchronized (this) {
            DeviceInstance existing = devices.get(deviceKey(device));
            // A service the registry does not hold ends the call here, with no log and no
            // broadcast.
            if (existing == null || existing.devices.remove(serviceKey(device)) == null) {
                return;
            }
            if (existing.devices.isEmpty()) {
                // A TV with no services left is dropped entirely.
                devices.remove(deviceKey(device));
            }
        }
        Logger.d(TAG, "Device removed: " + device);
        LocalBroadcastManager.getInstance(context()).sendBroadcast(new Intent(ACTION_DEVICE_CACHE_CHANGED));
    }

    private synchronized void store() {
        JSONArray array = new JSONArray();
        try {
            for (DeviceInstance instance : devices.values()) {
                for (BaseDevice device : instance.devices.values()) {
                    array.put(device.toJson());
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, "Could not save devices", e);
            return;
        }
        // apply() writes to disk in the background.
        prefs().edit().putString(KEY_DEVICES, array.toString()).apply();
    }

    private void load() {
        String saved = prefs().getString(KEY_DEVICES, null);
        if (saved == null) return;
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // Each entry names the BaseDevice subclass to build through its no-argument
                // constructor. Any failure ends the loop, keeping only the entries loaded before
                // it.
                BaseDevice device = (BaseDevice) Class.forName(json.getString("class")).getDeclaredConstructor().newInstance();
                device.fromJson(json);
                String key = deviceKey(device);
                DeviceInstance instance = devices.get(key);
                if (instance == null) {
                    instance = new DeviceInstance(device);
                    // Only the first service of a restored TV sets poweredOff; later services join
                    // it below and leave the flag unchanged.
                    instance.poweredOff = true;
                    devices.put(key, instance);
                } else {
                    instance.addDevice(serviceKey(device), device);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "Could not load saved devices", e);
        }
    }

    private static Context context() {
        return BelsarioContext.getInstance().getContext();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
