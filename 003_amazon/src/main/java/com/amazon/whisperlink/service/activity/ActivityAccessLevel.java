/*
 * Enum-like TEnum class for access levels READ, CONTROL and PRIVATE, mapped to and from the ints
 * 0, 1 and 2 and their names.
 */
package com.amazon.whisperlink.service.activity;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class ActivityAccessLevel implements TEnum, Serializable {
    private final int value;

    public static final ActivityAccessLevel READ = new ActivityAccessLevel(0);
    public static final ActivityAccessLevel CONTROL = new ActivityAccessLevel(1);
    public static final ActivityAccessLevel PRIVATE = new ActivityAccessLevel(2);

    private ActivityAccessLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * For example findByValue(1) returns CONTROL; values outside 0 to 2 return null.
     */
    public static ActivityAccessLevel findByValue(int value) {
        switch (value) {
            case 0:
                return READ;
            case 1:
                return CONTROL;
            case 2:
                return PRIVATE;
            default:
                return null;
        }
    }

    /**
     * Names must match exactly, including case; "read" or a null name returns null.
     */
    public static ActivityAccessLevel findByName(String name) {
        if ("READ".equals(name)) {
            return READ;
        } else if ("CONTROL".equals(name)) {
            return CONTROL;
        } else {
            return "PRIVATE".equals(name) ? PRIVATE : null;
        }
    }
}
