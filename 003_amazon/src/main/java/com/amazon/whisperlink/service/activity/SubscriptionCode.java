/*
 * Lists the outcomes a subscription request can report, as shared constants numbered 0 to 4: one
 * success and four failure reasons. findByValue maps wire integers back to a constant and
 * findByName maps constant names, and both return null for anything unknown.
 * ActivityRegistrarSubscription writes getValue and reads through findByValue, so these numbers
 * must stay fixed once data is exchanged.
 */
package com.amazon.whisperlink.service.activity;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class SubscriptionCode implements TEnum, Serializable {
    public static final SubscriptionCode SUCCESS = new SubscriptionCode(0);
    public static final SubscriptionCode FAILURE_NO_DEVICES_AVAILABLE = new SubscriptionCode(1);
    public static final SubscriptionCode FAILURE_NO_SUCCESSFUL_SUBSCRIPTIONS = new SubscriptionCode(2);
    public static final SubscriptionCode FAILURE_NO_CURRENT_SUBSCRIPTIONS = new SubscriptionCode(3);
    public static final SubscriptionCode FAILURE_NO_DEVICES_AUTHORIZED = new SubscriptionCode(4);
    /**
     * The integer sent on the wire for this code.
     */
    private final int value;

    private SubscriptionCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for values outside 0 to 4, such as -1 or 5. A registrar reply read with such a
     * value ends up with an unset code.
     */
    public static SubscriptionCode findByValue(int value) {
        switch (value) {
            case 0:
                return SUCCESS;
            case 1:
                return FAILURE_NO_DEVICES_AVAILABLE;
            case 2:
                return FAILURE_NO_SUCCESSFUL_SUBSCRIPTIONS;
            case 3:
                return FAILURE_NO_CURRENT_SUBSCRIPTIONS;
            case 4:
                return FAILURE_NO_DEVICES_AUTHORIZED;
            default:
                return null;
        }
    }

    /**
     * Compares exactly and case-sensitively against the constant names, and a null name returns
     * null.
     */
    public static SubscriptionCode findByName(String name) {
        if ("SUCCESS".equals(name)) {
            return SUCCESS;
        }
        if ("FAILURE_NO_DEVICES_AVAILABLE".equals(name)) {
            return FAILURE_NO_DEVICES_AVAILABLE;
        }
        if ("FAILURE_NO_SUCCESSFUL_SUBSCRIPTIONS".equals(name)) {
            return FAILURE_NO_SUCCESSFUL_SUBSCRIPTIONS;
        }
        if ("FAILURE_NO_CURRENT_SUBSCRIPTIONS".equals(name)) {
            return FAILURE_NO_CURRENT_SUBSCRIPTIONS;
        }
        if ("FAILURE_NO_DEVICES_AUTHORIZED".equals(name)) {
            return FAILURE_NO_DEVICES_AUTHORIZED;
        }
        return null;
    }
}
