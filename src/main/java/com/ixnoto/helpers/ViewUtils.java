/*
 * Thin wrappers over DensityUtils and Snackbar.make; makeSnackbar only builds the snackbar, and
 * the caller must show it.
 */
package com.ixnoto.helpers;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.util.DensityUtils;

/** The V2 screens' view helpers. */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static Snackbar makeSnackbar(View view, int textRes, int duration) {
        return Snackbar.make(view, textRes, duration);
    }
}
