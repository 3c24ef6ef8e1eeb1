/*
 * Binds the profile preview dialog's views with ButterKnife: the constructor looks up each
 * annotated view in the inflated layout and stores it in the matching dialog field, and unbind
 * nulls those fields again. The dialog keeps the Unbinder returned by ButterKnife.bind and calls
 * unbind from onDestroyView.
 */
package com.ixnoto.viewer.feedv2.profile;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileSneakPeekDialog_ViewBinding implements Unbinder {
  public ProfileSneakPeekDialog target;

  public ProfileSneakPeekDialog_ViewBinding(ProfileSneakPeekDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // naming the quoted field in the message.
    target.mFullName = Utils.findRequiredViewAsType(source, R.id.feed_profile_full_name, "field 'mFullName'", TextView.class);
    target.mFollowerCount = Utils.findRequiredViewAsType(source, R.id.feed_profile_follower_count, "field 'mFollowerCount'", TextView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.feed_profile_username, "field 'mUsername'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.feed_profile_avatar_image, "field 'mAvatar'", CircleImageView.class);
    target.mPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_profile_recycler_view, "field 'mPhotosRecyclerView'", EmptyStateRecyclerView.class);
    target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.feed_profile_empty_state_view, "field 'mEmptyStateView'", EmptyStateView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.feed_profile_progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProfileSneakPeekDialog target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFullName = null;
    target.mFollowerCount = null;
    target.mUsername = null;
    target.mAvatar = null;
    target.mPhotosRecyclerView = null;
    target.mEmptyStateView = null;
    target.mProgressBar = null;
  }
}
