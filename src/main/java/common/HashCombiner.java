/*
 * Holds a static string concatenation helper, and the private constructor keeps the class from
 * being instantiated.
 */
package common;

/** Small string helpers. */
public final class HashCombiner {
    private HashCombiner() {
    }

    /** The two texts joined; a null one reads "null". */
    public static String concat(String first, String second) {
        return first + second;
    }
}
