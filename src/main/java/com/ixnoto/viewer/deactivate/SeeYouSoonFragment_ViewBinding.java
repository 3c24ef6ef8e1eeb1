/*
 * Butter Knife binding for SeeYouSoonFragment: it finds the got-it button and wires a debouncing
 * click listener to onGotItPressed, and unbind detaches the listener.
 */
package com.ixnoto.viewer.deactivate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class SeeYouSoonFragment_ViewBinding implements Unbinder {
  public SeeYouSoonFragment target;

  public View gotItButton;

  public SeeYouSoonFragment_ViewBinding(final SeeYouSoonFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.got_it_button, "method 'onGotItPressed'");
    gotItButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGotItPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is nulled after the check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    gotItButton.setOnClickListener(null);
    gotItButton = null;
  }
}
