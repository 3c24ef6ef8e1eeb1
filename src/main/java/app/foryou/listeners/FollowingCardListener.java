package app.foryou.listeners;

import android.view.View;

import com.ixnoto.core.models.FollowingProfile;
import com.ixnoto.core.models.User;

/**
 * Callbacks for a following card; User methods target one person, FollowingProfile methods a
 * followed profile.
 */
public interface FollowingCardListener {
    void onUserProfileClick(User user);

    void onUserAvatarClick(User user, View view);

    void onUserFollowClick(User user);

    void onFollowingClick(FollowingProfile followingProfile);

    void onFollowingLongClick(FollowingProfile followingProfile);

    void onFollowingImageClick(FollowingProfile followingProfile, View view);
}
