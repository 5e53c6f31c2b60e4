/*
 * Defines the result codes a subscription reply can carry, as fixed constants that each pair a
 * name with the integer sent on the wire. findByValue turns a wire integer back into its constant,
 * and findByName does the same for the exact constant name. Both return null for input they do not
 * recognise.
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

    /**
     * The constructor is private, so no code outside the class can define new codes. Constants are
     * declared alphabetically, while their values run 0 to 4.
     */
    private SubscriptionResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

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
     * Matching is exact and case-sensitive, and the literal is compared first, so a null or
     * lower-case name returns null.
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
        return "RENEWAL_FAILURE".equals(name) ? RENEWAL_FAILURE : null;
    }
}
