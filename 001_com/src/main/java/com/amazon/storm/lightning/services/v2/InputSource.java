/*
 * Maps four input sources to fixed integer codes 0 through 3 and back. Lookups by code or by
 * constant name return null instead of throwing when nothing matches.
 */
package com.amazon.storm.lightning.services.v2;

public enum InputSource {
    JOYSTICK_1(0x0),
    JOYSTICK_2(0x1),
    DPAD(0x2),
    TOUCHPAD(0x3);

    private final int value;

    private InputSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Switches on the raw code, so any value outside 0 to 3, such as 4 or -1, yields null.
     */
    public static InputSource findByValue(int value) {
        switch (value) {
            case 0x0:
                return JOYSTICK_1;
            case 0x1:
                return JOYSTICK_2;
            case 0x2:
                return DPAD;
            case 0x3:
                return TOUCHPAD;
            default:
                return null;
        }
    }

    /**
     * Matching is exact and case-sensitive, so "dpad" or a null name falls through to null rather
     * than throwing as Enum.valueOf would.
     */
    public static InputSource findByName(String name) {
        if ("JOYSTICK_1".equals(name)) {
            return JOYSTICK_1;
        }
        if ("JOYSTICK_2".equals(name)) {
            return JOYSTICK_2;
        }
        if ("DPAD".equals(name)) {
            return DPAD;
        }
        if ("TOUCHPAD".equals(name)) {
            return TOUCHPAD;
        }
        return null;
    }
}
