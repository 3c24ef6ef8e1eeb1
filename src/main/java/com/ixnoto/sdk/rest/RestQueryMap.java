/*
 * Pairs alternating arguments into entries that keep their insertion order.
 */
package com.ixnoto.sdk.rest;

import java.util.LinkedHashMap;

/** The query parameters of a REST request, in the order they were given (key, value, key, value, ...). */
public class RestQueryMap extends LinkedHashMap<String, Object> {

    public RestQueryMap(Object... keysAndValues) {
        // A trailing key with no value is dropped, so ("a", 1, "b") gives {a=1}; a repeated key
        // keeps its first position with the last value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
    }
}
