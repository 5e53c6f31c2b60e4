package com.amazon.frank.devicecontrol.rpc;

/**
 * Each constant carries an explicit code, so reordering the constants changes neither getValue nor
 * findByValue.
 */
public enum ActionStatus {
    DID_NOT_ATTEMPT(0),
    SUCCEEDED(1),
    FAILED(2);


    // The unique numeric value of the enum
    private final int code;

    ActionStatus(int code) {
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
    public static ActionStatus findByValue(int code) {
        // An unknown code yields null rather than an exception.
        switch (code) {
    case 0: return DID_NOT_ATTEMPT;
    case 1: return SUCCEEDED;
    case 2: return FAILED;

            default: return null;
        }
    }

    /**
     * Matching is exact and case-sensitive. A null or unknown name returns null.
     */
    public static ActionStatus fromName(String name) {
        if ("DID_NOT_ATTEMPT".equals(name)) {
            return DID_NOT_ATTEMPT;
        }

        if ("SUCCEEDED".equals(name)) {
            return SUCCEEDED;
        }

        if ("FAILED".equals(name)) {
            return FAILED;
        }

        return null;
    }
}
