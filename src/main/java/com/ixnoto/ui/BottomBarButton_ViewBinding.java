/*
 * Binds a BottomBarButton's label and progress-bar fields to views found in a source view, and
 * clears those fields again on unbind.
 */
package com.ixnoto.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class BottomBarButton_ViewBinding implements Unbinder {

  public BottomBarButton target;

  public BottomBarButton_ViewBinding(BottomBarButton target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the string
    // names the field in that failure.
    target.mButtonText = Utils
        .findRequiredViewAsType(source, R.id.button_text, "field 'mButtonText'", TextView.class);
    target.mButtonProgressBar = Utils
        .findRequiredViewAsType(source, R.id.button_progress_bar, "field 'mButtonProgressBar'",
            ProgressBar.class);
  }

  @Override
  public void unbind() {
    BottomBarButton target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mButtonText = null;
    target.mButtonProgressBar = null;
  }
}
