/*
 * Assigns the fragment's Done button from the inflated view and nulls the field again on unbind.
 * After unbind the fragment no longer holds that view through the field.
 */
package com.ixnoto.viewer.shared;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the Done button by id when onCreateView calls ButterKnife.bind (the id of
 * LikeAndGalleriesWelcomeFragment$$ViewBinder); it is required, so a layout without it fails at
 * bind time.
 */
public class LikeAndGalleriesWelcomeFragment_ViewBinding implements Unbinder {
  private LikeAndGalleriesWelcomeFragment target;

  public LikeAndGalleriesWelcomeFragment_ViewBinding(LikeAndGalleriesWelcomeFragment target, View source) {
    this.target = target;

    // Throws naming the quoted field when the view with this id is not a Button.
    target.mDoneButton = Utils.findRequiredViewAsType(source, R.id.button_done, "field 'mDoneButton'", Button.class);
  }

  @Override
  public void unbind() {
    LikeAndGalleriesWelcomeFragment target = this.target;
    // Each binding can be unbound only once: a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoneButton = null;
  }
}
