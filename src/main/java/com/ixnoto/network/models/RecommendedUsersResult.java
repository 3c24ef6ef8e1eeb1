/*
 * Holds recommended and featured users read from the JSON keys "recommended" and "featured", and
 * turns them into an ordered list of DiscoverPeopleItem sections.
 */
package com.ixnoto.network.models;

import com.ixnoto.sdk.models.DiscoverPeopleItem;
import com.ixnoto.core.models.User;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecommendedUsersResult {
    @SerializedName("recommended")
    public List<User> recommendedUsers = new ArrayList<>();
    @SerializedName("featured")
    public List<User> featuredPhotographers;

    /**
     * Featured comes first when it is present and non-empty, and the recommended section is always
     * added after it. With three featured users the result is [featured_photographers at 0,
     * ambassador at 1]; with featured null or empty it is [ambassador at 0]. An empty recommended
     * list still yields its own item.
     */
    public List<DiscoverPeopleItem> getDiscoverPeopleItems() {
        ArrayList<DiscoverPeopleItem> discoverPeopleItems = new ArrayList<>();
        int position = 0;
        if (featuredPhotographers != null && !featuredPhotographers.isEmpty()) {
            discoverPeopleItems.add(new DiscoverPeopleItem(position, featuredPhotographers,
                    "featured_photographers"));
            position++;
        }
        discoverPeopleItems.add(new DiscoverPeopleItem(position, recommendedUsers,
                "ambassador"));
        return discoverPeopleItems;
    }

    public List<User> getFeaturedPhotographers() {
        return featuredPhotographers;
    }

    public List<User> getRecommendedUsers() {
        return recommendedUsers;
    }
}
