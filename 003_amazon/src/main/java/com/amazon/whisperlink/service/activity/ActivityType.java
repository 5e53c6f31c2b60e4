/*
 * Defines two activity kinds as shared constants, each tied to a fixed integer for use in Thrift
 * data. The private constructor stops other code from creating more instances.
 */
package com.amazon.whisperlink.service.activity;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class ActivityType implements TEnum, Serializable {
    public static final ActivityType DAC = new ActivityType(0);
    public static final ActivityType CDS = new ActivityType(1);
    private final int value;

    private ActivityType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Unknown values, such as 2, return null rather than throwing.
     */
    public static ActivityType findByValue(int value) {
        switch (value) {
            case 0:
                return DAC;
            case 1:
                return CDS;
            default:
                return null;
        }
    }

    /**
     * Matching is exact and case-sensitive, so null or any other text returns null.
     */
    public static ActivityType findByName(String name) {
        if ("DAC".equals(name)) {
            return DAC;
        }
        if ("CDS".equals(name)) {
            return CDS;
        }
        return null;
    }
}
