/*
 * Holds fixed int arrays as shared static constants: seventeen arrays with one to seven values
 * each, and eleven zero-length ones. The class has no behavior; other code reads the arrays by
 * name.
 */
package app.ui.styleables;

/**
 * Abstract with only static members, so it serves purely as a holder and needs no instance.
 */
public abstract class StyleableAttrs {
    /**
     * Every non-empty array lists its values in ascending order. The references are final but the
     * elements are not, so a write into any slot is seen by every reader of that array.
     */
    public static final int[] ATTRS_AA = {16842964, 2130968664, 2130968665};
    public static final int[] ATTRS_B = {16842931};
    public static final int[] ATTRS_BB = {16842960, 16842994, 16842995};
    public static final int[] ATTRS_C = {16843071};
    public static final int[] ATTRS_D = {2130968655, 2130968662, 2130968905, 2130969260, 2130969931, 2130970085};
    public static final int[] ATTRS_F = {16843033, 2130969893, 2130970064, 2130970065};
    public static final int[] ATTRS_G = {16843074, 2130970058, 2130970059, 2130970060};
    public static final int[] ATTRS_H = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ATTRS_K = {2130968624};
    public static final int[] ATTRS_L = {16843016, 2130968839, 2130968840, 2130968841};
    public static final int[] ATTRS_M = {16843015, 2130968750, 2130968760, 2130968761};
    public static final int[] ATTRS_O = {16843436, 16843437};
    public static final int[] ATTRS_P = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTRS_S = {16843126, 16843465, 2130969710};
    public static final int[] ATTRS_T = {2130969713, 2130969719};
    public static final int[] ATTRS_V = {16842930, 16843126, 16843131, 16843362, 2130969744};
    public static final int[] ATTRS_Z = {16842752, 16842970, 2130969715, 2130969718, 2130970042};
    /**
     * Each empty array is its own object, so an identity comparison between two of them is false
     * even though both have length zero.
     */
    public static final int[] EMPTY_A = new int[0];
    public static final int[] EMPTY_E = new int[0];
    public static final int[] EMPTY_I = new int[0];
    public static final int[] EMPTY_J = new int[0];
    public static final int[] EMPTY_N = new int[0];
    public static final int[] EMPTY_Q = new int[0];
    public static final int[] EMPTY_R = new int[0];
    public static final int[] EMPTY_U = new int[0];
    public static final int[] EMPTY_W = new int[0];
    public static final int[] EMPTY_X = new int[0];
    public static final int[] EMPTY_Y = new int[0];
}
