/*
 * Table sized by the length of CountUtil.values(7) in which only index 0 holds 1; every other
 * index reads 0.
 */
package app.licensing;

import app.util.CountUtil;

public abstract class SingleIndexMap {
    public static final int[] indexes;

    static {
        int[] mapping = new int[CountUtil.values(7).length];
        try { mapping[0] = 1; } catch (NoSuchFieldError e) {}
        indexes = mapping;
    }
}
