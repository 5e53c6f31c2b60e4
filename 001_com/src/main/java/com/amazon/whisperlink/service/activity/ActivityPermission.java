/*
 * Models a Thrift enumeration as a class with three fixed instances, each wrapping its integer
 * wire value. findByValue maps a wire integer back to the matching instance, and findByName maps
 * an exact constant name back; both return null for anything else.
 */
package com.amazon.whisperlink.service.activity;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class ActivityPermission implements TEnum, Serializable {
    public static final ActivityPermission CONTROL = new ActivityPermission(1);
    public static final ActivityPermission PRIVATE = new ActivityPermission(2);
    public static final ActivityPermission READ = new ActivityPermission(0);
    private final int value;

    private ActivityPermission(int value) {
        this.value = value;
    }

    /**
     * For example, 2 gives PRIVATE, while 3 or -1 gives null, so callers decoding wire values must
     * handle null.
     */
    public static ActivityPermission findByValue(int intValue) {
        switch (intValue) {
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
     * Matching is case-sensitive: "READ" gives READ, while "read" gives null.
     */
    public static ActivityPermission findByName(String name) {
        if ("READ".equals(name)) {
            return READ;
        }
        if ("CONTROL".equals(name)) {
            return CONTROL;
        }
        if ("PRIVATE".equals(name)) {
            return PRIVATE;
        }
        return null;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
