package com.amazon.whisperlink.service.fling.media;

import org.apache.thrift.TEnum;

/** Whether a seek position is from the start of the media or from the current position. */
public enum SeekMode implements TEnum {
    ABSOLUTE(0),
    RELATIVE(1);

    private final int value;

    SeekMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /** An unknown value gives null. */
    public static SeekMode findByValue(int value) {
        switch (value) {
            case 0:
                return ABSOLUTE;
            case 1:
                return RELATIVE;
            default:
                return null;
        }
    }
}
