/*
 * Represents the outcome codes of subscription calls as a fixed set of constants, mapped to and
 * from the integers sent over Thrift and to and from their names.
 */
package com.amazon.whisperlink.service.event;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class ResultCode implements TEnum, Serializable {
    public static final ResultCode SUCCESSFUL = new ResultCode(0);
    public static final ResultCode UNSUCCESSFUL = new ResultCode(1);
    public static final ResultCode UNSUCCESSFUL_INVALID_PARAMS = new ResultCode(2);
    public static final ResultCode UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED = new ResultCode(3);
    public static final ResultCode UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED = new ResultCode(4);
    /**
     * This is the integer written on the wire by the result structs.
     */
    private final int value;

    /**
     * Private, so no codes beyond the five constants can be created in code.
     */
    private ResultCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Returns null instead of throwing for any integer outside 0 to 4, so callers must handle an
     * unrecognized code.
     */
    public static ResultCode findByValue(int value) {
        switch (value) {
            case 0:
                return SUCCESSFUL;
            case 1:
                return UNSUCCESSFUL;
            case 2:
                return UNSUCCESSFUL_INVALID_PARAMS;
            case 3:
                return UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED;
            case 4:
                return UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED;
            default:
                return null;
        }
    }

    /**
     * Matches exact, case-sensitive constant names; a null or unknown name yields null.
     */
    public static ResultCode findByName(String name) {
        return "SUCCESSFUL".equals(name) ? SUCCESSFUL
                : ("UNSUCCESSFUL".equals(name) ? UNSUCCESSFUL
                    : ("UNSUCCESSFUL_INVALID_PARAMS".equals(name) ? UNSUCCESSFUL_INVALID_PARAMS
                            : ("UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED".equals(name) ? UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED
                                    : ("UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED".equals(name) ? UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED
                                            : null))));
    }
}
