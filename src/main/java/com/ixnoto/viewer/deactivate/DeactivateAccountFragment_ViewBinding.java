/*
 * Butter Knife binding for DeactivateAccountFragment: one lookup of the deactivate button fills
 * mDeactivateButton and attaches a click listener that calls onDeactivateButtonClick, and unbind
 * nulls the field and detaches the listener.
 */
package com.ixnoto.viewer.deactivate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.ui.inputs.ProgressButton;
import com.ixnoto.viewer.R;

public class DeactivateAccountFragment_ViewBinding implements Unbinder {
  public DeactivateAccountFragment target;

  public View deactivateButton;

  public DeactivateAccountFragment_ViewBinding(final DeactivateAccountFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.deactivate_button, "field 'mDeactivateButton' and method 'onDeactivateButtonClick'");
    target.mDeactivateButton = Utils.castView(view, R.id.deactivate_button, "field 'mDeactivateButton'", ProgressButton.class);
    deactivateButton = view;
    // The debouncing listener ignores further clicks until a runnable posted after the first click
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeactivateButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeactivateAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeactivateButton = null;

    // Removing the listener stops the view from reaching the fragment through this binding after
    // unbind.
    deactivateButton.setOnClickListener(null);
    deactivateButton = null;
  }
}
