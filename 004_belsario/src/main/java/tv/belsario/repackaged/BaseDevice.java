/*
 * Holds one discovered service's identity, address and model in public fields that parsers or
 * fromJson fill. copyBaseFields copies them between instances, and toJson and fromJson move them
 * to and from JSON; toJson also stores the concrete class name under class. describe, toString and
 * getDebugInfo format the same fields for logs.
 */
package tv.belsario.repackaged;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A TV service found by one discovery (mDNS, SSDP or Google Cast). Several of them may make up
 * one DeviceInstance.
 */
public class BaseDevice {

    public DeviceType type;
    public String id;
    public String uniqueId;
    public String udn;
    public String ipAddress;
    public String deviceId;
    public String friendlyName;
    public String modelName;
    public String model;
    public String manufacturer;
    public String osVersion;
    public String deviceVersion;
    public boolean onLocalNetwork;
    public boolean hasIPv6;

    /**
     * Copies every field, including onLocalNetwork and hasIPv6, which toJson does not write.
     */
    protected void copyBaseFields(BaseDevice d) {
        type = d.type;
        id = d.id;
        uniqueId = d.uniqueId;
        udn = d.udn;
        ipAddress = d.ipAddress;
        deviceId = d.deviceId;
        friendlyName = d.friendlyName;
        modelName = d.modelName;
        model = d.model;
        manufacturer = d.manufacturer;
        osVersion = d.osVersion;
        deviceVersion = d.deviceVersion;
        onLocalNetwork = d.onLocalNetwork;
        hasIPv6 = d.hasIPv6;
    }

    /**
     * The kind of TV this service belongs to.
     */
    public DeviceType2 getDeviceType() {
        // Returns UNKNOWN here; a subclass can override this to report its own kind.
        return DeviceType2.UNKNOWN;
    }

    protected String describe() {
        return String.format("[%s %s \"%s\" %s %s %s]", getClass().getSimpleName(), type, friendlyName,
                manufacturer, modelName, ipAddress);
    }

    public String getDebugInfo() {
        return "-----------------"
                + "\n[Type           ] " + type
                + "\n[Id             ] " + id
                + "\n[Friendly name  ] " + friendlyName
                + "\n[Manufacturer   ] " + manufacturer
                + "\n[Model          ] " + modelName;
    }

    /**
     * onLocalNetwork and hasIPv6 are not written, so an object filled by fromJson keeps whatever
     * values it already had.
     */
    protected JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("class", getClass().getName())
                .put("type", type == null ? null : type.name())
                .put("id", id)
                .put("uniqueId", uniqueId)
                .put("udn", udn)
                .put("ipAddress", ipAddress)
                .put("deviceId", deviceId)
                .put("friendlyName", friendlyName)
                .put("modelName", modelName)
                .put("model", model)
                .put("manufacturer", manufacturer)
                .put("osVersion", osVersion)
                .put("deviceVersion", deviceVersion);
    }

    protected void fromJson(JSONObject json) {
        // optString with a null fallback keeps a missing key null rather than the empty string.
        String typeName = json.optString("type", null);
        // valueOf throws IllegalArgumentException for a name that is not a DeviceType constant,
        // and it does so before any field is assigned.
        type = (typeName == null) ? null : DeviceType.valueOf(typeName);
        id = json.optString("id", null);
        uniqueId = json.optString("uniqueId", null);
        udn = json.optString("udn", null);
        ipAddress = json.optString("ipAddress", null);
        deviceId = json.optString("deviceId", null);
        friendlyName = json.optString("friendlyName", null);
        modelName = json.optString("modelName", null);
        model = json.optString("model", null);
        manufacturer = json.optString("manufacturer", null);
        osVersion = json.optString("osVersion", null);
        deviceVersion = json.optString("deviceVersion", null);
    }

    @Override
    public String toString() {
        // For a BaseDevice with only friendlyName Den set, this gives [BaseDevice null "Den" null
        // null null].
        return describe();
    }
}
