/*
 * Models a Thrift enumeration of result codes as a class with three fixed instances, one success
 * code (0) and two failure codes (1 and 2). findByValue and findByName map a wire integer or an
 * exact constant name back to the matching instance, and return null for anything else.
 */
package com.amazon.whisperlink.service.activity;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class ActivityResultCode implements TEnum, Serializable {
    /**
     * Declaration order does not affect lookups; both lookup methods go by value or name, not by
     * position.
     */
    public static final ActivityResultCode FAILURE_ACTIVITY_NOT_PRESENT = new ActivityResultCode(1);
    public static final ActivityResultCode FAILURE_NO_PERMISSION_TO_MODIFY = new ActivityResultCode(2);
    public static final ActivityResultCode SUCCESS = new ActivityResultCode(0);
    private final int value;

    private ActivityResultCode(int value) {
        this.value = value;
    }

    /**
     * For example, 1 gives FAILURE_ACTIVITY_NOT_PRESENT, while any value outside 0 to 2 gives null
     * rather than a failure code.
     */
    public static ActivityResultCode findByValue(int intValue) {
        switch (intValue) {
            case 0:
                return SUCCESS;
            case 1:
                return FAILURE_ACTIVITY_NOT_PRESENT;
            case 2:
                return FAILURE_NO_PERMISSION_TO_MODIFY;
            default:
                return null;
        }
    }

    /**
     * Matching is case-sensitive and exact, so "success" or a name with surrounding spaces gives
     * null.
     */
    public static ActivityResultCode findByName(String name) {
        if ("SUCCESS".equals(name)) {
            return SUCCESS;
        }
        if ("FAILURE_ACTIVITY_NOT_PRESENT".equals(name)) {
            return FAILURE_ACTIVITY_NOT_PRESENT;
        }
        if ("FAILURE_NO_PERMISSION_TO_MODIFY".equals(name)) {
            return FAILURE_NO_PERMISSION_TO_MODIFY;
        }
        return null;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
