/*
 * Connects a FeaturedPhotographerView's text, image, button, list and progress fields to views
 * found by id under source. Clicks on the follow and dismiss views are routed to the target's
 * handler methods. Those two clickable views are kept in fields so unbind can detach their
 * listeners after nulling every bound field.
 */
package com.ixnoto.viewer.featuredphotographer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.ui.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.viewer.R;

public class FeaturedPhotographerView_ViewBinding implements Unbinder {
  private FeaturedPhotographerView target;

  private View dismissButtonView;

  private View followButtonView;

  public FeaturedPhotographerView_ViewBinding(final FeaturedPhotographerView target,
      View source) {
    this.target = target;

    View view;
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameTextView'", TextView.class);
    target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.followers_text, "field 'mUsernameTextView'", TextView.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_imageview, "field 'mAvatarImageView'", ImageView.class);
    // The view is fetched first so that the same instance can be cast into the field, kept for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.follow_text, "field 'mFollowButton' and method 'onFollowButtonClick'");
    target.mFollowButton = Utils.castView(view, R.id.follow_text, "field 'mFollowButton'", TextView.class);
    followButtonView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the clicked
    // view to onFollowButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowButtonClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dismiss_button, "field 'mDismissButton' and method 'onDismissButtonClick'");
    target.mDismissButton = Utils.castView(view, R.id.dismiss_button, "field 'mDismissButton'", ImageView.class);
    dismissButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onDismissButtonClick takes no arguments, so the clicked view is not passed on.
        target.onDismissButtonClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.photos_recyclerview, "field 'mRecyclerView'", EmptyStateRecyclerView.class);
    target.mFollowProgressBar = Utils.findRequiredViewAsType(source, R.id.follow_progress_bar, "field 'mFollowProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FeaturedPhotographerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later unbind call throw instead of nulling the fields again.
    this.target = null;

    target.mNameTextView = null;
    target.mUsernameTextView = null;
    target.mAvatarImageView = null;
    target.mFollowButton = null;
    target.mDismissButton = null;
    target.mRecyclerView = null;
    target.mFollowProgressBar = null;

    // The listeners are removed so these views no longer call into the target once it is unbound.
    followButtonView.setOnClickListener(null);
    followButtonView = null;
    dismissButtonView.setOnClickListener(null);
    dismissButtonView = null;
  }
}
