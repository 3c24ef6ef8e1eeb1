/*
 * Converts between one-based stored ints and zero-based ordinals; the alias methods only forward
 * to ordinal() and values().
 */
package app.util;

/**
 * Helpers for enums kept as ints: a value is its constant's ordinal plus one, and 0 stands for
 * null.
 */
public final class CountUtil {
    private CountUtil() {
    }

    /** The ordinal of a value; 0 (null) has none and throws. */
    public static int ordinal(int value) {
        // ordinal(3) gives 2 and ordinal(1) gives 0; only 0 is rejected.
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    public static int toStateIndex(int value) {
        return ordinal(value);
    }

    /** The values 1..count of an enum with count constants. */
    public static int[] values(int count) {
        // values(3) gives [1, 2, 3]; a count of 0 gives an empty array, and a negative count
        // throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] createIndexArray(int count) {
        return values(count);
    }

    public static boolean isEqual(int first, int second) {
        return first == second;
    }
}
