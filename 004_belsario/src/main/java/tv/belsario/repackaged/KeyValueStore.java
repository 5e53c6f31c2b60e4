/*
 * Declares a string-keyed store with one put and one get for each of String, Integer, Long, Double
 * and Boolean, plus a whole-content map and removal by key.
 */
package tv.belsario.repackaged;

import java.util.Map;

public interface KeyValueStore {

    String SEPARATOR = "_";

    void putString(String key, String value);
    void putInteger(String key, Integer value);
    void putLong(String key, Long value);
    void putDouble(String key, Double value);
    void putBoolean(String key, Boolean value);

    String getString(String name);
    Integer getInteger(String name);
    Long getLong(String name);
    Double getDouble(String name);
    Boolean getBoolean(String name);
    Map<String, Object> getAll();

    Object remove(String key);
}
