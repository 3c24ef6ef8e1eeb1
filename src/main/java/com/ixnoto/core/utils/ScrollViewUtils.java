/*
 * Answers a window-mode question for the scrolling screens.
 */
package com.ixnoto.core.utils;

import android.app.Activity;

/** Layout helpers of the older scrolling screens. */
public final class ScrollViewUtils {

    private ScrollViewUtils() {
    }

    /** Whether the screen shares the display with another app (split screen). */
    public static boolean isSplitWindow(Activity activity) {
        // A null activity counts as not split.
        return activity != null && activity.isInMultiWindowMode();
    }
}
