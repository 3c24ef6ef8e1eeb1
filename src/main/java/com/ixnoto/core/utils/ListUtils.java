/*
 * Converts between string lists, joined strings and arrays.
 */
package com.ixnoto.core.utils;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists to and from strings and arrays. */
public final class ListUtils {

    private ListUtils() {
    }

    /** The items joined by the separator: ["sky", "sea"] and "," give "sky,sea". */
    public static String join(List<String> items, String separator) {
        return TextUtils.join(separator, items);
    }

    public static List<String> toList(String[] items) {
        // Copied into an ArrayList so the result can grow, unlike the fixed-size view that asList
        // gives.
        return new ArrayList<>(Arrays.asList(items));
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(List<T> items, Class<T> type) {
        // The array has the exact element type and size, so toArray fills it in place rather than
        // allocating another.
        return items.toArray((T[]) Array.newInstance(type, items.size()));
    }
}
