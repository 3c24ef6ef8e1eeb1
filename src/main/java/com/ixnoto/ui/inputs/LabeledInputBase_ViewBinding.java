/*
 * Binding helper that fills the label and helper text fields of a LabeledInputBase from a view
 * tree and clears them on unbind.
 */
package com.ixnoto.ui.inputs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class LabeledInputBase_ViewBinding implements Unbinder {
    public LabeledInputBase target;

    @UiThread
    public LabeledInputBase_ViewBinding(LabeledInputBase target, View source) {
        this.target = target;

        // Both lookups require a view with that id and type, and the quoted name is used in the
        // error message.
        target.mLabel = Utils.findRequiredViewAsType(source, R.id.input_label, "field 'mLabel'", TextView.class);
        target.mHelperLabel = Utils.findRequiredViewAsType(source, R.id.input_helper_label, "field 'mHelperLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        LabeledInputBase target = this.target;
        // Unbinding works once; a second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLabel = null;
        target.mHelperLabel = null;
    }
}
