/*
 * Builds a lookup table once at class load, indexed by position, whose entries are case numbers 1
 * to 4; positions left unset hold 0.
 */
package app.stats;

import app.util.CountUtil;

public abstract class ActivityTypeSwitchMap {

    public static final int[] typeIndexMap;

    static {
        // The table takes its length from the array CountUtil.createIndexArray(7) returns, and
        // needs at least five slots for index 4 below.
        int[] iArr = new int[CountUtil.createIndexArray(7).length];
        try {
            iArr[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[4] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // Only this table is published: index 3 maps to 1, 0 to 2, 4 to 3 and 2 to 4, while index
        // 1 keeps 0.
        typeIndexMap = iArr;
        int[] categoryMap = new int[TipCategory.values().length];
        try {
            categoryMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            TipCategory category = TipCategory.UPLOAD;
            categoryMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            TipCategory category = TipCategory.UPLOAD;
            categoryMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
