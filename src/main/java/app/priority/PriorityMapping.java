/*
 * Keeps a two-way mapping between transport Priority constants and small ints, filled once at
 * class load: DEFAULT is 0, VERY_LOW is 1 and HIGHEST is 2. getValue and toInt convert a Priority
 * to its int, and fromValue converts back. Both directions throw on anything outside this table.
 */
package app.priority;

import com.google.android.datatransport.Priority;

import android.util.SparseArray;

import app.util.CommonHelpers;

import java.util.HashMap;

public abstract class PriorityMapping {
    public static final HashMap<Priority, Integer> valueByPriority;
    public static final SparseArray<Priority> priorityByValue;

    static {
        priorityByValue = new SparseArray<>();
        valueByPriority = new HashMap<>();
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        for (Priority p : PriorityMapping.valueByPriority.keySet()) {
            // HashMap key order is not sorted; SparseArray.append still keeps keys ordered by
            // falling back to a regular insert when a key is not larger than the last one.
            priorityByValue.append((Integer) PriorityMapping.valueByPriority.get(p), p);
        }
    }

    public static int getValue(Priority p) {
        Integer value = (Integer) valueByPriority.get(p);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + p);
        }
        return value;
    }

    public static int toInt(Priority p) {
        return getValue(p);
    }

    public static Priority fromValue(int value) {
        Priority p = (Priority) priorityByValue.get(value);
        if (p == null) {
            // Any value other than 0, 1 or 2, for example 3, ends here.
            throw new IllegalArgumentException(CommonHelpers.prefixed(value, "Unknown Priority for value "));
        }
        return p;
    }
}
