package com.amazon.frank.devicecontrol.rpc;

/**
 * Codes are explicit per constant, so their declaration order doesn't affect getValue or findByValue.
 */
public enum StartStatus {
    STARTED(0),
    OTA_UNAVAILABLE_EXCEPTION(1),
    NO_MATCH_FOR_MANIFEST_ID(2);


    // The unique numeric value of the enum
    private final int code;

    StartStatus(int code) {
        this.code = code;
    }

    /**
     * Gets the unique numeric value of the enum
     *
     */
    public int getValue() {
        return this.code;
    }

    /**
     * Gets the enum corresponding to the numeric value
     */
    public static StartStatus findByValue(int code) {
        switch (code) {
    case 0: return STARTED;
    case 1: return OTA_UNAVAILABLE_EXCEPTION;
    case 2: return NO_MATCH_FOR_MANIFEST_ID;

            // Any code outside 0 to 2 gives null, so callers must check for it.
            default: return null;
        }
    }

    /**
     * Only the exact constant names match, case included. Anything else, including null, returns
     * null.
     */
    public static StartStatus fromName(String name) {
        if ("STARTED".equals(name)) {
            return STARTED;
        }

        if ("OTA_UNAVAILABLE_EXCEPTION".equals(name)) {
            return OTA_UNAVAILABLE_EXCEPTION;
        }

        if ("NO_MATCH_FOR_MANIFEST_ID".equals(name)) {
            return NO_MATCH_FOR_MANIFEST_ID;
        }

        return null;
    }
}
