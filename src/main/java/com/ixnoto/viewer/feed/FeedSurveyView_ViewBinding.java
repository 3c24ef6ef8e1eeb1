/*
 * Connects a FeedSurveyView to its four child views. The constructor finds each one by id under
 * the source view and stores it in the card's field, and unbind nulls those fields.
 */
package com.ixnoto.viewer.feed;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class FeedSurveyView_ViewBinding implements Unbinder {
  private FeedSurveyView target;

  public FeedSurveyView_ViewBinding(FeedSurveyView target, View source) {
    this.target = target;

    // Each lookup is required and typed, and the quoted text names the field in the error raised
    // when the view is missing or of another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.awesome_ad_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.awesome_ad_description, "field 'mSubtitle'", TextView.class);
    target.mLearnMoreButton = Utils.findRequiredViewAsType(source, R.id.button_learn_more, "field 'mLearnMoreButton'", AppCompatButton.class);
    target.mDismissButton = Utils.findRequiredViewAsType(source, R.id.button_dismiss, "field 'mDismissButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FeedSurveyView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.mLearnMoreButton = null;
    target.mDismissButton = null;
  }
}
