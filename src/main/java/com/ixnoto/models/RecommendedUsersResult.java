/*
 * Holds the user list that Gson reads from the JSON key recommended; the list stays empty rather
 * than null when that key is absent.
 */
package com.ixnoto.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecommendedUsersResult {
    @SerializedName("recommended") List<User> recommendedUsers = new ArrayList<>();

    public List<User> getRecommendedUsers() {
        return recommendedUsers;
    }
}
