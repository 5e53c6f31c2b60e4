/*
 * Enumerates the failure codes with their fixed wire integers, converted both ways through
 * getValue and findByValue.
 */
package com.amazon.whisperlink.service.fling.media;

import org.apache.thrift.TEnum;

/** Why a player call failed, carried by SimplePlayerException. */
public enum SimplePlayerErrorCode implements TEnum {
    UNKNOWN(0),
    ILLEGAL_ARGUMENT(1),
    ILLEGAL_STATE(2);

    private final int value;

    SimplePlayerErrorCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /** An unknown value gives null. */
    public static SimplePlayerErrorCode findByValue(int value) {
        // Only 0, 1 and 2 are mapped; for example 2 gives ILLEGAL_STATE, and any other code gives
        // null.
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return ILLEGAL_ARGUMENT;
            case 2:
                return ILLEGAL_STATE;
            default:
                return null;
        }
    }
}
