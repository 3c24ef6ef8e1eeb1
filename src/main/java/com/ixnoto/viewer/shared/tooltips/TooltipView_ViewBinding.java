/*
 * Connects TooltipView's three @BindView fields to views in the inflated layout for
 * ButterKnife.bind in TooltipView.init, and clears them again on unbind.
 */
package com.ixnoto.viewer.shared.tooltips;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class TooltipView_ViewBinding implements Unbinder {
  private TooltipView target;

  public TooltipView_ViewBinding(TooltipView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all three views.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tooltip_textview, "field 'mTextView'", TextView.class);
    target.mTooltipBottomArrow = Utils.findRequiredViewAsType(source, R.id.tooltip_arrow_bottom, "field 'mTooltipBottomArrow'", ImageView.class);
    target.mTooltipTopArrow = Utils.findRequiredViewAsType(source, R.id.tooltip_arrow_top, "field 'mTooltipTopArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    TooltipView target = this.target;
    // A second unbind throws because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mTooltipBottomArrow = null;
    target.mTooltipTopArrow = null;
  }
}
