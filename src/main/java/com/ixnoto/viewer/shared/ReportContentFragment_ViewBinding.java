/*
 * Connects ReportContentFragment's eight @BindView fields to views in the inflated layout, and
 * clears them again. The constructor looks up each id in source and assigns the view to the
 * matching field. unbind nulls those same fields and drops its reference to the fragment.
 */
package com.ixnoto.viewer.shared;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class ReportContentFragment_ViewBinding implements Unbinder {
  public ReportContentFragment target;

  public ReportContentFragment_ViewBinding(ReportContentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type. The layout therefore needs all eight views, including the messenger button
    // that only User reports use.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTitleTextView'", TextView.class);
    target.mNSFWButton = Utils.findRequiredViewAsType(source, R.id.button_nsfw, "field 'mNSFWButton'", Button.class);
    target.mOffensiveButton = Utils.findRequiredViewAsType(source, R.id.button_offensive, "field 'mOffensiveButton'", Button.class);
    target.mSpamButton = Utils.findRequiredViewAsType(source, R.id.button_spam, "field 'mSpamButton'", Button.class);
    target.mOffTopicButton = Utils.findRequiredViewAsType(source, R.id.button_offtopic, "field 'mOffTopicButton'", Button.class);
    target.mCopyrightButton = Utils.findRequiredViewAsType(source, R.id.button_copyright, "field 'mCopyrightButton'", Button.class);
    target.mWrongContentButton = Utils.findRequiredViewAsType(source, R.id.button_wrong_content, "field 'mWrongContentButton'", Button.class);
    target.mMessengerButton = Utils.findRequiredViewAsType(source, R.id.button_messenger, "field 'mMessengerButton'", Button.class);
  }

  @Override
  public void unbind() {
    ReportContentFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mNSFWButton = null;
    target.mOffensiveButton = null;
    target.mSpamButton = null;
    target.mOffTopicButton = null;
    target.mCopyrightButton = null;
    target.mWrongContentButton = null;
    target.mMessengerButton = null;
  }
}
