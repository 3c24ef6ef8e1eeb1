/*
 * Handles focus changes for four kinds of text input view, with the kind given at construction
 * naming which one the stored view is: 0 an autocomplete field, 1 a MaterialEditText, 2 a
 * multi-autocomplete field, and anything else a SearchView. For the field kinds, focus first
 * drives a label animator when the view's flags allow it, and then the event is passed on to a
 * listener kept on the view, so code that set its own listener still hears about focus. The
 * SearchView kind only forwards.
 */
package textfield;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.ixnoto.components.views.textviews.DelayedAutoCompleteTextView;
import com.ixnoto.components.views.textviews.MultiAutoCompleteTextViewWithForcedDoneAction;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class ViewFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final View view;

    public ViewFocusListener(View view2, int i10) {
        this.kind = i10;
        this.view = view2;
    }

    @Override
    public void onFocusChange(View view2, boolean z10) {
        switch (this.kind) {
            case 0: {
                // The view must be of the type the kind names, or this cast throws
                // ClassCastException on the first focus change.
                AutoCompleteField autoCompleteField = (AutoCompleteField) this.view;
                // The focus animation needs both the floating label and focus highlighting
                // enabled; gaining focus calls g(false), losing it calls e().
                if (autoCompleteField.floatingLabelEnabled && autoCompleteField.highlightOnFocus) {
                    if (z10) {
                        AutoCompleteField.labelFocusAnimator((DelayedAutoCompleteTextView) autoCompleteField).g(false);
                    } else {
                        AutoCompleteField.labelFocusAnimator((DelayedAutoCompleteTextView) autoCompleteField).e();
                    }
                }
                // Forwarding comes after the animation call and passes the original view and focus
                // state unchanged.
                View.OnFocusChangeListener onFocusChangeListener = autoCompleteField.outerFocusListener;
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(view2, z10);
                    return;
                }
                return;
            }
            case 1: {
                MaterialEditText materialEditText = (MaterialEditText) this.view;
                // Same pattern, gated on the view's q and r flags and using the animator returned
                // by c.
                if (materialEditText.q && materialEditText.r) {
                    if (z10) {
                        MaterialEditText.c(materialEditText).g(false);
                    } else {
                        MaterialEditText.c(materialEditText).e();
                    }
                }
                if (materialEditText.q0 && !z10) {
                    materialEditText.getClass();
                }
                View.OnFocusChangeListener onFocusChangeListener2 = materialEditText.J0;
                if (onFocusChangeListener2 != null) {
                    onFocusChangeListener2.onFocusChange(view2, z10);
                    return;
                }
                return;
            }
            case 2: {
                MultiAutoCompleteField multiAutoCompleteField = (MultiAutoCompleteField) this.view;
                if (multiAutoCompleteField.floatingLabelEnabled && multiAutoCompleteField.highlightOnFocus) {
                    if (z10) {
                        MultiAutoCompleteField.labelFocusAnimator((MultiAutoCompleteTextViewWithForcedDoneAction) multiAutoCompleteField).g(false);
                    } else {
                        MultiAutoCompleteField.labelFocusAnimator((MultiAutoCompleteTextViewWithForcedDoneAction) multiAutoCompleteField).e();
                    }
                }
                View.OnFocusChangeListener onFocusChangeListener3 = multiAutoCompleteField.outerFocusListener;
                if (onFocusChangeListener3 != null) {
                    onFocusChangeListener3.onFocusChange(view2, z10);
                    return;
                }
                return;
            }
            default:
                SearchView searchView = (SearchView) this.view;
                View.OnFocusChangeListener onFocusChangeListener4 = searchView.M;
                if (onFocusChangeListener4 != null) {
                    // Unlike the other kinds, the SearchView itself is passed as the source rather
                    // than the view handed to this method.
                    onFocusChangeListener4.onFocusChange(searchView, z10);
                    return;
                }
                return;
        }
    }
}
