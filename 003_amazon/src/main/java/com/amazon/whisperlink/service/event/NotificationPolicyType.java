/*
 * Models the three notification policy kinds as shared constants with fixed wire values 0, 1 and
 * 2, and provides lookups by that value or by constant name. The private constructor stops other
 * code from creating further instances, and both lookups return null for anything they do not
 * recognise.
 */
package com.amazon.whisperlink.service.event;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class NotificationPolicyType implements TEnum, Serializable {
    public static final NotificationPolicyType IMMEDIATE = new NotificationPolicyType(0);
    public static final NotificationPolicyType RATE_BASED = new NotificationPolicyType(1);
    public static final NotificationPolicyType VALUE_BASED = new NotificationPolicyType(2);
    private final int value;

    private NotificationPolicyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * NotificationPolicy.read relies on the null result to leave an unknown type unset.
     */
    public static NotificationPolicyType findByValue(int value) {
        switch (value) {
            case 0:
                return IMMEDIATE;
            case 1:
                return RATE_BASED;
            case 2:
                return VALUE_BASED;
            default:
                return null;
        }
    }

    public static NotificationPolicyType findByName(String name) {
        if ("IMMEDIATE".equals(name)) {
            return IMMEDIATE;
        }
        if ("RATE_BASED".equals(name)) {
            return RATE_BASED;
        }
        if ("VALUE_BASED".equals(name)) {
            return VALUE_BASED;
        }
        return null;
    }
}
