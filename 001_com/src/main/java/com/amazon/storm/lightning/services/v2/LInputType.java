/*
 * Lists four input event kinds as Thrift enum values with codes 0 to 3, read through getValue and
 * decoded through findByValue.
 */
package com.amazon.storm.lightning.services.v2;

public enum LInputType implements org.apache.thrift.TEnum{
    EV_KEY(0),
    EV_BTN(1),
    EV_ABS(2),
    EV_REL(3);

    private final int value;

    LInputType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Codes outside 0 to 3 return null rather than throwing, so callers must handle an unknown
     * kind.
     */
    public static LInputType findByValue(int value) {
        switch (value) {
            case 0:
                return EV_KEY;
            case 1:
                return EV_BTN;
            case 2:
                return EV_ABS;
            case 3:
                return EV_REL;
            default:
                return null;
        }
    }
}
