/*
 * Describes one discover section as parsed by Gson, with its layout type, titles, photo items, row
 * limit and an API URL, and builds an id from the type and the title.
 */
package com.ixnoto.network.models.discover;

import app.diskcache.Identifiable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoverItemV2 implements Identifiable {

    public static final String TRENDING_PLACES_TITLE = "Trending Places";

    public GroupType groupType;

    public String title;

    public String subtitle;

    public List<DiscoverPhotoItem> items;

    public int maxRows = 2;

    public String apiUrl;

    @Override
    public Object getId() {
        // Concatenation with no separator: type GRID and title Trending Places give gridTrending
        // Places, and a null title gives gridnull.
        return getGroupType().getGroupType() + title;
    }

    public GroupType getGroupType() {
        // A null groupType is reported as UNKNOWN, the one constant without a SerializedName
        // mapping.
        return (groupType != null) ? groupType : GroupType.UNKNOWN;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<DiscoverPhotoItem> getItems() {
        return items;
    }

    public int getMaxRows() {
        return maxRows;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public enum GroupType {
        @SerializedName("hero")
        HERO("hero"),
        @SerializedName("grid")
        GRID("grid"),
        @SerializedName("carousel")
        CAROUSEL("carousel"),
        @SerializedName("around_me")
        AROUND_ME("around_me"),
        UNKNOWN("unknown");

        public final String groupType;

        GroupType(String groupType) {
            this.groupType = groupType;
        }

        public String getGroupType() {
            return groupType;
        }
    }
}
