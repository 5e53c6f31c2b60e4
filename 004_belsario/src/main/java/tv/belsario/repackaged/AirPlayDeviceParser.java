/*
 * Turns a map of raw attribute bytes into a device record of type AIRPLAY with a fixed
 * manufacturer. buildDeviceInfo creates the base record. populateDeviceInfo then fills in id,
 * model and OS version from whichever of the three keys are present, decoding each through
 * decodeValue. Absent keys leave those fields as built.
 */
package tv.belsario.repackaged;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Map;

class AirPlayDeviceParser extends BaseDeviceParser<VizioCastDevice> {

    private static final String KEY_DEVICE_ID = "deviceid";
    private static final String KEY_MODEL = "model";
    private static final String KEY_OS_VERSION = "osvers";

    @Override
    @NonNull
    VizioCastDevice buildDeviceInfo() {
        VizioCastDevice deviceInfo = new VizioCastDevice();
        deviceInfo.type = DeviceType.AIRPLAY;
        // friendlyName starts as the enum constant's name, AIRPLAY.
        deviceInfo.friendlyName = deviceInfo.type.name();
        deviceInfo.manufacturer = "Apple";
        return deviceInfo;
    }   

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void populateDeviceInfo(@NonNull Map<String, byte[]> attrs, @NonNull VizioCastDevice deviceInfo) {
        if (attrs.containsKey(KEY_DEVICE_ID)) {
            // The same decoded device id fills id, uniqueId and udn.
            deviceInfo.id = decodeValue(KEY_DEVICE_ID, attrs);
            deviceInfo.uniqueId = deviceInfo.id;
            deviceInfo.udn = deviceInfo.id;
        }

        if (attrs.containsKey(KEY_MODEL)) {
            deviceInfo.model = decodeValue(KEY_MODEL, attrs);
            deviceInfo.modelName = deviceInfo.model;
        }

        if (attrs.containsKey(KEY_OS_VERSION)) {
            deviceInfo.osVersion = decodeValue(KEY_OS_VERSION, attrs);
        }
    }
}
