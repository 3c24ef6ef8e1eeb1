/*
 * Binding helper that fills the button and progress bar fields of a ProgressButton from a view
 * tree and clears them on unbind.
 */
package com.ixnoto.ui.inputs;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class ProgressButton_ViewBinding implements Unbinder {
    public ProgressButton target;

    @UiThread
    public ProgressButton_ViewBinding(ProgressButton target, View source) {
        this.target = target;

        // Each view must be present with the given id and type, and the quoted field name is used
        // in the error message.
        target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ProgressButton target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButton = null;
        target.mProgressBar = null;
    }
}
