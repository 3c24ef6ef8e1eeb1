/*
 * Finds the summary line's single TextView under the source view and stores it in the item view's
 * field; unbind nulls it again and throws if run a second time.
 */
package com.ixnoto.viewer.classes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the summary line's text view, as ButterKnife 10 looks the binding up beside the view.
 */
public class ClassSummaryItemView_ViewBinding implements Unbinder {
  private ClassSummaryItemView target;

  public ClassSummaryItemView_ViewBinding(ClassSummaryItemView target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView under it, throws IllegalStateException.
    target.mSummaryTextView = Utils.findRequiredViewAsType(source, R.id.summary_item_text, "field 'mSummaryTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassSummaryItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSummaryTextView = null;
  }
}
