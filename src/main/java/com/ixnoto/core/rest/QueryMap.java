package com.ixnoto.core.rest;

import java.io.Serializable;
import java.util.Arrays;
import java.util.TreeMap;

/**
 * This contains the API query data, as name-value pairs, kept sorted by key.
 */
public final class QueryMap implements Serializable {
    /**
     * Sorted by key, so toString and iteration order are stable for identical queries.
     */
    public final TreeMap<String, Object> params = new TreeMap<>(new NaturalOrderComparator());

    /**
     * Arguments come in key, value pairs, such as ("page", 2, "rpp", 20). An odd count throws on
     * the missing value. A repeated key keeps the last value.
     */
    public QueryMap(Object... args) {
        for (int i = 0; i < args.length; i += 2) {
            Object key = args[i];
            Object value = args[i + 1];
            if (!(key instanceof String)) {
                throw new IllegalArgumentException("QueryMap keys only support the String type");
            }

            this.params.put((String)key, value);
        }
    }

    /** The same as the constructor: keys and values in turn. */
    public static QueryMap of(Object... args) {
        return new QueryMap(args);
    }

    public final Object get(String key) {
        return this.params.get(key);
    }

    public final boolean containsKey(String key) {
        return this.params.keySet().contains(key);
    }

    /** containsKey under the name the photo lists use. */
    public final boolean has(String key) {
        return containsKey(key);
    }

    public final boolean isEmpty() {
        return params.size() == 0;
    }

    /**
     * The value comes before the key, unlike Map.put.
     */
    public final void put(Object value, String key) {
        this.params.put(key, value);
    }

    /**
     * The parameters themselves, sorted by key; changes to the map change this query.
     */
    public final TreeMap<String, Object> toMap() {
        return this.params;
    }

    public final TreeMap<String, Object> getMap() {
        return this.params;
    }

    public final void remove(String key) {
        this.params.remove(key);
    }

    public final String toString() {
        return Arrays.toString(this.params.entrySet().toArray());
    }
}
