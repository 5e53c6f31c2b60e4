/*
 * Defines a closed set of six encryption types, each wrapping a distinct int that getValue returns
 * as its Thrift enum value. findByValue maps a wire integer back to its shared constant, and
 * findByName does the same for the exact constant name. Both lookups return null for any input
 * outside the six known ones.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;

public class EncryptionType implements org.apache.thrift.TEnum, Serializable {
    public static final EncryptionType AUTHENTICATED = new EncryptionType(8);
    public static final EncryptionType AUTHENTICATED_EXTERNAL_ENCRYPTION = new EncryptionType(9);
    public static final EncryptionType EXTERNAL_ENCRYPTION = new EncryptionType(1);
    public static final EncryptionType INTERNAL_ENCRYPTION = new EncryptionType(4);
    public static final EncryptionType NO_ENCRYPTION = new EncryptionType(0);
    public static final EncryptionType SERVICE_ENCRYPTION = new EncryptionType(2);
    private final int encryptionValue;

    /**
     * Private, so other classes cannot create values beyond the six constants the lookups return.
     */
    private EncryptionType(int value) {
        this.encryptionValue = value;
    }

    public static EncryptionType findByValue(int value) {
        if (value == 0) {
            return NO_ENCRYPTION;
        }
        if (value == 1) {
            return EXTERNAL_ENCRYPTION;
        }
        if (value == 2) {
            return SERVICE_ENCRYPTION;
        }
        if (value == 4) {
            return INTERNAL_ENCRYPTION;
        }
        if (value == 8) {
            return AUTHENTICATED;
        }
        // Any value not matched above, such as 3, 5 or a negative number, yields null rather than
        // an exception, so callers must null-check the result.
        if (value != 9) {
            return null;
        }
        return AUTHENTICATED_EXTERNAL_ENCRYPTION;
    }

    /**
     * Matching uses String.equals, so it is exact and case-sensitive; a null name or
     * "no_encryption" matches nothing and returns null.
     */
    public static EncryptionType findByName(String name) {
        if ("NO_ENCRYPTION".equals(name)) {
            return NO_ENCRYPTION;
        }
        if ("EXTERNAL_ENCRYPTION".equals(name)) {
            return EXTERNAL_ENCRYPTION;
        }
        if ("SERVICE_ENCRYPTION".equals(name)) {
            return SERVICE_ENCRYPTION;
        }
        if ("INTERNAL_ENCRYPTION".equals(name)) {
            return INTERNAL_ENCRYPTION;
        }
        if ("AUTHENTICATED".equals(name)) {
            return AUTHENTICATED;
        }
        if ("AUTHENTICATED_EXTERNAL_ENCRYPTION".equals(name)) {
            return AUTHENTICATED_EXTERNAL_ENCRYPTION;
        }
        return null;
    }

    @Override // org.apache.thrift.TEnum
    public int getValue() {
        return this.encryptionValue;
    }
}
