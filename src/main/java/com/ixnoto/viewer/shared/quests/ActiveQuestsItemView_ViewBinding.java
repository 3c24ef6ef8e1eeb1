/*
 * Sets the item view's text field from its layout by id and nulls it on unbind. The binding holds
 * the view until then, and a second unbind throws.
 */
package com.ixnoto.viewer.shared.quests;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the count's text view by id when initView calls ButterKnife.bind (the id of
 * ActiveQuestsItemView$$ViewBinder); it is required, so a layout without it fails at bind time.
 */
public class ActiveQuestsItemView_ViewBinding implements Unbinder {
  private ActiveQuestsItemView target;

  public ActiveQuestsItemView_ViewBinding(ActiveQuestsItemView target, View source) {
    this.target = target;

    // Throws naming the quoted field when the id is absent or the view is not a TextView.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ActiveQuestsItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
