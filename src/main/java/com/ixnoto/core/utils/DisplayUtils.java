/*
 * Converts dp to pixels by passing the value and the context to DensityUtils unchanged.
 */
package com.ixnoto.core.utils;

import android.content.Context;

import app.util.DensityUtils;

/** dp to px for the older screens that name it DisplayUtils (the app's one helper is {@link DensityUtils}). */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(float dp, Context context) {
        return DensityUtils.dpToPx(dp, context);
    }
}
