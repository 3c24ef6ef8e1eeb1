/*
 * Finds the ad's description text and connects the learn-more button to onLearnMoreClicked,
 * failing at once if either id is missing from source.
 */
package com.ixnoto.viewer.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/** Binds the description text and the learn-more click (written from FeedAwesomeAd$$ViewBinder). */
public class FeedAwesomeAd_ViewBinding implements Unbinder {
  private FeedAwesomeAd target;

  /**
   * target is final because the anonymous click listener below captures it.
   */
  public FeedAwesomeAd_ViewBinding(final FeedAwesomeAd target, View source) {
    this.target = target;
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.awesome_ad_description, "field 'mDescription'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.button_learn_more, "method 'onLearnMoreClicked'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // double tap calls onLearnMoreClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnMoreClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; the first one clears mDescription and then the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mDescription = null;
    target = null;
  }
}
