/*
 * Wires the seven child views of a QuestBannerView onto its fields. bind finds each view by id in
 * source, casts it to the field's type and stores it. unbind sets all seven back to null. No click
 * listeners are attached here; QuestBannerView sets them itself in bindQuest and bindFeedContent.
 */
package com.ixnoto.viewer.shared.quests;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class QuestBannerView$$ViewBinder<T extends QuestBannerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails when its id is missing, naming the field in the message, so the layout
    // must contain all seven ids.
    view = finder.findRequiredView(source, R.id.textview_title, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.textview_title, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.textview_subtitle, "field 'mSubtitleTextView'");
    target.mSubtitleTextView = finder.castView(view, R.id.textview_subtitle, "field 'mSubtitleTextView'");
    view = finder.findRequiredView(source, R.id.textview_excerpt, "field 'mExcerptTextView'");
    target.mExcerptTextView = finder.castView(view, R.id.textview_excerpt, "field 'mExcerptTextView'");
    view = finder.findRequiredView(source, R.id.button_dismiss, "field 'mDismissButton'");
    target.mDismissButton = finder.castView(view, R.id.button_dismiss, "field 'mDismissButton'");
    view = finder.findRequiredView(source, R.id.button_learn_more, "field 'mLearnMoreButton'");
    target.mLearnMoreButton = finder.castView(view, R.id.button_learn_more, "field 'mLearnMoreButton'");
    // Both image views are required even though QuestBannerView shows only one of them at a time.
    view = finder.findRequiredView(source, R.id.imageview_cover, "field 'mCoverImageView'");
    target.mCoverImageView = finder.castView(view, R.id.imageview_cover, "field 'mCoverImageView'");
    view = finder.findRequiredView(source, R.id.imageview_remote_feed_banner, "field 'mRemoteFeedBannerImageView'");
    target.mRemoteFeedBannerImageView = finder.castView(view, R.id.imageview_remote_feed_banner, "field 'mRemoteFeedBannerImageView'");
  }

  /**
   * Only the fields are cleared; the views themselves and any listeners on them are left as they
   * are.
   */
  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mExcerptTextView = null;
    target.mDismissButton = null;
    target.mLearnMoreButton = null;
    target.mCoverImageView = null;
    target.mRemoteFeedBannerImageView = null;
  }
}
