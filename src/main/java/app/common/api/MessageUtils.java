package app.common.api;

import android.widget.Toast;

import app.core.AppGlobals;

/** Short messages to the user. */
public final class MessageUtils {

    private MessageUtils() {
    }

    /** Shows the string in a short toast, from any thread. */
    public static void showMessage(int resId) {
        AppGlobals.showToast(resId, Toast.LENGTH_SHORT);
    }
}
