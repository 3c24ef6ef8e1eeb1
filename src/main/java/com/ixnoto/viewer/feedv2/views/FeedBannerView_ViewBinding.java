/*
 * Binds the feed banner card's views with ButterKnife: the constructor finds each annotated view
 * in the card's inflated layout and assigns it to the matching FeedBannerView field, and unbind
 * sets all seven fields back to null. FeedBannerView creates this binding by calling
 * ButterKnife.bind(this) right after inflating its layout.
 */
package com.ixnoto.viewer.feedv2.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class FeedBannerView_ViewBinding implements Unbinder {
  public FeedBannerView target;

  public FeedBannerView_ViewBinding(FeedBannerView target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the quoted field in
    // the message.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTitleTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'mSubtitleTextView'", TextView.class);
    target.mExcerptTextView = Utils.findRequiredViewAsType(source, R.id.textview_excerpt, "field 'mExcerptTextView'", TextView.class);
    target.mDismissButton = Utils.findRequiredViewAsType(source, R.id.button_dismiss, "field 'mDismissButton'", ImageButton.class);
    target.mLearnMoreButton = Utils.findRequiredViewAsType(source, R.id.button_learn_more, "field 'mLearnMoreButton'", AppCompatButton.class);
    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.imageview_cover, "field 'mCoverImageView'", ImageView.class);
    target.mRemoteFeedBannerImageView = Utils.findRequiredViewAsType(source, R.id.imageview_remote_feed_banner, "field 'mRemoteFeedBannerImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedBannerView target = this.target;
    // A null target means unbind already ran, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mExcerptTextView = null;
    target.mDismissButton = null;
    target.mLearnMoreButton = null;
    target.mCoverImageView = null;
    target.mRemoteFeedBannerImageView = null;
  }
}
