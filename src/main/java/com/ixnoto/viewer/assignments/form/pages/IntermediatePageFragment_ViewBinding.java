/*
 * Binds the intermediate page's start button and gathers its four stage circles into one list, in
 * the order about you, services, add photos, then review and submit, and clears both on unbind.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.CircleStageView;
import com.ixnoto.viewer.R;

/**
 * Binds IntermediatePageFragment's stage circles and button (as its ButterKnife 7 $$ViewBinder
 * did), which ButterKnife 10 looks up beside the class.
 */
public class IntermediatePageFragment_ViewBinding implements Unbinder {
  private IntermediatePageFragment target;

  public IntermediatePageFragment_ViewBinding(IntermediatePageFragment target, View source) {
    this.target = target;
    target.mGetStartedButton = Utils.findRequiredViewAsType(source, R.id.get_started_button, "field 'mGetStartedButton'", Button.class);
    // listFilteringNull drops null entries, but each required lookup has already thrown on a
    // missing view, so the list always holds all four circles in this order.
    target.mStageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.about_you_view, "field 'mStageViews'", CircleStageView.class),
        Utils.findRequiredViewAsType(source, R.id.services_view, "field 'mStageViews'", CircleStageView.class),
        Utils.findRequiredViewAsType(source, R.id.add_photos_view, "field 'mStageViews'", CircleStageView.class),
        Utils.findRequiredViewAsType(source, R.id.review_submit_view, "field 'mStageViews'", CircleStageView.class));
  }

  @Override
  public void unbind() {
    IntermediatePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGetStartedButton = null;
    // Only the list reference is dropped; the circle views themselves are left as they are.
    target.mStageViews = null;
  }
}
