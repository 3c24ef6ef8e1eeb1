/*
 * Holds a page of users in one of three lists. getItems returns whichever list has entries,
 * checking friends, then followers, then users.
 */
package com.ixnoto.models;

import com.ixnoto.core.models.PagedResult;

import java.util.ArrayList;
import java.util.List;

public class UsersResult extends PagedResult {

    private List<User> friends;
    private List<User> followers;
    private List<User> users;
    private int followersCount;
    private int followersPages;


    /**
     * Starting the lists empty lets getItems call isEmpty on a default-built result without a null
     * check.
     */
    public UsersResult() {
        friends = new ArrayList<>();
        followers = new ArrayList<>();
        users = new ArrayList<>();
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowersPages() {
        return followersPages;
    }

    @Override
    public List<User> getItems() {
        // If friends is empty and followers holds 3 users, followers is returned. If both are
        // empty, users is returned, even when it is empty too.
        return friends.isEmpty() ? (followers.isEmpty() ? users : followers) : friends;
    }

}
