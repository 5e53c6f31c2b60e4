/*
 * Keeps one static string-to-string map that every caller shares; put overwrites an existing key,
 * get returns null for an absent key, and clear empties it for everyone.
 */
package app.cache;

import java.util.HashMap;
import java.util.Map;

public class StringCache {
    private static Map<String, String> entries = new HashMap<String, String>();

    public static void  put(String key, String value) {
        entries.put(key, value);
    }

    public static String get(String key) {
        return entries.get(key);
    }

    public static void clear() {
        entries.clear();
    }
}
