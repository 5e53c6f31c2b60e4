package com.amazon.whisperplay.discovery;

import com.amazon.whisperlink.impl.BooleanDiscoveryOption;
import com.amazon.whisperlink.impl.SingleValueParameter;
import com.amazon.whisperlink.impl.ValuesDiscoveryOption;
import com.amazon.whisperlink.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Specifies the criteria for discovery. It is composed of parameters and options. Parameters are used to narrow the
 * result set while options are used to alter discovery behaviour.
 */
public class DiscoveryQuery {
    /**
     * Keyed by QueryKey instances; each value is the Iterable returned by that key's sanitize, not
     * the raw input.
     */
    private Map<QueryKey, Iterable> criteria;

    /**
     * Creates DiscoveryQuery object with a service id parameter.
     *
     * @param sid Service Identifier of the service to search for. Cannot be null.
     * @return DiscoveryQuery object
     * @throws IllegalArgumentException if sid is null.
     */
    public static DiscoveryQuery create(String sid) {
        // Empty strings are rejected too, with the same message as null.
        if (!StringUtils.isNullOrEmpty(sid)) {
            return new Builder().put(Keys.SERVICE_ID, sid).build();
        } else {
            throw new IllegalArgumentException("sid cannot be null.");
        }
    }

    /**
     * Creates DiscoveryQuery object with service id parameter and channels option.
     *
     * @param sid Service Identifier of the service to search for. Cannot be null.
     * @param channels channel names. Should not be null if specified.
     * @return DiscoveryQuery object
     * @throws IllegalArgumentException if sid or channels is null.
     */
    public static DiscoveryQuery createWithChannels(String sid, String... channels) {
        if (!StringUtils.isNullOrEmpty(sid)) {
            // An empty channels array is rejected as well as a null one.
            if (channels != null && channels.length != 0) {
                return new Builder().put(Keys.SERVICE_ID, sid).put(Keys.CHANNELS, channels).build();
            } else {
                throw new IllegalArgumentException("channels cannot be null.");
            }
        } else {
            throw new IllegalArgumentException("sid cannot be null.");
        }
    }

    private DiscoveryQuery(Builder builder) {
        // Copies the builder's map, so later puts on the same Builder do not change this query;
        // the Iterable values themselves are shared.
        this.criteria = new HashMap<QueryKey, Iterable>(builder.criteria);
    }

    public Map<QueryKey, Iterable> getCriteria() {
        // Callers get a fresh map, so adding or removing entries does not alter this query.
        return new HashMap<QueryKey, Iterable>(criteria);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DiscoveryQuery)) {
            return false;
        }

        DiscoveryQuery other = (DiscoveryQuery) obj;
        // Equality and hashCode both come from the criteria map alone, which keeps them consistent
        // with each other.
        return this.criteria.equals(other.criteria);
    }

    @Override
    public int hashCode() {
        return this.criteria.hashCode();
    }

    @Override
    public String toString() {
        return criteria.toString();
    }

    /**
     * Helper class to build DiscoveryQueries
     */
    public static class Builder {

        private Map <QueryKey, Iterable> criteria;

        public Builder() {
            criteria = new HashMap<QueryKey, Iterable>();
        }

        public <V> Builder put(QueryKey<V> key, V... values) throws IllegalArgumentException {
            // A null array becomes a null list and is handed to the key's sanitize as is.
            List<V> vList = values != null
                    ? Arrays.asList(values)
                    : null;

            return put(key, vList);
        }

        public <V> Builder put(QueryKey<V> key, Iterable<V> values) throws IllegalArgumentException {
            if (key != null) {
                // Only the sanitized result is stored; sanitize may throw
                // IllegalArgumentException, and putting the same key again replaces the earlier
                // entry.
                Iterable<V> sanitizedValues = key.sanitize(values);
                criteria.put(key, sanitizedValues);
                return this;
            } else {
                throw new IllegalArgumentException("key cannot be null.");
            }
        }

        public DiscoveryQuery build() {
            // A service id entry is mandatory; if sanitize returned null for it, the entry counts
            // as missing and build fails.
            if (criteria.get(Keys.SERVICE_ID) != null) {
                return new DiscoveryQuery(this);
            } else {
                throw new IllegalArgumentException("Service id is not provided.");
            }
        }
    }

    public static class Keys {
        public static final QueryKey<String> SERVICE_ID = new SingleValueParameter<String>("ServiceIdentifier");
        public static final QueryKey<String> CHANNELS = new ValuesDiscoveryOption<String>("Channels");
        public static final QueryKey<Boolean> SAME_ACCOUNT = new BooleanDiscoveryOption("SameAccount");
        public static final QueryKey<Boolean> SAME_HOUSEHOLD = new BooleanDiscoveryOption("SameHousehold");

        private Keys() {}
    }
}
