/*
 * Binds FeedAwesomeAd's description TextView by id, and routes clicks on the learn-more button to
 * onLearnMoreClicked through a listener that ignores rapid repeat taps.
 */
package com.ixnoto.viewer.feed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class FeedAwesomeAd$$ViewBinder<T extends FeedAwesomeAd> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.awesome_ad_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.awesome_ad_description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.button_learn_more, "method 'onLearnMoreClicked'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap opens the upgrade screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnMoreClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listener stays on the button.
    target.mDescription = null;
  }
}
