/*
 * Hides the soft keyboard of a view's window; HIDE is the only action either enum offers.
 */
package com.ixnoto.core.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The soft keyboard, for the view that has the focus. */
public final class KeyboardUtils {

    public enum KeyboardAction {
        HIDE
    }

    /** The upload form's name for the keyboard actions. */
    public enum Mode {
        HIDE
    }

    private KeyboardUtils() {
    }

    /** {@link #applyAction} under the upload form's names. */
    public static void toggleKeyboard(View view, Mode mode) {
        // Maps by constant name, so each Mode needs a KeyboardAction of the same name, or valueOf
        // throws IllegalArgumentException.
        applyAction(view, KeyboardAction.valueOf(mode.name()));
    }

    /** Applies {@code action} to the keyboard of {@code view}; nothing when no view has the focus. */
    public static void applyAction(View view, KeyboardAction action) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && action == KeyboardAction.HIDE) {
            // Hides the keyboard through the view's window token, with no flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
