/*
 * Validates and formats a query key that takes exactly one value: sanitize throws
 * IllegalArgumentException for null, empty or multi-valued input and returns the input unchanged,
 * and format prints the first value's toString, relying on sanitize having run first.
 */
package com.amazon.whisperlink.impl;

import com.amazon.whisperplay.discovery.QueryKey;

import java.util.Iterator;

public class SingleValueParameter<T> implements QueryKey<T> {
    private final String name;

    public SingleValueParameter(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Iterable<T> sanitize(Iterable<T> values)
            throws IllegalArgumentException {
        if (values == null) {
            throw new IllegalArgumentException(name + " can not be null");
        }
        Iterator<T> iter = values.iterator();
        if (!iter.hasNext()) {
            throw new IllegalArgumentException(name + " can not be empty");
        }
        // Skipping the first value lets the next hasNext detect a second one.
        iter.next();
        if (iter.hasNext()) {
            throw new IllegalArgumentException(name
                    + " can only take a single value");
        }
        return values;
    }

    @Override
    public String format(Iterable<T> values) {
        return values.iterator().next().toString();
    }
}
