/*
 * Binds and releases the single ProgressBar field of ProgressBarView.
 */
package com.ixnoto.viewer.feedv2.views;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class ProgressBarView_ViewBinding implements Unbinder {

    public ProgressBarView target;

    public ProgressBarView_ViewBinding(ProgressBarView target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ProgressBarView target = this.target;
        // Unbinding works only once, and a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
    }
}
