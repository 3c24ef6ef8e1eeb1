/*
 * Reacts to edits in a multi-autocomplete field, with the kind given at construction choosing the
 * job. Kind 0 refreshes the field after each change, clears its error when auto-validation is off
 * and requests a redraw; any other kind keeps the floating label in step with whether the text is
 * empty. Only afterTextChanged does work. The field's floatingLabelShown flag is the state shared
 * with the view, and it is flipped before the label animator is called, so each animation runs
 * once per switch between empty and non-empty text.
 */
package textfield;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixnoto.components.views.textviews.MultiAutoCompleteTextViewWithForcedDoneAction;

public final class AutoCompleteTextWatcher implements TextWatcher {
    public final MultiAutoCompleteField field;
    public final int kind;

    /**
     * The same watcher always acts on this one view, stored as the field type the handlers read.
     */
    public AutoCompleteTextWatcher(MultiAutoCompleteTextViewWithForcedDoneAction multiAutoCompleteTextViewWithForcedDoneAction, int i10) {
        this.kind = i10;
        this.field = multiAutoCompleteTextViewWithForcedDoneAction;
    }

    // Empty handlers; the watcher does nothing before or during a change.
    private void beforeValidationChange(int i10, int i11, int i12, CharSequence charSequence) {}

    private void beforeLabelChange(int i10, int i11, int i12, CharSequence charSequence) {}

    private void onValidationChange(int i10, int i11, int i12, CharSequence charSequence) {}

    private void onLabelChange(int i10, int i11, int i12, CharSequence charSequence) {}

    @Override
    public void afterTextChanged(Editable editable) {
        MultiAutoCompleteField multiAutoCompleteField;
        boolean z10;
        switch (this.kind) {
            case 0:
                multiAutoCompleteField = this.field;
                multiAutoCompleteField.onTextUpdated();
                // Only fields without auto-validation have their error cleared by an edit.
                if (multiAutoCompleteField.autoValidate) {
                    multiAutoCompleteField.getClass();
                } else {
                    multiAutoCompleteField.setError((CharSequence) null);
                }
                // postInvalidate schedules a redraw through the UI thread's event loop rather than
                // drawing immediately.
                multiAutoCompleteField.postInvalidate();
                return;
            default:
                multiAutoCompleteField = this.field;
                // With the floating label off, nothing runs and the shown flag keeps its old
                // value.
                if (multiAutoCompleteField.floatingLabelEnabled) {
                    if (editable.length() == 0) {
                        z10 = true;
                    } else {
                        z10 = false;
                    }
                    // Example: with the label shown, deleting the last character gives length 0,
                    // so the flag becomes false and e() runs; typing a second character while the
                    // label is shown matches neither branch and does nothing.
                    if (multiAutoCompleteField.floatingLabelShown && z10) {
                        multiAutoCompleteField.floatingLabelShown = false;
                        MultiAutoCompleteField.labelAnimator((MultiAutoCompleteTextViewWithForcedDoneAction) multiAutoCompleteField).e();
                        return;
                    } else if (!multiAutoCompleteField.floatingLabelShown && !z10) {
                        multiAutoCompleteField.floatingLabelShown = true;
                        MultiAutoCompleteField.labelAnimator((MultiAutoCompleteTextViewWithForcedDoneAction) multiAutoCompleteField).g(false);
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
