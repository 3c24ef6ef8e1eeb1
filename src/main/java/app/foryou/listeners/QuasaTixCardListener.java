package app.foryou.listeners;

import android.view.View;

import com.ixnoto.core.models.Story;
import com.ixnoto.core.models.User;

/**
 * Story card callbacks: its clicks and the items of its menu.
 */
public interface QuasaTixCardListener {
    void onUserClick(User user);

    void onUserFollow(User user);

    void onUserMenuClick(View view, User user);

    void onStoryShare(Story story);

    void onStoryLike(Story story, boolean liked);

    void onStoryCardClick(View view, Story story);

    void onStoryOpen(Story story);
}
