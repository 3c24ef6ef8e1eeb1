/*
 * Connects a SuggestedUsersFragment to its inflated layout. The constructor looks up four views by
 * id and stores them in the fragment's fields. It also sends taps on the follow-all and edit
 * buttons to the fragment's handlers. unbind undoes the field part, so it runs after the
 * constructor and only once per binding.
 */
package com.ixnoto.viewer.onboarding;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.viewer.R;

/** Binds the suggested users page's views and its follow-all and edit clicks (written from its $$ViewBinder). */
public class SuggestedUsersFragment_ViewBinding implements Unbinder {
  private SuggestedUsersFragment target;

  /**
   * Each required lookup throws if the id is missing from source or the view has another class.
   * The quoted text only names the field or method in that error.
   */
  public SuggestedUsersFragment_ViewBinding(final SuggestedUsersFragment target, View source) {
    this.target = target;

    View view;
    target.mAvatarContainer = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'mAvatarContainer'", LinearLayout.class);
    target.mSuggestedFollowersLayout = Utils.findRequiredViewAsType(source, R.id.follow_layout, "field 'mSuggestedFollowersLayout'", LinearLayout.class);
    target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.suggested_users_empty_state_view, "field 'mEmptyStateView'", EmptyStateView.class);
    view = Utils.findRequiredView(source, R.id.button_follow_all, "field 'mFollowAllButton' and method 'onFollowAllClicked'");
    target.mFollowAllButton = Utils.castView(view, R.id.button_follow_all, "field 'mFollowAllButton'", AppCompatButton.class);
    // The debouncing listener makes a quick double tap call onFollowAllClicked once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowAllClicked();
      }
    });
    // The edit button only gets a click handler. No field holds it, so the same local is reused.
    view = Utils.findRequiredView(source, R.id.button_edit_suggestions, "method 'onEditSuggestionsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSuggestionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SuggestedUsersFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarContainer = null;
    target.mSuggestedFollowersLayout = null;
    target.mEmptyStateView = null;
    target.mFollowAllButton = null;
  }
}
