/*
 * Defines three policy types as shared constants with codes 0, 1 and 2, and maps a code or a name
 * back to its constant.
 */
package com.amazon.whisperlink.service.event;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class PolicyType implements TEnum, Serializable {
    public static final PolicyType IMMEDIATE = new PolicyType(0);
    public static final PolicyType RATE_BASED = new PolicyType(1);
    public static final PolicyType VALUE_BASED = new PolicyType(2);
    private final int value;

    /**
     * Private, so code outside this class cannot construct further instances.
     */
    private PolicyType(int value2){
        this.value = value2;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for any code other than 0, 1 or 2, which leaves NotificationPolicy's type unset
     * when read decodes such a code.
     */
    public static PolicyType findByValue(int value2) {
        if (value2 == 0) {
            return IMMEDIATE;
        }
        if (value2 == 1) {
            return RATE_BASED;
        }
        if (value2 != 2) {
            return null;
        }
        return VALUE_BASED;
    }

    /**
     * Matches names exactly and case-sensitively; null or any other string yields null.
     */
    public static PolicyType findByName(String name) {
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
