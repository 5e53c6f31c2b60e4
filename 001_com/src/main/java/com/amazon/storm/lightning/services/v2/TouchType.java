/*
 * Enumerates touch event kinds, each with a fixed integer for the wire, and maps back from a value
 * or an exact name.
 */
package com.amazon.storm.lightning.services.v2;

public enum TouchType {
    TOUCH_UP(0),
    TOUCH_DOWN(1),
    TOUCH_MOVE(2),
    TOUCH_DOWN_UP(3);

    private final int value;

    private TouchType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }


    /**
     * Returns null for values outside 0 to 3, e.g. findByValue(4) is null, so callers must handle
     * unknown values.
     */
    public static TouchType findByValue(int value) {
        switch (value) {
            case 0:
                return TOUCH_UP;
            case 1:
                return TOUCH_DOWN;
            case 2:
                return TOUCH_MOVE;
            case 3:
                return TOUCH_DOWN_UP;
        }
        return null;
    }

    /**
     * Matching is exact and case-sensitive, so "touch_up" returns null.
     */
    public static TouchType findByName(String name) {
        if ("TOUCH_UP".equals(name)) {
            return TOUCH_UP;
        }
        if ("TOUCH_DOWN".equals(name)) {
            return TOUCH_DOWN;
        }
        if ("TOUCH_MOVE".equals(name)) {
            return TOUCH_MOVE;
        }
        if ("TOUCH_DOWN_UP".equals(name)) {
            return TOUCH_DOWN_UP;
        }
        return null;
    }
}
