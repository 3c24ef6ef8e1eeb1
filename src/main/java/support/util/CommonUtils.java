/*
 * Static helpers in a class that can't be instantiated: dpToPx forwards to DensityUtils, and join
 * builds one separated string.
 */
package support.util;

import java.util.Collection;

import app.util.DensityUtils;

/** The older discover grid's helpers: dp to pixels, and a collection joined into one string. */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static String join(Collection<?> values, String separator) {
        StringBuilder joined = new StringBuilder();
        for (Object value : values) {
            // The separator goes before every value but the first, so [1, 2, 3] with ", " gives
            // "1, 2, 3", and an empty collection gives "".
            if (joined.length() > 0) joined.append(separator);
            joined.append(value);
        }
        return joined.toString();
    }
}
