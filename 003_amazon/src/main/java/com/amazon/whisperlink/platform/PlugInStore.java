/*
 * Stores plug-in factory maps, each keyed by the factory type it provides, and answers lookups
 * across every registered plug-in. addFactories checks the whole map before storing it, so a
 * rejected map adds nothing. getFactories returns at most one factory per stored map, in the order
 * the maps were registered.
 */
package com.amazon.whisperlink.platform;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PlugInStore {
    private List<Map<Class<?>, Object>> mFactories;

    public PlugInStore() {
        mFactories = new LinkedList<Map<Class<?>, Object>>();
    }

    public void addFactories(Map<Class<?>, Object> factoryInstanceMap) {
        for (Map.Entry<Class<?>, Object> entry : factoryInstanceMap.entrySet()) {
            // The value's runtime class must be the key type or a subtype of it. A null value
            // throws NullPointerException here.
            if (!entry.getKey().isAssignableFrom(entry.getValue().getClass())) {
                throw new IllegalArgumentException(
                    "Factory " + entry.getValue().toString() + " not of type " + entry.getKey().toString());
            }
        }
        mFactories.add(factoryInstanceMap);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getFactories(Class<T> factoryClass) {
        // When no stored map has the key, the result is an empty list, never null.
        List<T> factoryList = new LinkedList<T>();
        for (Map<Class<?>, Object> pluginFactories : mFactories) {
            if (pluginFactories.containsKey(factoryClass)) {
                // This unchecked cast holds because addFactories verified each value against its
                // key.
                factoryList.add((T) pluginFactories.get(factoryClass));
            }
        }
        return factoryList;
    }
}
