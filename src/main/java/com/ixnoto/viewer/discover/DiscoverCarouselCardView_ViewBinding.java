/*
 * Connects the carousel card's four views and routes clicks on the container to onCardClicked,
 * then undoes both on unbind. The container is looked up once and serves both as mRootView and as
 * the click source. containerView keeps that view so unbind can detach the listener.
 */
package com.ixnoto.viewer.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class DiscoverCarouselCardView_ViewBinding implements Unbinder {
  public DiscoverCarouselCardView target;

  public View containerView;

  public DiscoverCarouselCardView_ViewBinding(final DiscoverCarouselCardView target, View source) {
    this.target = target;

    View view;
    target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mBackgroundImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'mTitleTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_textview, "field 'mDescriptionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container, "field 'mRootView' and method 'onCardClicked'");
    target.mRootView = Utils.castView(view, R.id.container, "field 'mRootView'", RelativeLayout.class);
    containerView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too closely
    // before forwarding it to the card.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverCarouselCardView target = this.target;
    // A second unbind throws IllegalStateException. The first unbind removes the listener and
    // nulls containerView, so the container no longer calls into this card.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundImageView = null;
    target.mTitleTextView = null;
    target.mDescriptionTextView = null;
    target.mRootView = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
