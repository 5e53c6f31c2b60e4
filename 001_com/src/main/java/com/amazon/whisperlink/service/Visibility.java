/*
 * Defines a Thrift enum as a class with a fixed set of instances, so callers compare by identity.
 * The values are 0, 1 and 2, followed by powers of two from 8 to 128.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class Visibility implements TEnum, Serializable {
    public static final Visibility ALL = new Visibility(0);
    public static final Visibility HIDDEN = new Visibility(1);
    public static final Visibility LOCAL = new Visibility(2);
    public static final Visibility GUEST = new Visibility(8);
    public static final Visibility FAMILY = new Visibility(16);
    public static final Visibility ACCOUNT = new Visibility(32);
    public static final Visibility AMAZON = new Visibility(64);
    public static final Visibility APPLICATION = new Visibility(128);
    private final int value;

    private Visibility(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Maps a wire integer back to its shared instance. Any other number, such as 3 or 4, returns
     * null.
     */
    public static Visibility findByValue(int value) {
        switch (value) {
            case 0:
                return ALL;
            case 1:
                return HIDDEN;
            case 2:
                return LOCAL;
            case 8:
                return GUEST;
            case 16:
                return FAMILY;
            case 32:
                return ACCOUNT;
            case 64:
                return AMAZON;
            case 128:
                return APPLICATION;
            default:
                return null;
        }
    }

    /**
     * The name must match exactly, case included. An unknown name or null returns null.
     */
    public static Visibility findByName(String name) {
        return "ALL".equals(name) ? ALL : ("HIDDEN".equals(name) ? HIDDEN : ("LOCAL".equals(name) ? LOCAL : ("GUEST".equals(name) ? GUEST : ("FAMILY".equals(name) ? FAMILY : ("ACCOUNT".equals(name) ? ACCOUNT : ("AMAZON".equals(name) ? AMAZON : ("APPLICATION".equals(name) ? APPLICATION : null )))))));
    }
}
