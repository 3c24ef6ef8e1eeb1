/*
 * Callbacks raised by a photographer card; methods that take a view put the View first, unlike
 * PhotoCardListener's onUserMenuClick.
 */
package app.foryou.listeners;

import android.view.View;

import com.ixnoto.core.models.User;

public interface PhotographerCardListener {
    void onUserClick(User user);

    void onUserFollow(User user);

    void onUserMenuClick(View view, User user);

    void onUserCardClick(View view, User user);

    void onUserTapped(View view, User user);
}
