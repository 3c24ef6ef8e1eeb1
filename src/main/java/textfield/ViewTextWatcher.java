/*
 * Watches text edits in an autocomplete field, doing one of two jobs picked by the kind given at
 * construction. Kind 0 tells the field its text was updated, drops any error when auto-validation
 * is off and schedules a redraw. Other kinds show or hide the floating label as the text turns
 * non-empty or empty, using the field's floatingLabelShown flag so the animator fires only when
 * that state changes.
 */
package textfield;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixnoto.components.views.textviews.DelayedAutoCompleteTextView;

public final class ViewTextWatcher implements TextWatcher {
    public final int kind;
    public final AutoCompleteField view;

    /**
     * The DelayedAutoCompleteTextView argument is stored as the AutoCompleteField the handlers
     * read; every callback acts on this one view.
     */
    public ViewTextWatcher(DelayedAutoCompleteTextView autoCompleteField, int i10) {
        this.kind = i10;
        this.view = autoCompleteField;
    }

    // Empty handlers; the watcher does nothing before or during a change.
    private void beforeValidationChange(int i10, int i11, int i12, CharSequence charSequence) {}

    private void beforeLabelChange(int i10, int i11, int i12, CharSequence charSequence) {}

    private void onValidationChange(int i10, int i11, int i12, CharSequence charSequence) {}

    private void onLabelChange(int i10, int i11, int i12, CharSequence charSequence) {}

    @Override
    public void afterTextChanged(Editable editable) {
        AutoCompleteField autoCompleteField;
        boolean z10;
        switch (this.kind) {
            case 0:
                autoCompleteField = this.view;
                autoCompleteField.onTextUpdated();
                // With auto-validation on, an existing error stays after the edit.
                if (autoCompleteField.autoValidate) {
                    autoCompleteField.getClass();
                } else {
                    autoCompleteField.setError((CharSequence) null);
                }
                autoCompleteField.postInvalidate();
                return;
            default:
                autoCompleteField = this.view;
                if (autoCompleteField.floatingLabelEnabled) {
                    if (editable.length() == 0) {
                        z10 = true;
                    } else {
                        z10 = false;
                    }
                    // Example: typing into an empty field with the label hidden gives length 1, so
                    // the flag becomes true and g(false) runs; later keystrokes see the flag
                    // already set and skip both branches.
                    if (autoCompleteField.floatingLabelShown && z10) {
                        autoCompleteField.floatingLabelShown = false;
                        AutoCompleteField.labelAnimator((DelayedAutoCompleteTextView) autoCompleteField).e();
                        return;
                    } else if (!autoCompleteField.floatingLabelShown && !z10) {
                        autoCompleteField.floatingLabelShown = true;
                        AutoCompleteField.labelAnimator((DelayedAutoCompleteTextView) autoCompleteField).g(false);
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
        switch (this.kind) {
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
        switch (this.kind) {
        }
    }
}
