/*
 * Small stateless static helpers that convert between arrays, lists and sets, and that box and
 * unbox int values.
 */
package com.ixnoto.utils;

import android.support.annotation.NonNull;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionUtils {

    @SuppressWarnings("unchecked") // we know that lists only contain objects assignable to E (and E[])
    public static <E> E[] listToArray(List<E> list, Class<E> classType) {
        // Array.newInstance builds an array whose runtime component type is classType and whose
        // length is exactly the list size, so toArray fills it in place; this is why the unchecked
        // cast holds.
        E[] array = (E[]) Array.newInstance(classType, list.size());
        return list.toArray(array);
    }

    public static <E> Set<E> arrayToSet(E[] array) {
        // Duplicate elements collapse into one, so the set can be smaller than the array.
        Set<E> set = new HashSet<E>(array.length);
        Collections.addAll(set, array);
        return set;
    }

    public static <E> List<E> take(@NonNull List<E> list, int size) {
        if(size < 0) throw new IllegalArgumentException("Attempting to take with negative size  " + size);
        // subList returns a view backed by the original list, not a copy. A size above the list
        // length is capped, so take of a 3-element list with size 5 gives all 3.
        return list.subList(0, Math.min(list.size(), size));
    }

    /** Unboxes the values; a null array gives an empty one. */
    public static int[] toIntArray(Integer[] values) {
        if (values == null) {
            return new int[0];
        }
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            // A null element throws NullPointerException when it is unboxed.
            result[i] = values[i];
        }
        return result;
    }

    /** Boxes the values, in their order. */
    public static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

}
