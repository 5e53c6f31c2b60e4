package com.amazon.whisperplay.discovery;

/**
 * Encapsulation of key in the discovery query criteria Map.
 *
 */
public interface QueryKey<V> {
    /**
     * Returns the name of the key.
     * @return name of the key
     */
    public String getName();

    /**
     * Cleans invalid values and throws exception if necessary.
     *
     * @param values to filter
     * @return sanitized values
     * @throws IllegalArgumentException if values are invalid
     */
    public Iterable<V> sanitize(Iterable<V> values) throws IllegalArgumentException;

    /**
     * Builds formatted string representing the key entry in the criteria map of the discovery query.
     *
     * @param values String values the key entry to format
     * @return formatted string
     */
    public String format(Iterable<V> values);
}
