/*
 * Gson fills one page of followed users as short user records; friends_count stays 0 when its key
 * is absent.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of the users that a user follows, with the user's total count of them.
 */
public class FriendsResult {
    @SerializedName("friends_count")
    public int friends_count;
    @SerializedName("friends")
    public List<UserShortResult> friends;
}
