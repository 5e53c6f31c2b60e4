/*
 * Enumerates input modes, each with a fixed integer for the wire, and maps back from a number or
 * an exact constant name.
 */
package com.amazon.storm.lightning.services.v2;

public enum InputMode {
    Unknown(0),
    MouseMode(1),
    SoftRemote(2);

    private final int value;

    private InputMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }


    /**
     * Returns null for any value outside 0 to 2 instead of throwing, so callers must handle
     * unknown values.
     */
    public static InputMode findByValue(int value) {
        switch (value) {
            case 0:
                return Unknown;
            case 1:
                return MouseMode;
            case 2:
                return SoftRemote;
        }
        return null;
    }

    /**
     * Case-sensitive, so "mousemode" returns null.
     */
    public static InputMode findByName(String name) {
        if ("Unknown".equals(name)) {
            return Unknown;
        }
        if ("MouseMode".equals(name)) {
            return MouseMode;
        }
        if ("SoftRemote".equals(name)) {
            return SoftRemote;
        }
        return null;
    }
}
