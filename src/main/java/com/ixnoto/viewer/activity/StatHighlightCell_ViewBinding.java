/*
 * Fills the four view fields of a StatHighlightCell from views found by id under the given root
 * view, and nulls them on unbind. A second unbind throws because the stored target is already
 * gone.
 */
package com.ixnoto.viewer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class StatHighlightCell_ViewBinding implements Unbinder {
  private StatHighlightCell target;

  public StatHighlightCell_ViewBinding(StatHighlightCell target, View source) {
    this.target = target;

    // Each id must resolve to a view of the stated class, or binding fails naming this field.
    target.mPercentArrow = Utils.findRequiredViewAsType(source, R.id.percent_arrow, "field 'mPercentArrow'", ImageView.class);
    target.mPercentText = Utils.findRequiredViewAsType(source, R.id.percent_text, "field 'mPercentText'", TextView.class);
    target.mStatValue = Utils.findRequiredViewAsType(source, R.id.stat_value, "field 'mStatValue'", TextView.class);
    target.mStatDescription = Utils.findRequiredViewAsType(source, R.id.stat_descr, "field 'mStatDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    StatHighlightCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes unbind one-shot.
    this.target = null;

    target.mPercentArrow = null;
    target.mPercentText = null;
    target.mStatValue = null;
    target.mStatDescription = null;
  }
}
