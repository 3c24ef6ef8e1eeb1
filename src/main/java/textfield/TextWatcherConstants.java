/*
 * Holds one shared zero-length int array as a constant.
 */
package textfield;

public abstract class TextWatcherConstants {
    public static final int[] EMPTY_IDS = new int[0];
}
