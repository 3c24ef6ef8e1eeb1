/*
 * Card that shows one user: cover, avatar, full name, follower count and a follow button. Its
 * child views are bound on the first bind call, not in a constructor. Tapping the card opens that
 * user's profile. Tapping the follow button flips the follow state in place, updates the stored
 * feed copy, then sends a follow or unfollow request.
 */
package com.ixnoto.viewer.shared.users;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.dispatch.DispatchHolder;
import app.diskcache.FeedStore;
import app.graphql.operations.ApiClient;
import com.ixnoto.models.User;
import com.ixnoto.utils.UserHelper;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.profile.ProfileFragment;

/**
 * Basic user card view.
 *
 * Displays the follow button, the cover image, the avatar image, the full name and the number of
 * followers.
 */
public class UserCardView extends FrameLayout {

    @Bind(R.id.imageview_cover)
    ImageView mCoverImageView;

    @Bind(R.id.imageview_avatar)
    ImageView mAvatarImageView;

    @Bind(R.id.textview_fullname)
    TextView mFullnameTextView;

    @Bind(R.id.textview_followers)
    TextView mFollowersTextView;

    @Bind(R.id.button_follow)
    Button mFollowButton;

    private User mUser;
    /**
     * Set once ButterKnife.bind has run, so the view lookup happens only once even though a
     * recycled card is bound many times.
     */
    private boolean mButtered = false;

    public UserCardView(Context context) {
        super(context);
    }

    public UserCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds a new {@link User}.
     */
    public void bind(User user) {
        if (!mButtered) {
            // Binding here, not in a constructor, means it happens after the inflater has added
            // this card's children, and those children must exist for the lookup.
            ButterKnife.bind(this);
            mButtered = true;
        }

        this.mUser = user;
        // Both listeners are set again on every bind, so a recycled card never keeps an old user's
        // actions. Each one reads mUser when tapped, so it always sees the newest state.
        this.setOnClickListener((view) -> {
            DispatchHolder.startFragment(getContext(), ProfileFragment.class,
                    ProfileFragment.makeArgs(mUser.getId(), mUser.getUsername()));
        });
        mFollowButton.setOnClickListener((view) -> {
            boolean wasFollowing = mUser.isFollowing();
            // Example: a followed user with 120 followers becomes unfollowed with 119; a second
            // tap brings back followed with 120. mUser keeps that latest state, so each tap flips
            // from it.
            mUser = mUser.withFollowing(!wasFollowing).withFollowersCount(
                    mUser.getFollowersCount() + ((wasFollowing) ? -1 : 1));
            mFollowButton.setSelected(mUser.isFollowing());
            mFollowButton.setText(mUser.isFollowing() ? R.string.following : R.string.follow);
            FeedStore.getInstance().update(mUser, false);
            if (wasFollowing) {
                // The request uses the id of the user passed to bind, which the follow change does
                // not alter. Both callbacks are empty, so the card keeps the state set above
                // whether the request succeeds or fails.
                ApiClient.getInstance().unfollowUser(user.getId(), null).subscribe((response) -> {
                }, (throwable) -> {
                });
            } else {
                ApiClient.getInstance().followUser(user.getId(), null).subscribe((response) -> {
                }, (throwable) -> {
                });
            }
        });
        // On the current user's own card the button is disabled and its text is always "follow".
        // Its selected state still mirrors isFollowing.
        mFollowButton.setEnabled(!User.isCurrentUser(user));
        mFollowButton.setSelected(user.isFollowing());
        mFollowButton.setText(user.isFollowing() && !User.isCurrentUser(user)
                ? R.string.following : R.string.follow);
        mFullnameTextView.setText(user.getFullname());
        // The raw count is formatted by UserHelper and not shown as a plain number.
        mFollowersTextView.setText(UserHelper.getFormattedFollowersCount(user.getFollowersCount()));
        DispatchHolder.getInstance().load(user.getCoverUrl(), mCoverImageView);
        DispatchHolder.getInstance().load(user.getAvatarUrl(), mAvatarImageView);
    }
}
