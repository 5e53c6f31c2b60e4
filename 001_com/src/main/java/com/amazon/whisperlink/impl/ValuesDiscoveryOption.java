/*
 * Discovery query key that accepts one or more values of any type and formats them as one
 * comma-separated string.
 */
package com.amazon.whisperlink.impl;

import com.amazon.whisperplay.discovery.QueryKey;

public class ValuesDiscoveryOption<I> implements QueryKey<I> {
    private final String key;

    public ValuesDiscoveryOption(String str) {
        this.key = str;
    }

    private String joinValues(Iterable<I> iterable) {
        // Each value is appended through its string form and a comma goes before every value after
        // the first, so values [1, 2, 3] give "1,2,3".
        StringBuffer stringBuffer = new StringBuffer();
        for (I i : iterable) {
            if (stringBuffer.length() > 0) {
                stringBuffer.append(",");
            }
            stringBuffer.append(i);
        }
        return stringBuffer.toString();
    }

    @Override // com.amazon.whisperplay.discovery.QueryKey
    public String getName() {
        return this.key;
    }

    @Override // com.amazon.whisperplay.discovery.QueryKey
    public Iterable<I> sanitize(Iterable<I> iterable) throws IllegalArgumentException {
        // Null or empty input throws; any non-empty iterable is returned unchanged.
        if (iterable != null && iterable.iterator().hasNext()) {
            return iterable;
        }
        throw new IllegalArgumentException(this.key + " must have at least one value");
    }

    @Override // com.amazon.whisperplay.discovery.QueryKey
    public String format(Iterable<I> iterable) {
        return joinValues(iterable);
    }
}
