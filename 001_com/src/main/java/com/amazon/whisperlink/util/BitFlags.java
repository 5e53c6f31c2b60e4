/*
 * Builds an int bit field by OR-ing the values of TEnum flags, and flips or tests bits in such a
 * field; every test compares the field against the OR produced by combine.
 */
package com.amazon.whisperlink.util;

import org.apache.thrift.TEnum;

/** Convenience methods to combine, toggle, and check sets of {@link TEnum} values. */
public class BitFlags {

    public static <T extends TEnum> int combine(T... flags) {
        return combineWith(0, flags);
    }

    public static <T extends TEnum> int combineWith(int bitField, T... flags) {
        int newBitField = bitField;
        for (T flag : flags) {
            newBitField |= flag.getValue();
        }

        return newBitField;
    }

    public static <T extends TEnum> int toggle(int bitField, T... flags) {
        int newBitField = bitField;
        for (T flag : flags) {
            // XOR flips each given bit, so a flag passed twice cancels out: toggle(5, A=1, A=1)
            // returns 5.
            newBitField ^= flag.getValue();
        }

        return newBitField;
    }

    public static <T extends TEnum> boolean isSet(int bitField, T flag) {
        return containsAll(bitField, flag);
    }

    @SafeVarargs
    public static <T extends TEnum> boolean anySet(int bitField, T... flags) {
        // With no flags, combine yields 0, so this returns false.
        return (bitField & combine(flags)) != 0;
    }

    @SafeVarargs
    public static <T extends TEnum> boolean containsAll(int bitField, T... flags) {
        int flagSet = combine(flags);
        // Field 6 with flags 2 and 4 gives flagSet 6, and 6 & 6 == 6 is true; with no flags it is
        // always true.
        return (bitField & flagSet) == flagSet;
    }

    @SafeVarargs
    public static <T extends TEnum> boolean matches(int bitField, T... flags) {
        // Any bit beyond the given flags makes this false.
        return bitField == combine(flags);
    }

    public static boolean isEmpty(int bitField) {
        return bitField == 0;
    }
}
