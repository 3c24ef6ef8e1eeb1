package com.ixnoto.core.utils;

import android.content.Context;

import app.util.DensityUtils;

/**
 * The older screens' name for the app's dp to px and screen size helper; the work is done by
 * {@link DensityUtils}.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(float dp, Context context) {
        return DensityUtils.dpToPx(dp, context);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }
}
