/*
 * Defines a closed set of integer-coded reason values for a subscription reply, built as a class
 * with one shared instance per code rather than as a Java enum. The codes run from 0 to 7.
 * getValue gives the code written to the wire, and findByValue maps a code read back to its shared
 * instance, so a lookup returns the same object each time. findByName does the same from the
 * constant's spelled-out name.
 */
package com.amazon.whisperlink.service.event;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class SubscriptionReason implements TEnum, Serializable {
    public static final SubscriptionReason ALL_PROPERTIES_AVAILABLE = new SubscriptionReason(0);
    public static final SubscriptionReason DEVICE_UNREACHABLE = new SubscriptionReason(6);
    public static final SubscriptionReason INTERNAL_ERROR = new SubscriptionReason(5);
    public static final SubscriptionReason INVALID_PARAMS = new SubscriptionReason(7);
    public static final SubscriptionReason PROPERTY_NOT_EXPOSED = new SubscriptionReason(1);
    public static final SubscriptionReason PUBLISHER_NOT_PRESENT = new SubscriptionReason(4);
    public static final SubscriptionReason RENEWAL_SUCCESSFUL = new SubscriptionReason(2);
    public static final SubscriptionReason SUBSCRIPTION_ID_INVALID = new SubscriptionReason(3);
    /**
     * Integer code for this instance. It is fixed at construction and never changed, so callers
     * such as SubscriptionReply.hashCode can hash it in place of the object.
     */
    private final int value;

    /**
     * Private, so the eight constants above are the only instances this class constructs.
     */
    private SubscriptionReason(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for any code outside 0 to 7, for example 8 or -1, so callers must treat null as
     * an unrecognised reason.
     */
    public static SubscriptionReason findByValue(int value) {
        switch (value) {
            case 0:
                return ALL_PROPERTIES_AVAILABLE;
            case 1:
                return PROPERTY_NOT_EXPOSED;
            case 2:
                return RENEWAL_SUCCESSFUL;
            case 3:
                return SUBSCRIPTION_ID_INVALID;
            case 4:
                return PUBLISHER_NOT_PRESENT;
            case 5:
                return INTERNAL_ERROR;
            case 6:
                return DEVICE_UNREACHABLE;
            case 7:
                return INVALID_PARAMS;
            default:
                return null;
        }
    }

    /**
     * Matches the exact, case-sensitive constant name. A null or unknown name passes every check
     * and returns null.
     */
    public static SubscriptionReason findByName(String name) {
        if ("ALL_PROPERTIES_AVAILABLE".equals(name)) {
            return ALL_PROPERTIES_AVAILABLE;
        }
        if ("PROPERTY_NOT_EXPOSED".equals(name)) {
            return PROPERTY_NOT_EXPOSED;
        }
        if ("RENEWAL_SUCCESSFUL".equals(name)) {
            return RENEWAL_SUCCESSFUL;
        }
        if ("SUBSCRIPTION_ID_INVALID".equals(name)) {
            return SUBSCRIPTION_ID_INVALID;
        }
        if ("PUBLISHER_NOT_PRESENT".equals(name)) {
            return PUBLISHER_NOT_PRESENT;
        }
        if ("INTERNAL_ERROR".equals(name)) {
            return INTERNAL_ERROR;
        }
        if ("DEVICE_UNREACHABLE".equals(name)) {
            return DEVICE_UNREACHABLE;
        }
        if ("INVALID_PARAMS".equals(name)) {
            return INVALID_PARAMS;
        }
        return null;
    }
}
