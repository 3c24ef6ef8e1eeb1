package f.d0;

import android.content.Context;

import app.util.DensityUtils;

/**
 * The app's own static helpers that its older screens and the GraphQL input types call under this
 * merged name: dp to px, null checks and the status bar height.
 */
public final class j0 {
    private j0() {
    }

    /** dp to px at the system density, truncated. */
    public static int a(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    /** Returns reference, or throws a NullPointerException with the message when it is null. */
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static int b(int dp) {
        return DensityUtils.dpToPx(dp);
    }

    /** The status bar's height in px, or 0 where the system has none. */
    public static int b(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    public static int f(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    public static int g(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }
}
