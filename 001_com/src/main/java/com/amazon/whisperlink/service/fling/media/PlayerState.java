/*
 * Lists the playback states, each bound to a fixed integer code for the wire; getValue returns an
 * entry's code and findByValue turns a received code back into the entry.
 */
package com.amazon.whisperlink.service.fling.media;

import org.apache.thrift.TEnum;

/** Playback state reported in SimplePlayerStatus. */
public enum PlayerState implements TEnum {
    NO_MEDIA(0),
    PREPARING_MEDIA(1),
    READY_TO_PLAY(2),
    PLAYING(3),
    PAUSED(4),
    SEEKING(5),
    DONE(6),
    ERROR(7);

    /**
     * Wire code of the entry, set by the constructor and never changed.
     */
    private final int value;

    PlayerState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /** An unknown value gives null. */
    public static PlayerState findByValue(int value) {
        // Covers codes 0 through 7; for example 3 gives PLAYING, while 8 or a negative number
        // reaches the default branch.
        switch (value) {
            case 0:
                return NO_MEDIA;
            case 1:
                return PREPARING_MEDIA;
            case 2:
                return READY_TO_PLAY;
            case 3:
                return PLAYING;
            case 4:
                return PAUSED;
            case 5:
                return SEEKING;
            case 6:
                return DONE;
            case 7:
                return ERROR;
            default:
                return null;
        }
    }
}
