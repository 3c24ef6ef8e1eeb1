/*
 * Gives the older screens static access to the application context and a short toast, both through
 * AppGlobals.
 */
package com.ixnoto.core;

import android.content.Context;
import android.widget.Toast;

import app.core.AppGlobals;

/**
 * The older screens' application globals: the app's context and a short message over whatever shows.
 */
public final class App {

    private App() {
    }

    public static Context getContext() {
        return AppGlobals.getContext();
    }

    /** Shows the string {@code messageResId} briefly, on the main thread. */
    public static void showToast(int messageResId) {
        // Posting to the main handler lets any thread call this; the toast appears after the call
        // has returned.
        AppGlobals.INSTANCE.getMainHandler().post(() ->
                Toast.makeText(getContext(), messageResId, Toast.LENGTH_SHORT).show());
    }
}
