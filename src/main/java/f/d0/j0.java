package f.d0;

import android.content.Context;
import android.view.View;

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

    /** A price as the cards show it: whole amounts without decimals (25), others with two (12.50). */
    public static String a(double price) {
        return price == Math.rint(price)
                ? String.format(java.util.Locale.US, "%.0f", price)
                : String.format(java.util.Locale.US, "%.2f", price);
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

    /** Raises the view (a screen's toolbar) to the given elevation in dp. */
    public static void a(Context context, View view, float elevationDp) {
        if (view != null) {
            view.setElevation(elevationDp * context.getResources().getDisplayMetrics().density);
        }
    }

    // The messenger's: whether a new chat can't be started now, the dialog that says so, and a
    // snackbar on the given view.
    public static boolean f() {
        return com.ixnoto.core.utils.ChatUtils.isChatUnavailable();
    }

    public static android.app.Dialog e(Context context) {
        return com.ixnoto.core.utils.ChatUtils.createChatUnavailableDialog(context);
    }

    public static com.google.android.material.snackbar.Snackbar a(View view, String text, int duration) {
        return com.google.android.material.snackbar.Snackbar.make(view, text, duration);
    }
}
