/*
 * Merges user records by filling a zero follower count or an empty photo list in the new user from
 * the old one; adapt delegates to mergeUsers, which PhotoJackieAdapter also calls for a photo's
 * owner.
 */
package com.ixnoto.network.models.jackieadapters;

import com.ixnoto.sdk.models.User;

import app.core.jackie.api.JackieAdapter;

public class UserJackieAdapter implements JackieAdapter<User> {
    public static User mergeUsers(User oldUser, User newUser) {
        // A null new user returns the old one and a null old user returns the new one, so two
        // nulls give null.
        if (newUser == null && oldUser != null) {
            return oldUser;
        }
        if (oldUser == null) {
            return newUser;
        }

        if (oldUser.getFollowersCount() != 0 && newUser.getFollowersCount() == 0) {
            newUser = newUser.withFollowersCount(oldUser.getFollowersCount());
        }

        // Old photos are copied only when the old list has entries and the new list is null or
        // empty.
        if ((oldUser.getPhotos() != null && !oldUser.getPhotos().isEmpty()) &&
                (newUser.getPhotos() == null || newUser.getPhotos().isEmpty())) {
            newUser = newUser.withPhotos(oldUser.getPhotos());
        }

        return newUser;
    }

    @Override
    public User adapt(User oldData, User newData) {
        return mergeUsers(oldData, newData);
    }
}
