/*
 * Fixed set of subscription outcome codes. Each constant carries the integer that Thrift writes on
 * the wire, and the class offers lookups from that integer and from the constant's name;
 * CancelSubscriptionResult uses getValue and findByValue to encode and decode the status.
 */
package com.amazon.whisperlink.service.event;

import java.io.Serializable;

import org.apache.thrift.TEnum;

/**
 * The constructor is private, so code outside this class obtains statuses only through these
 * constants and the two lookups.
 */
public class SubscriptionStatus implements TEnum, Serializable {
    public static final SubscriptionStatus UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED = new SubscriptionStatus(4);
    public static final SubscriptionStatus UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED = new SubscriptionStatus(3);
    public static final SubscriptionStatus UNSUCCESSFUL_INVALID_PARAMS = new SubscriptionStatus(2);
    public static final SubscriptionStatus UNSUCCESSFUL = new SubscriptionStatus(1);
    public static final SubscriptionStatus SUCCESSFUL = new SubscriptionStatus(0);
    private final int value;

    private SubscriptionStatus(int value) {
        this.value = value;
    }

    @Override // org.apache.thrift.TEnum
    public int getValue() {
        return this.value;
    }

    /**
     * Maps 0 to 4 onto the constants; any other number, such as 5 or -1, returns null, and callers
     * must handle that null.
     */
    public static SubscriptionStatus findByValue(int value) {
        switch (value) {
            case 0:
                return SUCCESSFUL;
            case 1:
                return UNSUCCESSFUL;
            case 2:
                return UNSUCCESSFUL_INVALID_PARAMS;
            case 3:
                return UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED;
            case 4:
                return UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED;
            default:
                return null;
        }
    }

    /**
     * The match is exact and case-sensitive against the constant names. A null, "successful", or
     * any unknown name returns null.
     */
    public static SubscriptionStatus findByName(String name) {
        if ("SUCCESSFUL".equals(name)) {
            return SUCCESSFUL;
        }
        if ("UNSUCCESSFUL".equals(name)) {
            return UNSUCCESSFUL;
        }
        if ("UNSUCCESSFUL_INVALID_PARAMS".equals(name)) {
            return UNSUCCESSFUL_INVALID_PARAMS;
        }
        if ("UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED".equals(name)) {
            return UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED;
        }
        if ("UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED".equals(name)) {
            return UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED;
        }
        return null;
    }
}
