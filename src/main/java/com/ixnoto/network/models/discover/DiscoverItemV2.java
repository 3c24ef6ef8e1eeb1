package com.ixnoto.network.models.discover;

import j.j.m6.b.e_2;
import j.l.c.d0.c;

import java.util.List;

/**
 * One discover section; items of unknown type report UNKNOWN rather than null.
 */
public class DiscoverItemV2 implements e_2 {

    public static final String TRENDING_PLACES_TITLE = "Trending Places";

    public GroupType groupType;

    public String title;

    public String subtitle;

    public List<DiscoverPhotoItem> items;

    /**
     * Defaults to 2 rows unless the parsed data sets another value.
     */
    public int maxRows = 2;

    public String apiUrl;

    @Override
    public Object getId() {
        // Id joins type and title without a separator, e.g. "grid" + "Popular" gives
        // "gridPopular"; a null title yields the text "null".
        return getGroupType().getGroupType() + title;
    }

    public GroupType getGroupType() {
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
        @c("hero")
        HERO("hero"),
        @c("grid")
        GRID("grid"),
        @c("carousel")
        CAROUSEL("carousel"),
        @c("around_me")
        AROUND_ME("around_me"),
        /**
         * Has no serialized name, so it is only used as the fallback for a null groupType.
         */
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
