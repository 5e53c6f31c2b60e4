/*
 * Boolean checks that arguments are non-null and carry a non-empty uuid, sid or key. Each check
 * returns false instead of throwing on null input.
 */
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.event.PropertySubscriptionInfo;

import java.util.List;

/**
 * Contains the common validation operations used in WPEN.
 */
public class WPENValidationUtil {
    /**
     * A callback passes when it has a device uuid and a callback service. A non-local device also
     * needs routes, either on the supplied device or on the device registered under the same uuid.
     * Example: a remote callback whose device has no routes is still valid if
     * WhisperLinkUtil.getDevice finds that uuid with a non-empty route list.
     */
    public static boolean isCallbackValid(DeviceCallback callback) {

        String deviceUuid = (callback == null || callback.getDevice() == null) ?
                null : callback.getDevice().getUuid();
        if (StringUtil.isEmpty(deviceUuid)) {
            return false;
        }
        // May be null for an unknown uuid, and that case counts as having no routes.
        Device device = WhisperLinkUtil.getDevice(deviceUuid);
        if (callback.getCallbackService() == null || (
                !WhisperLinkUtil.isLocalDevice(callback.getDevice()) &&
                        (callback.getDevice().getRoutes() == null ||
                                callback.getDevice().getRoutes().isEmpty()
                        ) &&
                        (device == null ||
                                device.getRoutes() == null ||
                                device.getRoutes().isEmpty())
        )
                ) {
            return false;
        }
        return true;
    }

    public static boolean isDeviceValid(Device device) {
        return (device != null && !StringUtil.isEmpty(device.getUuid()));
    }

    public static boolean isPublisherValid(Description description) {
        return (description != null && !StringUtil.isEmpty(description.getSid()));
    }

    public static boolean isPropertyValid(Property property) {
        return (property != null && !StringUtil.isEmpty(property.getKey()));
    }

    /**
     * A null or empty list is invalid, and a single bad entry makes the whole list invalid.
     */
    public static boolean arePropertiesValid(List<Property> properties) {
        if (properties == null || properties.size() == 0) {
            return false;
        }
        for (Property property : properties) {
            if (!isPropertyValid(property)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as arePropertiesValid, with each entry checked by isPropertiesInfoValid.
     */
    public static boolean arePropertiesInfoValid(List<PropertySubscriptionInfo> propertiesInfo) {
        if (propertiesInfo == null || propertiesInfo.size() == 0) {
            return false;
        }
        for (PropertySubscriptionInfo propertyInfo : propertiesInfo) {
            if (!isPropertiesInfoValid(propertyInfo)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPropertiesInfoValid(PropertySubscriptionInfo propertyInfo) {
        return (propertyInfo != null && !StringUtil.isEmpty(propertyInfo.getKey()));
    }
}
