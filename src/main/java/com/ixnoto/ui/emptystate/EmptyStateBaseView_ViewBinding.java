/*
 * Binds the title and message views for any EmptyStateBaseView subclass. Subclass bindings call
 * this constructor first and call this unbind last.
 */
package com.ixnoto.ui.emptystate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class EmptyStateBaseView_ViewBinding implements Unbinder {
  public EmptyStateBaseView target;

  public EmptyStateBaseView_ViewBinding(EmptyStateBaseView target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'mMessageView'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyStateBaseView target = this.target;
    // Clearing target marks the binding as used, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mMessageView = null;
  }
}
