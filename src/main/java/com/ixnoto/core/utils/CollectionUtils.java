package com.ixnoto.core.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Conversions between the older screens' arrays and collections (saved-state arrays, view trackers)
 * and the first items of a list.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** The first {@code count} items of the list (all of them when it is shorter); null gives an empty list. */
    public static <T> List<T> take(List<T> list, int count) {
        if (list == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(0, Math.max(0, Math.min(count, list.size()))));
    }

    /** The collection's items in an array of the given type, in its iteration order. */
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Collection<T> collection, Class<T> type) {
        T[] array = (T[]) Array.newInstance(type, collection == null ? 0 : collection.size());
        return collection == null ? array : collection.toArray(array);
    }

    /** Unboxes the values; a null array gives an empty one. */
    public static int[] toIntArray(Integer[] values) {
        if (values == null) {
            return new int[0];
        }
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    /** Boxes the values into a list, in order; a null array gives an empty list. */
    public static List<Integer> toList(int[] values) {
        List<Integer> result = new ArrayList<>();
        if (values != null) {
            for (int value : values) {
                result.add(value);
            }
        }
        return result;
    }

    /** The array's items as a set; a null array gives an empty set. */
    public static <T> Set<T> toSet(T[] values) {
        return values == null ? new HashSet<>() : new HashSet<>(Arrays.asList(values));
    }
}
