package com.amazon.whisperlink.services;

/**
 * An interface for a service to expose its data through a key-value data model.
 */
public interface DataAccessor {
    /**
     * Looks up data for a given key.
     *
     * @param dataKey The key for the data value.
     * @return String The string representation of the value.
     */
    String lookup(String dataKey);

    /**
     * Returns if data accessor field is ready to be consumed.
     *
     * @return true if the data is ready.
     */
    boolean isReady();
}
