/*
 * TextWatcher that reacts only after each edit, with the behaviour fixed by the mode given at
 * construction. In mode 0, typing removes an error shown on the TextInputLayout. In any other
 * mode, it resyncs the floating label, character counter and placeholder with the new text. The
 * before-change and on-change callbacks do nothing.
 */
package app.licensing;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

// Mode 0 clears the layout's error; any other mode refreshes the layout's label, counter and placeholder.
public final class TextInputWatcher implements TextWatcher {
    public final int mode;
    public final TextInputLayout layout;

    public TextInputWatcher(TextInputLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    private final void noOpBeforeClear(int start, int count, int after, CharSequence s) {}

    private final void noOpBeforeValidate(int start, int count, int after, CharSequence s) {}

    private final void noOpOnClear(int start, int before, int count, CharSequence s) {}

    private final void noOpOnValidate(int start, int before, int count, CharSequence s) {}

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                // Passing null removes any error text shown, so the error disappears on the first
                // edit after it was set.
                layout.setError(null);
                break;
            default: {
                TextInputLayout textInputLayout = this.layout;
                // The animate argument is false while the layout is restoring saved state, so
                // restored text snaps the label into place instead of animating it.
                textInputLayout.updateLabelState(!textInputLayout.restoringSavedState, false);
                // The counter and the placeholder are refreshed from the edited text s only when
                // the layout has them enabled.
                if (textInputLayout.counterEnabled) {
                    textInputLayout.updateCounter(s);
                }
                if (textInputLayout.placeholderEnabled) {
                    textInputLayout.updatePlaceholderText(s);
                }
                break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
