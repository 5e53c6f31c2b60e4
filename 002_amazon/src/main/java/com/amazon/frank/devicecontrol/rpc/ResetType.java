/*
 * Maps two reset kinds to fixed int codes and back, looking them up by code or by exact constant
 * name.
 */
package com.amazon.frank.devicecontrol.rpc;

public enum ResetType {

    FACTORY_RESET(1),
    SOFTWARE_RESET(2);

    private final int code;

    private ResetType(int code) {
        this.code = code;
    }

    /**
     * Unknown codes such as 0 or 3 yield null, as do unmatched or null names in fromName, rather
     * than throwing.
     */
    public static ResetType findByValue(int value) {
        switch(value) {
            case 1:
                return FACTORY_RESET;
            case 2:
                return SOFTWARE_RESET;
            default:
                return null;
        }
    }

    public static ResetType fromName(String name) {
        if("FACTORY_RESET".equals(name)) {
            return FACTORY_RESET;
        } else if("SOFTWARE_RESET".equals(name)) {
            return SOFTWARE_RESET;
        } else {
            return null;
        }
    }

    public int getValue() {
        return this.code;
    }

}
