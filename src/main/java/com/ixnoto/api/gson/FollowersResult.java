/*
 * Gson fills one page of followers as short user records; the count stays 0 when its key is
 * absent.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of a user's followers, with the user's total follower count.
 */
public class FollowersResult {
    @SerializedName("followers_count")
    public int followers_count;
    @SerializedName("followers")
    public List<UserShortResult> followers;
}
