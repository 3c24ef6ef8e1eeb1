/*
 * Renders one user row: avatar, display name, follower count or username, and a follow toggle. The
 * user field must be set before bindUser runs. While attached and not in username mode, the row
 * registers userObserver with EntityRegistry, so a changed User entity replaces user and redraws
 * the row. Detaching removes the observer and stops tracking.
 */
package com.ixnoto.viewer.shared.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.sdk.models.User;
import com.ixnoto.viewer.R;

import app.core.network.images.ImageLoaderProvider;
import app.core.data.entities.EntityObserver;
import app.core.data.entities.EntityRegistry;
import app.core.viewer.shared.users.UserListAdapter;

public class UserRowView extends LinearLayout {

    @BindView(R.id.button_follow) public ToggleButton mFollowButton;
    @BindView(R.id.textview_followers) public TextView mFollowersTextView;
    @BindView(R.id.imageview_avatar) public ImageView mAvatarImageView;
    @BindView(R.id.textview_fullname) public TextView mFullnameTextView;

    public UserListAdapter.UserClickListener clickListener;
    public User user;
    /**
     * When true, the row shows the username instead of the follower count, hides the follow button
     * and skips entity tracking.
     */
    public boolean showUsername = false;

    public UserRowView(final Context context) {
        super(context);
        initLayout(null);
    }

    public UserRowView(final Context context, UserListAdapter.UserClickListener clickListener) {
        super(context);
        initLayout(clickListener);
    }

    public final void initLayout(final UserListAdapter.UserClickListener clickListener) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true puts the layout's views inside this LinearLayout, which
        // lets ButterKnife.bind(this) find them below.
        inflater.inflate(R.layout.user_row_view, this, true);

        this.clickListener = clickListener;

        ButterKnife.bind(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tracking starts only if user was set before attaching; a user set later is not observed
        // until the next attach.
        if (user != null && !showUsername) {
            EntityRegistry.getInstance()
                    .addObserver(userObserver)
                    .track(user, true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs whenever user is set, whatever showUsername is.
        if (user != null) {
            EntityRegistry.getInstance()
                    .removeObserver(userObserver)
                    .untrack(user);
        }
    }

    public final void bindUser() {
        // Needs a non-null user. INVISIBLE rather than GONE keeps the button's space, so the row
        // layout stays the same for the current user.
        if (User.isCurrentUser(user.getId()) || showUsername) {
            mFollowButton.setVisibility(View.INVISIBLE);
        } else {
            mFollowButton.setVisibility(View.VISIBLE);
            mFollowButton.setChecked(user.isFollowing());
            mFollowButton.setEnabled(true);
        }
        mFullnameTextView.setText(user.getDisplayName());

        if (showUsername) {
            mFollowersTextView.setText(user.getUsername());
        } else {
            mFollowersTextView.setText(user.getFormattedFollowersCount());
        }

        ImageLoaderProvider.getInstance().load(user.getAvatarUrl(), mAvatarImageView);
    }

    public EntityObserver<User> userObserver = new EntityObserver<User>() {

        @Override
        public void onEntityChanged(User entity) {
            // Replaces user with the changed entity, then bindUser redraws every field from it.
            user = entity;
            bindUser();
        }
    };
}
