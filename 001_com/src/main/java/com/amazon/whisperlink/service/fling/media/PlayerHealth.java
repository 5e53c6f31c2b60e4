/*
 * Lists the player health conditions, each tied to a fixed integer code used on the wire; getValue
 * gives an entry's code and findByValue maps a code back to its entry.
 */
package com.amazon.whisperlink.service.fling.media;

import org.apache.thrift.TEnum;

/** Player condition reported in SimplePlayerStatus. */
public enum PlayerHealth implements TEnum {
    GOOD(0),
    WARN_CONTENT(1),
    WARN_BANDWIDTH(2),
    ERROR_CONTENT(3),
    ERROR_CHANNEL(4),
    ERROR_UNKNOWN(5);

    /**
     * The wire code; it is fixed per entry and independent of declaration order.
     */
    private final int value;

    PlayerHealth(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /** An unknown value gives null. */
    public static PlayerHealth findByValue(int value) {
        // Maps codes 0 through 5; any other value falls to the default branch, so callers must
        // handle a null result.
        switch (value) {
            case 0:
                return GOOD;
            case 1:
                return WARN_CONTENT;
            case 2:
                return WARN_BANDWIDTH;
            case 3:
                return ERROR_CONTENT;
            case 4:
                return ERROR_CHANNEL;
            case 5:
                return ERROR_UNKNOWN;
            default:
                return null;
        }
    }
}
