package app.foryou.listeners;

import android.view.View;

import com.ixnoto.core.models.User;

/**
 * Callbacks for photographer cards; methods taking a View pass the clicked view.
 */
public interface PhotographerCardListener {
    void onUserClick(User user);

    void onUserFollow(User user);

    void onUserAvatarClick(View view, User user);

    void onUserLongClick(View view, User user);

    void onUserMenuClick(View view, User user);
}
