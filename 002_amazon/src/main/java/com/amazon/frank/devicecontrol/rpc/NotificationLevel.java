package com.amazon.frank.devicecontrol.rpc;

/**
 * The level of a NotificationInfo (field 2). The tree names neither its constants nor their codes:
 * these three are the project's own, numbered from 0 like the protocol's other enums.
 */
public enum NotificationLevel {
    INFO(0),
    WARNING(1),
    ERROR(2);

    private final int value;

    NotificationLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /** An unknown value gives null. */
    public static NotificationLevel findByValue(int value) {
        switch (value) {
            case 0: return INFO;
            case 1: return WARNING;
            case 2: return ERROR;
            default: return null;
        }
    }
}
