/*
 * Builds every toast from the application context, so callers need no activity. show uses the
 * short duration.
 */
package lib.common.ui;

import android.widget.Toast;

import app.core.AppGlobals;

/** Toasts of a string resource, in the app's context. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(int messageRes) {
        showWithDuration(messageRes, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(int messageRes, int duration) {
        Toast.makeText(AppGlobals.getContext(), messageRes, duration).show();
    }
}
