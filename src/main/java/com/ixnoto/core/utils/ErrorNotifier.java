/*
 * Shows a long snackbar with the given message over a view.
 */
package com.ixnoto.core.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Tells the user that an action failed: the action's message in a snackbar over the given view. */
public final class ErrorNotifier {

    private ErrorNotifier() {
    }

    public static void show(Throwable error, int messageRes, View view) {
        // A view that is null shows nothing, so callers need not check it first.
        if (view != null) {
            Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG).show();
        }
    }
}
