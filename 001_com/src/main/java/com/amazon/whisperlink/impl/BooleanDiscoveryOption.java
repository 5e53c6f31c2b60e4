/*
 * Discovery query key that carries a single boolean, where leaving the value out means true;
 * format then prints that one value as "true" or "false".
 */
package com.amazon.whisperlink.impl;

import com.amazon.whisperplay.discovery.QueryKey;

import java.util.HashSet;
import java.util.Iterator;

public class BooleanDiscoveryOption implements QueryKey<Boolean> {
    private final String key;

    public BooleanDiscoveryOption(String str) {
        this.key = str;
    }

    @Override // com.amazon.whisperplay.discovery.QueryKey
    public String getName() {
        return this.key;
    }

    @Override // com.amazon.whisperplay.discovery.QueryKey
    public Iterable<Boolean> sanitize(Iterable<Boolean> iterable) throws IllegalArgumentException {
        if (iterable == null) {
            HashSet hashSet = new HashSet();
            hashSet.add(true);
            return hashSet;
        }
        Iterator<Boolean> it = iterable.iterator();
        if (!it.hasNext()) {
            HashSet hashSet2 = new HashSet();
            hashSet2.add(true);
            return hashSet2;
        }
        it.next();
        if (!it.hasNext()) {
            return iterable;
        }
        throw new IllegalArgumentException(this.key + " requires a single boolean value");
    }

    @Override // com.amazon.whisperplay.discovery.QueryKey
    public String format(Iterable<Boolean> iterable) {
        return iterable.iterator().next().toString();
    }
}
