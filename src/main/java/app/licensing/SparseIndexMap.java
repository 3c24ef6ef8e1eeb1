/*
 * Table sized by the length of CountUtil.values(7), with index 0 set to 1 and index 4 set to 2;
 * every other index reads 0.
 */
package app.licensing;

import app.util.CountUtil;

public abstract class SparseIndexMap {
    public static final int[] indexes;

    static {
        int[] mapping = new int[CountUtil.values(7).length];
        try { mapping[0] = 1; } catch (NoSuchFieldError e) {}
        try { mapping[4] = 2; } catch (NoSuchFieldError e) {}
        indexes = mapping;
    }
}
