/*
 * Boolean checks on incoming service objects, each rejecting null or a missing identifying string.
 * The list checks apply the single-item checks to every element. isCallbackValid also asks whether
 * the callback's device can be reached, either as the local device or through known routes.
 */
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.event.PropertySubscriptionInfo;
import java.util.List;

public class ValidationUtils {
    /**
     * Requires a non-empty device uuid and a callbackService. The device is then accepted if it is
     * the local device, if the callback's own device lists routes, or if the device found on the
     * network by that uuid lists routes. A remote device with no routes in either place fails.
     */
    public static boolean isCallbackValid(DeviceCallback callback) {
        String callbackDeviceUuid = null;
        if (!(callback == null || callback.device == null)) {
            callbackDeviceUuid = callback.device.uuid;
        }
        if (StringUtils.isNullOrEmpty(callbackDeviceUuid)) {
            return false;
        }
        Device deviceFromNetwork = WhisperLinkUtil.getDeviceByUuid(callbackDeviceUuid);
        if (callback.callbackService == null) {
            return false;
        }
        if (WhisperLinkUtil.isLocalDevice(callback.device)) {
            return true;
        }
        if (callback.device.routes != null && !callback.device.routes.isEmpty()) {
            return true;
        }
        if (deviceFromNetwork == null || deviceFromNetwork.routes == null || deviceFromNetwork.routes.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Only a non-empty uuid is checked; no other field of the device is examined.
     */
    public static boolean isDeviceValid(Device device) {
        if (device == null) {
            return false;
        }
        if (StringUtils.isNullOrEmpty(device.getUuid())) {
            return false;
        }
        return true;
    }

    public static boolean isServiceDescriptionValid(Description description) {
        if (description == null) {
            return false;
        }
        if (StringUtils.isNullOrEmpty(description.getSid())) {
            return false;
        }
        return true;
    }

    public static boolean isPropertyValid(Property property) {
        if (property == null) {
            return false;
        }
        if (StringUtils.isNullOrEmpty(property.getKey())) {
            return false;
        }
        return true;
    }

    /**
     * A null or empty list is invalid, and a single bad element fails the whole list.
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
     * Same rule as arePropertiesValid, with isPropertyInfoValid applied to each element.
     */
    public static boolean arePropertyInfosValid(List<PropertySubscriptionInfo> propertiesInfo) {
        if (propertiesInfo == null || propertiesInfo.size() == 0) {
            return false;
        }
        for (PropertySubscriptionInfo propertyInfo : propertiesInfo) {
            if (!isPropertyInfoValid(propertyInfo)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Mirrors isPropertyValid but reads the key field directly instead of through a getter.
     */
    public static boolean isPropertyInfoValid(PropertySubscriptionInfo propertyInfo) {
        if (propertyInfo == null) {
            return false;
        }
        if (StringUtils.isNullOrEmpty(propertyInfo.key)) {
            return false;
        }
        return true;
    }
}
