/*
 * Two constant arrays of attribute resource ids, one of twelve entries and one of ten, each in
 * ascending order.
 */
package app.flexbox;

public abstract class FlexboxAttrs {
    /**
     * If these arrays are passed to obtainStyledAttributes, each id's position here is its index
     * in the returned TypedArray. A new id must therefore go into its sorted place, and the
     * indices after it shift.
     */
    public static final int[] flexboxAttrs = {
            2130968621,
            2130968622,
            2130969073,
            2130969074,
            2130969075,
            2130969196,
            2130969197,
            2130969354,
            2130969568,
            2130969859,
            2130969860,
            2130969861
    };
    public static final int[] flexItemAttrs = {
            2130969375,
            2130969433,
            2130969434,
            2130969435,
            2130969447,
            2130969448,
            2130969449,
            2130969450,
            2130969452,
            2130969459
    };
}
