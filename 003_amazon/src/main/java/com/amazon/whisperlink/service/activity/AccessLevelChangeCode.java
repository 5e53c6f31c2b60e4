/*
 * Enum-like TEnum class with three constants that map the ints 0, 1 and 2 to and from their names;
 * any other value or name maps to null.
 */
package com.amazon.whisperlink.service.activity;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class AccessLevelChangeCode implements TEnum, Serializable {
    private final int value;

    public static final AccessLevelChangeCode SUCCESS = new AccessLevelChangeCode(0);
    public static final AccessLevelChangeCode FAILURE_ACTIVITY_NOT_PRESENT = new AccessLevelChangeCode(1);
    public static final AccessLevelChangeCode FAILURE_NO_PERMISSION_TO_MODIFY = new AccessLevelChangeCode(2);

    /**
     * Private, so new codes can be created only inside this class.
     */
    private AccessLevelChangeCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * For example findByValue(2) returns FAILURE_NO_PERMISSION_TO_MODIFY, while 3 or -1 fall to
     * the default branch and return null.
     */
    public static AccessLevelChangeCode findByValue(int value) {
        switch (value) {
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
     * Matching is exact and case-sensitive: "success" returns null. A null name also returns null,
     * because equals is called on the literal.
     */
    public static AccessLevelChangeCode findByName(String name) {
        if ("SUCCESS".equals(name)) {
            return SUCCESS;
        } else if ("FAILURE_ACTIVITY_NOT_PRESENT".equals(name)) {
            return FAILURE_ACTIVITY_NOT_PRESENT;
        } else {
            return "FAILURE_NO_PERMISSION_TO_MODIFY".equals(name) ? FAILURE_NO_PERMISSION_TO_MODIFY : null;
        }
    }
}
