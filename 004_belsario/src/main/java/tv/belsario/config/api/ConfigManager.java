/*
 * Loads the bundled configuration once, on the first getInstance call, and exposes it as parsed
 * JSON plus a mode. getInstance needs BelsarioContext.initialize to have set its instance.
 * initialize assigns that instance before calling start, so the call made from start works.
 * Lookups read nested objects with opt* calls, so a missing level gives an empty result rather
 * than an exception.
 */
package tv.belsario.config.api;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Logger;

/**
 * The library's configuration, read from the JSON bundled as res/raw/vzb_config.json: the kinds of
 * TV allowed (data.items.allowedDevices), the settings of each kind (data.items.screenDevices) and
 * of discovery (data.items.discoveryModule).
 */
public class ConfigManager {

    private static final String TAG = "ConfigManager";

    private static ConfigManager instance;

    private final long fetchStartedAt;
    private JSONObject json = new JSONObject();
    /**
     * Both constructor branches overwrite this value, so a constructed instance is never left in
     * the in-progress mode.
     */
    private ConfigMode mode = ConfigMode.CONFIG_FETCH_IN_PROGRESS_MODE;

    ConfigManager(Context context) {
        // elapsedRealtime counts from boot, including sleep, so changes to the wall clock don't
        // affect the measured age.
        fetchStartedAt = SystemClock.elapsedRealtime();
        try (InputStream in = context.getResources().openRawResource(R.raw.vzb_config)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; the buffer size only
            // sets the chunk size.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            mode = ConfigMode.CONFIG_SERVICE_MODE;
        } catch (Exception e) {
            Logger.e(TAG, "Could not read the configuration", e);
            mode = ConfigMode.NO_CONFIG_MODE;
        }
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager(BelsarioContext.getInstance().getContext());
        }
        return instance;
    }

    public JSONObject getJson() {
        return json;
    }

    public ConfigMode getConfigMode() {
        return mode;
    }

    public Long timeSinceConfigFetchStartedInSeconds() {
        // Whole seconds, truncated: 2999 ms gives 2.
        return (SystemClock.elapsedRealtime() - fetchStartedAt) / 1000;
    }

    /**
     * The type ids of the TVs the library may cast to.
     */
    public Set<String> getAllowedDeviceSet() throws ConfigDBException {
        if (mode != ConfigMode.CONFIG_SERVICE_MODE) {
            // Only the parsed-config mode returns a set; any other mode throws rather than
            // returning an empty set.
            throw new ConfigDBException("Config is not active: " + mode);
        }
        Set<String> allowed = new HashSet<>();
        JSONObject items = json.optJSONObject("data") == null ? null : json.optJSONObject("data").optJSONObject("items");
        JSONArray ids = (items == null) ? null : items.optJSONArray("allowedDevices");
        // A missing data, items or allowedDevices gives an empty set; repeated ids collapse into
        // one entry.
        for (int i = 0; ids != null && i < ids.length(); i++) {
            allowed.add(ids.optString(i));
        }
        return allowed;
    }

    /**
     * The settings of one kind of TV; all unset when the configuration has none for it.
     */
    public ScreenDeviceConfig getScreenDeviceConfig(String typeId) {
        JSONObject items = json.optJSONObject("data") == null ? null : json.optJSONObject("data").optJSONObject("items");
        JSONObject devices = (items == null) ? null : items.optJSONObject("screenDevices");
        // There is no mode check here: a null typeId or an unknown kind of TV gets the defaults of
        // an empty object, even when no configuration was loaded.
        JSONObject device = (devices == null || typeId == null) ? null : devices.optJSONObject(typeId);
        return new ScreenDeviceConfig(device == null ? new JSONObject() : device);
    }
}
