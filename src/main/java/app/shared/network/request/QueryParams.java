/*
 * Stores alternating name and value arguments as an ordered map, turning each name into a string.
 */
package app.shared.network.request;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request's query: names and values in order, given in pairs. */
public class QueryParams implements Serializable {

    public final Map<String, Object> values = new LinkedHashMap<>();

    public QueryParams(Object... pairs) {
        // An odd trailing argument is ignored. A repeated name keeps its first position but takes
        // the later value: (a, 1, a, 2) gives a=2.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            values.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
    }
}
