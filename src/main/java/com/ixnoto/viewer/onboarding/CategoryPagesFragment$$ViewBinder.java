/*
 * Connects CategoryPagesFragment to its inflated layout. bind finds each required view by id,
 * casts it into the matching fragment field, and routes clicks on the like and dislike buttons to
 * the fragment's handlers; unbind drops the view references. bind must run before any of those
 * fields are read.
 */
package com.ixnoto.viewer.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class CategoryPagesFragment$$ViewBinder<T extends com.ixnoto.viewer.onboarding.CategoryPagesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_category_name, "field 'mCategoryNameTextView'");
    target.mCategoryNameTextView = finder.castView(view, R.id.textview_category_name, "field 'mCategoryNameTextView'");
    view = finder.findRequiredView(source, R.id.textview_category_progress, "field 'mCategoryProgressTextView'");
    target.mCategoryProgressTextView = finder.castView(view, R.id.textview_category_progress, "field 'mCategoryProgressTextView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.image_heart, "field 'mHeartImage'");
    target.mHeartImage = finder.castView(view, R.id.image_heart, "field 'mHeartImage'");
    // The description names both the field and the method, so a missing view reports every binding
    // that depends on it.
    view = finder.findRequiredView(source, R.id.button_like, "field 'mLikeButton' and method 'onLikeButtonClick'");
    target.mLikeButton = finder.castView(view, R.id.button_like, "field 'mLikeButton'");
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLikeButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.button_dislike, "field 'mDislikeButton' and method 'onDislikeButtonClick'");
    target.mDislikeButton = finder.castView(view, R.id.button_dislike, "field 'mDislikeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDislikeButtonClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mCategoryNameTextView = null;
    target.mCategoryProgressTextView = null;
    target.mRecyclerView = null;
    target.mHeartImage = null;
    target.mLikeButton = null;
    target.mDislikeButton = null;
  }
}
