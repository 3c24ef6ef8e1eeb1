/*
 * ButterKnife binding for IconButtonEmptyState. It adds the button lookup on top of the base title
 * and message binding, and clears it before the base unbind runs.
 */
package com.ixnoto.ui.emptystate;

import android.view.View;

import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.google.android.material.button.MaterialButton;

public class IconButtonEmptyState_ViewBinding extends EmptyStateBaseView_ViewBinding {
  public IconButtonEmptyState target;

  public IconButtonEmptyState_ViewBinding(IconButtonEmptyState target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming mButton, if the layout has no MaterialButton with this id.
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    IconButtonEmptyState target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;

    super.unbind();
  }
}
