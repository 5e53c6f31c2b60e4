/*
 * Static string helpers for joining with a delimiter and for null-or-empty checks.
 */
package com.amazon.whisperlink.util;

public class StringUtils {
    public static String join(String[] pieces, String delim) {
        if (pieces == null || pieces.length == 0 || delim == null) {
            // Null, an empty array or a null delimiter yield null; {"a","b"} with "," yields
            // "a,b".
            return null;
        }
        StringBuilder buffer = new StringBuilder(pieces[0]);
        for (int i = 1; i < pieces.length; i++) {
            buffer.append(delim);
            buffer.append(pieces[i]);
        }
        return buffer.toString();
    }

    public static boolean isNullOrEmpty(String stringValue) {
        return stringValue == null || stringValue.isEmpty();
    }

    public static boolean equalsNullSafe(String string1, String string2) {
        // Null and "" count as equal, so equalsNullSafe(null, "") is true.
        if (isNullOrEmpty(string1) && isNullOrEmpty(string2)) {
            return true;
        }
        if (isNullOrEmpty(string1) || isNullOrEmpty(string2)) {
            return false;
        }
        return string1.equals(string2);
    }
}
