/*
 * Sets DialogMenu's mMenuLayout to the view with id menu_layout inside the inflated layout and
 * clears that field again on unbind.
 */
package com.ixnoto.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class DialogMenu_ViewBinding implements Unbinder {
  private DialogMenu target;

  public DialogMenu_ViewBinding(DialogMenu target, View source) {
    this.target = target;

    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'mMenuLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DialogMenu target = this.target;
    // Clearing target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuLayout = null;
  }
}
