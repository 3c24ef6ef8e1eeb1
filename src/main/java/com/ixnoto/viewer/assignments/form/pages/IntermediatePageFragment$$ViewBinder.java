/*
 * Fills the get-started button and the four stage indicator views of IntermediatePageFragment from
 * the source, and sets both fields back to null in unbind.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.ui.CircleStageView;
import com.ixnoto.viewer.R;

public class IntermediatePageFragment$$ViewBinder<T extends com.ixnoto.viewer.assignments.form.pages.IntermediatePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.get_started_button, "field 'mGetStartedButton'");
    target.mGetStartedButton = finder.castView(view, R.id.get_started_button, "field 'mGetStartedButton'");
    // The list keeps the order of the four ids, so index 0 is about_you_view and index 3 is
    // review_submit_view. setStage and setStageForProgress both rely on that order when they index
    // by stage.
    target.mStageViews = ButterKnife.Finder.listOf(
      (CircleStageView) finder.findRequiredView(source, R.id.about_you_view, "field 'mStageViews'")
      , (CircleStageView) finder.findRequiredView(source, R.id.services_view, "field 'mStageViews'")
      , (CircleStageView) finder.findRequiredView(source, R.id.add_photos_view, "field 'mStageViews'")
      , (CircleStageView) finder.findRequiredView(source, R.id.review_submit_view, "field 'mStageViews'")
    );
  }

  @Override
  public void unbind(T target) {
    target.mGetStartedButton = null;
    target.mStageViews = null;
  }
}
