/*
 * Makes the soft keyboard show and send Done for this text field. When the field's input
 * connection is created, it rewrites the editor options the keyboard reads: it replaces the action
 * and lets the Enter key carry it.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Subclass of EditText that forces the soft keyboard to send the "Done" action
 */
public class EditTextWithForcedDoneAction extends EditText {
    public EditTextWithForcedDoneAction(Context context) {
        super(context);
    }

    public EditTextWithForcedDoneAction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithForcedDoneAction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection conn = super.onCreateInputConnection(outAttrs);

        // The masked action is tested against Done bitwise, so Go (2) matches, because 2 & 6 = 2,
        // and is replaced by Done. None (1) gives 0 and is left as it is.
        int imeActions = outAttrs.imeOptions&EditorInfo.IME_MASK_ACTION;
        if ((imeActions&EditorInfo.IME_ACTION_DONE) != 0) {
            // Replace the current action with Done
            outAttrs.imeOptions ^= imeActions;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }

        // Clearing this flag lets the Enter key send the action instead of inserting a new line.
        if ((outAttrs.imeOptions&EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }

        return conn;
    }
}
