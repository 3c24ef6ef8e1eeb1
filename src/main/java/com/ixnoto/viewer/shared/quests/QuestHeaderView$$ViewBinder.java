/*
 * Binds the four views of a QuestHeaderView by resource id and releases them again. bind looks up
 * each required view in the source and casts it into the matching field of the target, and unbind
 * sets those same fields back to null.
 */
package com.ixnoto.viewer.shared.quests;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class QuestHeaderView$$ViewBinder<T extends QuestHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted field description in its message, when the id is
    // absent, so the inflated layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.textview_title, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.textview_title, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.textview_prize, "field 'mPrizeTextView'");
    target.mPrizeTextView = finder.castView(view, R.id.textview_prize, "field 'mPrizeTextView'");
    view = finder.findRequiredView(source, R.id.textview_deadline, "field 'mDeadlineTextView'");
    target.mDeadlineTextView = finder.castView(view, R.id.textview_deadline, "field 'mDeadlineTextView'");
    view = finder.findRequiredView(source, R.id.imageview_cover, "field 'mCoverImageView'");
    target.mCoverImageView = finder.castView(view, R.id.imageview_cover, "field 'mCoverImageView'");
  }

  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mPrizeTextView = null;
    target.mDeadlineTextView = null;
    target.mCoverImageView = null;
  }
}
