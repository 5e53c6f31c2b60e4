/*
 * Models a Cast receiver found through the media router, and copies identity and network details
 * out of the Cast device carried in the route's extras. getDeviceType classifies the device in a
 * fixed order. Each of two config-gated model-name filter checks returns BAD_DEVICE when it
 * matches, and otherwise the model name chooses between two types. The route and Cast handles are
 * not read from JSON, so fromJson clears them.
 */
package tv.belsario.repackaged;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ConfigDBException;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;

/**
 * Represents a Google Cast instance discovered on the network.
 *
 */
public class GoogleCastDevice extends BaseDevice {
    //-------------------------------------
    // Constants
    //-------------------------------------
    public static final String TAG = "w5";

    //-------------------------------------
    // Public Member Variables
    //-------------------------------------

    public MediaRouter.RouteInfo routeInfo = null;
    /**
     * Null when the route's extras carry no Cast device; describe and getDebugInfo then print an
     * empty string in its place.
     */
    public CastDevice castDevice = null;

    /**
     * Zero until it is filled from the Cast device, and fromJson resets it to zero.
     */
    public int servicePort = 0;

    //-------------------------------------
    // Constructor(s)
    //-------------------------------------

    public GoogleCastDevice() {
        type = DeviceType.GOOGLECAST;
    }

    /**
     * Only the type is set when the extras yield no Cast device; id, address and names then keep
     * their defaults.
     */
    public GoogleCastDevice(MediaRouter.RouteInfo ri) {
        this.routeInfo = ri;
        this.castDevice = CastDevice.getFromBundle(ri.getExtras());

        type = DeviceType.GOOGLECAST;

        if (castDevice != null) {
            id = castDevice.getDeviceId();
            String hostAddress = castDevice.getInetAddress().getHostAddress();

            Logger.i(TAG, "hostAddress " + hostAddress);
            Logger.i(TAG, "isOnLocalNetwork " + castDevice.isOnLocalNetwork());
            Logger.i(TAG, "hasIPv4Address " + castDevice.hasIPv4Address());
            Logger.i(TAG, "hasIPv6Address " + castDevice.hasIPv6Address());

            if (TextUtils.isEmpty(hostAddress)) {
                hostAddress = "0.0.0.0";
            }
            ipAddress = hostAddress;
            ipAddress += "-CHROMECAST";
            // uniqueId is built from the address, so the same receiver gets a different uniqueId
            // if its address changes.
            uniqueId = ipAddress;

            onLocalNetwork = castDevice.isOnLocalNetwork();
            hasIPv6 = castDevice.hasIPv6Address();
            deviceId = castDevice.getDeviceId();
            deviceVersion = castDevice.getDeviceVersion();
            friendlyName = castDevice.getFriendlyName();
            modelName = castDevice.getModelName();
            servicePort = castDevice.getServicePort();
        }
    }

    /**
     * Base fields go through copyBaseFields. The route, Cast device and port are assigned as
     * references, so both instances share the same route and Cast objects.
     */
    public void copyFrom(GoogleCastDevice d) {
        super.copyBaseFields(d);
        this.routeInfo = d.routeInfo;
        this.castDevice = d.castDevice;
        this.servicePort = d.servicePort;
    }

    //-------------------------------------
    // Virtual Implementations
    //-------------------------------------

    @Override
    protected String describe() {
        // Appends the Cast device's own description, or an empty string when there is none.
        return String.format("%s %s", super.describe(), ((castDevice == null) ? "" : castDevice.toString()));
    }

    private static final String SHOULD_FILTER_VIZIO_PATH = "data.items.discoveryModule.scanners.googleCast.shouldFilterGooglecastOfVizioSmartcast";
    private static final String VIZIO_FILTERS_PATH = "data.items.discoveryModule.scanners.googleCast.vizioSmartcastFilters";

    @Override
    public DeviceType2 getDeviceType() {
        // A ConfigDBException here is logged and skips only this first check; the second filter
        // check and the model-name choice still run.
        try {
            Set<String> allowedDevices = ConfigManager.getInstance().getAllowedDeviceSet();
            // This filter applies only when its type id is in the allowed set and the config flag
            // is on, with true as the fallback. A matching model name marks the entry BAD_DEVICE.
            if (allowedDevices != null && allowedDevices.contains(DeviceType2.VIZIO_SMARTCAST.typeId)) {
                boolean shouldFilter = JSONReader.getBoolean(ConfigManager.getInstance().getJson(), SHOULD_FILTER_VIZIO_PATH, true);
                if (shouldFilter) {
                    if (matchesVizioSmartcast()) return DeviceType2.BAD_DEVICE;
                }
            }
        } catch (ConfigDBException e) {
            Logger.e(TAG, "Config is not active");
            Logger.wtf();
        }
        // Runs after the first check, so the first check decides when both would match; either
        // match gives BAD_DEVICE.
        if (shouldFilterLgWebOs()) return DeviceType2.BAD_DEVICE;
        // "bravia" anywhere in the model name, in any case, gives SONY_ANDROID_TV; a device
        // without a model name is a CHROMECAST.
        return (modelName != null && modelName.toLowerCase().contains("bravia")) ? DeviceType2.SONY_ANDROID_TV : DeviceType2.CHROMECAST;
    }

    @VisibleForTesting
    public Boolean matchesVizioSmartcast() {
        try {
            // The built-in filter is a single modelName regex entry, passed as the fallback array
            // for the config lookup at the filters path.
            JSONObject filter = new JSONObject();
            filter.put("property", "modelName");
            filter.put("matcher", "^[A-Z][0-9][0-9]([a-z]|[0-9])*?-[A-Z][0-9]$");

            JSONArray defaultFilters = new JSONArray();
            defaultFilters.put(filter);


            JSONObject config = ConfigManager.getInstance().getJson();
            JSONArray filtersJson = JSONReader.getJSONArray(config, VIZIO_FILTERS_PATH, defaultFilters);

            // FilterMatcher tests this device against the deserialized filter list. A
            // JSONException from building the default or from deserializing is logged and gives
            // false.
            return FilterMatcher.matches(this, ScreenDeviceConfig.deserializeFilters(filtersJson));
        } catch (JSONException e) {
            Logger.e(TAG, "JSON array while checking googlecast of vizio smartcast");
            Logger.wtf();
        }
        return false;
    }

    private static final String SHOULD_FILTER_LG_WEBOS_PATH = "data.items.discoveryModule.scanners.googleCast.shouldFilterGooglecastOfLGWebOS";
    private static final String LG_WEBOS_FILTERS_PATH = "data.items.discoveryModule.scanners.googleCast.lgWebOSFilters";

    /**
     * Returns the model match only when the type id is allowed and the flag is on, with true as
     * the fallback. Otherwise it returns false, and a config error also gives false.
     */
    private boolean shouldFilterLgWebOs() {
        try {
            Set<String> allowedDevices = ConfigManager.getInstance().getAllowedDeviceSet();
            if (allowedDevices != null && allowedDevices.contains(DeviceType2.LG_WEBOS.typeId)) {
                boolean shouldFilter = JSONReader.getBoolean(ConfigManager.getInstance().getJson(), SHOULD_FILTER_LG_WEBOS_PATH, true);
                if (shouldFilter) {
                    return matchesLgWebOsModel();
                }
            }
        } catch (ConfigDBException e) {
            Logger.e(TAG, "Config is not active");
            Logger.wtf();
        }
        return false;
    }

    @VisibleForTesting
    public boolean matchesLgWebOsModel() {
        try {
            String modelName = this.modelName;
            // Unlike the first filter, this one returns false before any regex runs when the model
            // name is null, empty or "UNKNOWN".
            if (modelName == null || modelName.isEmpty() || modelName.equals("UNKNOWN")) {
                Logger.d(TAG, "Model name is empty while checking googlecast of LG webOS");
                return false;
            }
            JSONObject filter = new JSONObject();
            filter.put("property", "modelName");
            filter.put("matcher", "^(...)[ajkmnpqrtAJKMNPQRT].+$|^OLED(...)[12345789xX].+$|.*(NANO|QNED).*");

            JSONArray defaultFilters = new JSONArray();
            defaultFilters.put(filter);

            JSONObject config = ConfigManager.getInstance().getJson();
            JSONArray filtersJson = JSONReader.getJSONArray(config, LG_WEBOS_FILTERS_PATH, defaultFilters);

            return FilterMatcher.matches(this, ScreenDeviceConfig.deserializeFilters(filtersJson));
        } catch (JSONException e) {
            Logger.e(TAG, "JSON array while checking googlecast of LG webOS");
            Logger.wtf();
        }
        return false;
    }

    @Override
    protected void fromJson(JSONObject json) {
        // Base fields come from JSON, but the route, Cast device and port are reset. A restored
        // device therefore shows no Cast details in describe or getDebugInfo.
        super.fromJson(json);
        try {
            routeInfo = null;
            castDevice = null;
            servicePort = 0;
        } catch (Exception e) {
            Logger.w(TAG, "Could not convert JSON to SSDPInstance");
        }
    }

    @Override
    public String getDebugInfo() {
        // Adds lines for the Cast device, the suffixed address and the port to the base debug
        // text, and ends with a separator.
        String sb = super.getDebugInfo() +
                "\n[CastDevice     ] " +
                ((castDevice == null) ? "" : castDevice.toString()) +
                "\n[IP Address     ] " +
                ipAddress +
                "\n[Service Port   ] " +
                servicePort +
                "\n-----------------";
        return sb;
    }
}
