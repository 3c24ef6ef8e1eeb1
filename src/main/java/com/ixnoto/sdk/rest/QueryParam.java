/*
 * Ordered query map that flattens list and array values into one comma-joined string as they are
 * stored.
 */
package com.ixnoto.sdk.rest;

import java.util.Collection;
import java.util.LinkedHashMap;

/** The query of a REST request: names and values, in order. A list or array value is sent comma-separated. */
public class QueryParam extends LinkedHashMap<String, Object> {

    /**
     * Goes through the overriding put, so a list given here is joined too.
     */
    public QueryParam(String name, Object value) {
        put(name, value);
    }

    @Override
    public Object put(String name, Object value) {
        // Only object arrays are joined: an int[] is not an Object[] and is kept as it is.
        if (value instanceof Object[]) {
            value = join(java.util.Arrays.asList((Object[]) value));
        } else if (value instanceof Collection) {
            value = join((Collection<?>) value);
        }
        return super.put(name, value);
    }

    /**
     * e.g. [1, 2, 3] gives 1,2,3; an empty collection gives an empty string, and a null element is
     * appended as null.
     */
    private static String join(Collection<?> values) {
        StringBuilder joined = new StringBuilder();
        for (Object value : values) {
            if (joined.length() > 0) joined.append(',');
            joined.append(value);
        }
        return joined.toString();
    }
}
