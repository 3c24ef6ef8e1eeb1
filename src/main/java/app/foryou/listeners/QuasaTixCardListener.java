package app.foryou.listeners;

import android.view.View;

import com.ixnoto.core.models.Story;
import com.ixnoto.core.models.User;

/**
 * Story card callbacks; unlike photo cards, like state arrives through one method with a boolean.
 */
public interface QuasaTixCardListener {
    void onStoryUserClick(User user);

    void onStoryUserFollow(User user);

    void onStoryUserAvatarClick(View view, User user);

    void onStoryClick(Story story);

    void onStoryLikeChanged(Story story, boolean liked);

    void onStoryMenuClick(View view, Story story);

    void onStoryDelete(Story story);
}
