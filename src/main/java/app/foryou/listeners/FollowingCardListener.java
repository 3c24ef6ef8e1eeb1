/*
 * Callbacks raised by a following card. Some act on a User (click, avatar tap with its view,
 * block) and others on a FollowingProfile (profile, stream link, congratulate with its view).
 */
package app.foryou.listeners;

import android.view.View;

import com.ixnoto.core.models.FollowingProfile;
import com.ixnoto.core.models.User;

public interface FollowingCardListener {
    void onUserClicked(User user);

    void onAvatarClicked(User user, View view);

    void onBlockClicked(User user);

    void onProfileClicked(FollowingProfile followingProfile);

    void onStreamLinkClicked(FollowingProfile followingProfile);

    void onCongratulateClicked(FollowingProfile followingProfile, View view);
}
