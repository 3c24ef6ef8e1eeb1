/*
 * ButterKnife binding for EmptyStateView. After the base binding finds the title and message, it
 * looks up the icon, the button and the custom-view container. On unbind it clears these three and
 * then lets the base binding clear the rest.
 */
package com.ixnoto.ui.emptystate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.google.android.material.button.MaterialButton;

public class EmptyStateView_ViewBinding extends EmptyStateBaseView_ViewBinding {
  public EmptyStateView target;

  public EmptyStateView_ViewBinding(EmptyStateView target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field when the layout lacks the id or holds
    // another view type there, so the layout must contain all three.
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'mIconView'", ImageView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", MaterialButton.class);
    target.mCustomLayout = Utils.findRequiredViewAsType(source, R.id.custom_layout, "field 'mCustomLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EmptyStateView target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconView = null;
    target.mButton = null;
    target.mCustomLayout = null;

    super.unbind();
  }
}
