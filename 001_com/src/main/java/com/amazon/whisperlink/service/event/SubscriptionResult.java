/*
 * Defines the integer-coded outcome values of a subscription reply as a class with one shared
 * instance for each code from 0 to 4. getValue supplies the wire code, and findByValue and
 * findByName map a code, or a constant's name, back to that shared instance.
 */
package com.amazon.whisperlink.service.event;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class SubscriptionResult implements TEnum, Serializable {
    public static final SubscriptionResult ALL_PROPERTIES_SUBSCRIBED = new SubscriptionResult(0);
    public static final SubscriptionResult FEW_PROPERTIES_SUBSCRIBED = new SubscriptionResult(2);
    public static final SubscriptionResult NO_PROPERTIES_SUBSCRIBED = new SubscriptionResult(1);
    public static final SubscriptionResult RENEWAL_FAILURE = new SubscriptionResult(4);
    public static final SubscriptionResult RENEWED = new SubscriptionResult(3);
    private final int value;

    private SubscriptionResult(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Any code other than 0 to 4 yields null, and SubscriptionReply.read stores that null, which
     * leaves the result unset.
     */
    public static SubscriptionResult findByValue(int value) {
        switch (value) {
            case 0:
                return ALL_PROPERTIES_SUBSCRIBED;
            case 1:
                return NO_PROPERTIES_SUBSCRIBED;
            case 2:
                return FEW_PROPERTIES_SUBSCRIBED;
            case 3:
                return RENEWED;
            case 4:
                return RENEWAL_FAILURE;
            default:
                return null;
        }
    }

    /**
     * Exact, case-sensitive comparison, so "renewed" does not match RENEWED. A null or unknown
     * name returns null.
     */
    public static SubscriptionResult findByName(String name) {
        if ("ALL_PROPERTIES_SUBSCRIBED".equals(name)) {
            return ALL_PROPERTIES_SUBSCRIBED;
        }
        if ("NO_PROPERTIES_SUBSCRIBED".equals(name)) {
            return NO_PROPERTIES_SUBSCRIBED;
        }
        if ("FEW_PROPERTIES_SUBSCRIBED".equals(name)) {
            return FEW_PROPERTIES_SUBSCRIBED;
        }
        if ("RENEWED".equals(name)) {
            return RENEWED;
        }
        if ("RENEWAL_FAILURE".equals(name)) {
            return RENEWAL_FAILURE;
        }
        return null;
    }
}
