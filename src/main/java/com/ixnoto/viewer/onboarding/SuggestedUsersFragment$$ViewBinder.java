/*
 * Wires the views and click handlers of the SuggestedUsersFragment layout onto the fragment. bind
 * looks up each view by id in source, casts it to the field's type and stores it on the target. It
 * also attaches debounced click listeners that call the fragment's follow-all and edit-suggestions
 * methods. unbind nulls the four view fields again.
 */
package com.ixnoto.viewer.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class SuggestedUsersFragment$$ViewBinder<T extends SuggestedUsersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method for that failure's message; castView then checks the view against the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.avatar_container, "field 'mAvatarContainer'");
    target.mAvatarContainer = finder.castView(view, R.id.avatar_container, "field 'mAvatarContainer'");
    view = finder.findRequiredView(source, R.id.follow_layout, "field 'mSuggestedFollowersLayout'");
    target.mSuggestedFollowersLayout = finder.castView(view, R.id.follow_layout, "field 'mSuggestedFollowersLayout'");
    view = finder.findRequiredView(source, R.id.suggested_users_empty_state_view, "field 'mEmptyStateView'");
    target.mEmptyStateView = finder.castView(view, R.id.suggested_users_empty_state_view, "field 'mEmptyStateView'");
    view = finder.findRequiredView(source, R.id.button_follow_all, "field 'mFollowAllButton' and method 'onFollowAllClicked'");
    target.mFollowAllButton = finder.castView(view, R.id.button_follow_all, "field 'mFollowAllButton'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls onFollowAllClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onFollowAllClicked();
      }
    });
    // The edit button only gets a listener and is stored in no field, so unbind has nothing of it
    // to clear.
    view = finder.findRequiredView(source, R.id.button_edit_suggestions, "method 'onEditSuggestionsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onEditSuggestionsClicked();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mAvatarContainer = null;
    target.mSuggestedFollowersLayout = null;
    target.mEmptyStateView = null;
    target.mFollowAllButton = null;
  }
}
