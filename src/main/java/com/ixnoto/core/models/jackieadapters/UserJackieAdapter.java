/*
 * Merges a newly fetched user into the cached copy, serving both as the disk cache's adapter for
 * users and as the photo adapter's merge for each photo's owner. The new user wins except where it
 * looks unfilled: zero followers, a null or empty photo list, or a null following count, in which
 * case the cached value is carried over through a with-copy.
 */
package com.ixnoto.core.models.jackieadapters;

import com.ixnoto.core.models.User;

import app.diskcache.ItemAdapter;

public class UserJackieAdapter implements ItemAdapter<User> {

    public static User mergeUsers(User oldUser, User newUser) {

        // If either side is null the other is returned, so the result is null only when both are.
        if (newUser == null && oldUser != null) {
            return oldUser;
        }

        if (oldUser == null) {
            return newUser;
        }

        if (oldUser.getFollowersCount() != 0 && newUser.getFollowersCount() == 0) {
            newUser = newUser.withFollowersCount(oldUser.getFollowersCount());
        }
        if (newUser.getFollowersCount() == oldUser.getFollowersCount() - 1) {
            newUser = newUser.withFollowersCount(newUser.getFollowersCount());
        }
        if (oldUser.getPhotos() != null && !oldUser.getPhotos().isEmpty() &&
            (newUser.getPhotos() == null || newUser.getPhotos().isEmpty())) {
            newUser = newUser.withPhotos(oldUser.getPhotos());
        }
        if (newUser.getFollowingCount() == null && oldUser.getFollowingCount() != null) {
            newUser = newUser.withFollowingCount(oldUser.getFollowingCount());
        }
        return newUser;
    }

    @Override
    public User adapt(User oldItem, User newItem) {
        return mergeUsers(oldItem, newItem);
    }

}
