package tv.belsario.repackaged;

import java.util.Map;

public interface KeyValueStore {

    String SEPARATOR = "_";

    void putString(String name, String key);
    void putInteger(String name, Integer key);
    void putLong(String name, Long key);
    void putDouble(String name, Double key);
    void putBoolean(String name, Boolean key);

    String getString(String name);
    Integer getInteger(String name);
    Long getLong(String name);
    Double getDouble(String name);
    Boolean getBoolean(String name);
    Map<String, Object> getAll();

    Object remove(String key);
}
