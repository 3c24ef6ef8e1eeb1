/*
 * Connects EditSuggestedUsersFragment to its layout. bind looks up the recycler view and the
 * follow button by id, stores them in the fragment's fields, and sends debounced follow clicks to
 * onFollowButtonClick. unbind clears both fields.
 */
package com.ixnoto.viewer.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class EditSuggestedUsersFragment$$ViewBinder<T extends com.ixnoto.viewer.onboarding.EditSuggestedUsersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.button_follow, "field 'mFollowButton' and method 'onFollowButtonClick'");
    target.mFollowButton = finder.castView(view, R.id.button_follow, "field 'mFollowButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onFollowButtonClick();
        }
      });
  }

  /**
   * The click listener stays on the button; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mFollowButton = null;
  }
}
