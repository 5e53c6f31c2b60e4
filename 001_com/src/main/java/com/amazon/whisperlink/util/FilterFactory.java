/*
 * Supplies two DescriptionFilter subclasses whose constructors preset the filter's sid from a
 * uuid; CallbackFilter also sets the filter's device.
 */
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DescriptionFilter;

public class FilterFactory {
    public static class CallbackFilter extends DescriptionFilter {
        public CallbackFilter(String uuid, Device device) {
            setSid(uuid);
            setDevice(device);
        }
    }

    public static class SimpleFilter extends DescriptionFilter {
        public SimpleFilter(String uuid) {
            setSid(uuid);
        }
    }
}
