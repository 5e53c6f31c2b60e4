package com.amazon.whisperlink.platform;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The FactoryRegistry is a registry for factory instances.
 * 
 */
public class FactoryRegistry {
    /**
     * One map per registerFactories call, kept in registration order.
     */
    private List<Map<Class<?>, Object>> factoryMaps;

    public FactoryRegistry() {
        factoryMaps = new LinkedList<Map<Class<?>, Object>>();
    }

    /**
     * Register factories of a given type.
     * 
     * @param factoryInstanceMap
     *            A mapping between a class representing the particular factory and an instance
     *            implementing it.
     * 
     */
    public void registerFactories(Map<Class<?>, Object> factoryInstanceMap) {
        // Every entry is validated before the map is added, so one bad entry rejects the whole
        // map. A null value throws NullPointerException here.
        for (Map.Entry<Class<?>, Object> entry : factoryInstanceMap.entrySet()) {
            if (!entry.getKey().isAssignableFrom(entry.getValue().getClass())) {
                throw new IllegalArgumentException("Factory " + entry.getValue().toString() + " not of type "
                        + entry.getKey().toString());
            }
        }
        // The caller's map is stored as passed, not copied.
        factoryMaps.add(factoryInstanceMap);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getFactoriesOf(Class<T> factoryIdentifier) {
        List<T> factories = new LinkedList<T>();
        for (Map<Class<?>, Object> factoryMap : factoryMaps) {
            if (factoryMap.containsKey(factoryIdentifier)) {
                factories.add((T) factoryMap.get(factoryIdentifier));
            }
        }
        return factories;
    }
}
