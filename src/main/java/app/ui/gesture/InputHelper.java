/*
 * Wraps one optional view to hide or show the soft keyboard through InputMethodManager, and both
 * methods do nothing while no view is set.
 */
package app.ui.gesture;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputHelper {

    public View view;

    public InputHelper(final View view) {

        this.view = view;
    }

    public InputHelper() {
    }

    public static InputHelper of(final View view) {

        final InputHelper inputHelper = new InputHelper();
        inputHelper.view = view;

        return inputHelper;
    }

    public void hideKeyboard() {

        if (this.view != null) {

            final Context context = this.view.getContext();

            final InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            // The window token tells the input manager which window to hide the keyboard for.
            final IBinder token = this.view.getWindowToken();
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    public void requestFocus() {

        if (this.view == null) {

            return;
        }

        final View view = this.view;

        final View focusedView;

        // An editable view, or one in edit mode, takes focus itself; otherwise the keyboard goes
        // to whatever already has focus in the window, with the content root as the fallback.
        if (view.isInEditMode() || view.onCheckIsTextEditor()) {

            view.requestFocus();
            focusedView = view;

        } else {

            focusedView = this.view.getRootView().findFocus();
        }

        final View toFocus;

        if (focusedView == null) {

            toFocus = view.getRootView().findViewById(android.R.id.content);

        } else {

            toFocus = focusedView;
        }

        // Only a view whose window has focus gets the keyboard, and posting defers the call until
        // the view's message queue reaches it.
        if (toFocus != null && toFocus.hasWindowFocus()) {

            final Runnable imm = () -> ((InputMethodManager) toFocus.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(toFocus, 0);
            toFocus.post(imm);
        }
    }
}
