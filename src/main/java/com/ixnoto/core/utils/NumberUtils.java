/*
 * Bounds an int to a range.
 */
package com.ixnoto.core.utils;

/** Number helpers of the older screens. */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** {@code value} kept within {@code min}..{@code max}. */
    public static int clamp(int value, int min, int max) {
        // clamp(15, 0, 10) gives 10; when min is greater than max, min wins.
        return Math.max(min, Math.min(max, value));
    }
}
