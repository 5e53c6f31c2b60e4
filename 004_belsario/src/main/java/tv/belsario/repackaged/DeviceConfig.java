package tv.belsario.repackaged;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A TV service found by SSDP, with the URLs its commands use: the DIAL application URL, the ECP
 * URL of a Roku, the base URL of a Sony or the app URL of any.
 */
public class DeviceConfig extends BaseDevice {

    public String serviceType;
    public String deviceName;
    public String appUrl;
    public String ecpUrl;
    public String ecpBaseUrl;
    public String baseUrl;
    public String macAddress;

    public DeviceConfig() {
        type = DeviceType.SSDP;
    }

    /**
     * Derives the base URLs once the description has been read: the ECP base URL ends with a
     * slash, the base URL does not.
     */
    public void finalizeConfig() {
        if (ecpUrl != null) {
            ecpBaseUrl = ecpUrl.endsWith("/") ? ecpUrl : ecpUrl + "/";
        }
        if (appUrl != null) {
            baseUrl = appUrl.endsWith("/") ? appUrl.substring(0, appUrl.length() - 1) : appUrl;
        }
    }

    @Override
    public DeviceType2 getDeviceType() {
        if ("roku:ecp".equalsIgnoreCase(serviceType)) {
            return DeviceType2.ROKU;
        }
        if ("urn:schemas-sony-com:service:ScalarWebAPI:1".equalsIgnoreCase(serviceType)) {
            return DeviceType2.SONY_ANDROID_TV;
        }
        String maker = (manufacturer == null) ? "" : manufacturer.toLowerCase();
        if (maker.contains("samsung")) {
            return DeviceType2.SAMSUNGTV_TIZEN;
        }
        if (maker.contains("lg")) {
            return DeviceType2.LG_WEBOS;
        }
        return DeviceType2.UNKNOWN;
    }

    @Override
    protected JSONObject toJson() throws JSONException {
        return super.toJson()
                .put("serviceType", serviceType)
                .put("deviceName", deviceName)
                .put("appUrl", appUrl)
                .put("ecpUrl", ecpUrl)
                .put("macAddress", macAddress);
    }

    @Override
    protected void fromJson(JSONObject json) {
        super.fromJson(json);
        serviceType = json.optString("serviceType", null);
        deviceName = json.optString("deviceName", null);
        appUrl = json.optString("appUrl", null);
        ecpUrl = json.optString("ecpUrl", null);
        macAddress = json.optString("macAddress", null);
        finalizeConfig();
    }

    @Override
    protected String describe() {
        return String.format("%s %s appUrl=%s ecpUrl=%s baseUrl=%s", super.describe(), serviceType, appUrl, ecpUrl, baseUrl);
    }

    public String describeShort() {
        return String.format("[%s %s %s]", serviceType, deviceName, ipAddress);
    }
}
