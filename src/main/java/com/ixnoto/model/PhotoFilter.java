/*
 * Enumerates the photo feeds a user can pick. Each constant carries a numeric id and resource ids
 * for its label, icon and feature name. PhotoFilterFromId turns a stored id back into a constant
 * and falls back to POPLUAR. PhotoFilterFromFirstLevelNavItem maps a top-level navigation item but
 * covers only the first four feeds. isUserSpecific splits the constants into four public feeds and
 * four that depend on a user.
 */
package com.ixnoto.model;

import com.ixnoto.android.main.navigation.FirstLevelNavItems;
import com.ixnoto.viewer.R;

/**
 * Enum for Photo Filter.
 */
public enum PhotoFilter {
    POPLUAR             (0, R.string.popular_display_name, R.drawable.spinner_icon_popular, R.string.popular),
    EDITOR              (1, R.string.editors_display_name, R.drawable.spinner_icon_editors, R.string.editors),
    UPCOMING            (2, R.string.upcoming_display_name, R.drawable.spinner_icon_upcoming, R.string.upcoming),
    FRESH               (3, R.string.fresh_display_name, R.drawable.spinner_icon_fresh, R.string.fresh_today),
    YOU                 (4, R.string.user_display_name, R.drawable.spinner_icon_you, R.string.user),
    FOLLOWING           (5, R.string.user_following_display_name, R.drawable.spinner_icon_following, R.string.user_friends),
    FAVORITE            (6, R.string.user_favorites_display_name,  R.drawable.spinner_icon_favorites, R.string.user_favorites),
    FLOW                 (7, R.string.flow_display_name, R.drawable.spinner_icon_flow, R.string.flow);

    /**
     * Number looked up by PhotoFilterFromId; the constants hold 0 through 7 in declaration order,
     * each value distinct.
     */
    private int id;
    private int labelId;
    private int iconId;
    private int featureId;

    private PhotoFilter(int id, int labelId, int iconId, int featureId) {
        this.id = id;
        this.labelId = labelId;
        this.iconId = iconId;
        this.featureId = featureId;
    }

    public int getId() {
        return id;
    }

    public int getLabelId() {
        return labelId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getFeatureId() {
        return featureId;
    }

    public boolean isUserSpecific() {
        // True for the last four constants, YOU through FLOW; the first four feeds need no user.
        return this == YOU || this == FOLLOWING || this == FAVORITE || this == FLOW;
    }

    /**
     * Get PhotoFilter from id.
     * @param id
     * @return PhotoFilter
     */
    public static PhotoFilter PhotoFilterFromId(int id) {
        // Linear scan over all eight constants; an id with no match, such as 9 or -1, yields
        // POPLUAR rather than null.
        for (PhotoFilter photoFilter : PhotoFilter.values()) {
            if (photoFilter.id == id) {
                return photoFilter;
            }
        }
        return POPLUAR;
    }

    public static PhotoFilter PhotoFilterFromFirstLevelNavItem(FirstLevelNavItems item) {
        // Stays null for any navigation item other than the four cases below, so callers can get
        // null back.
        PhotoFilter photoFilter = null;
        switch (item) {
            case POPULAR:
                photoFilter = POPLUAR;
                break;
            case EDITOR:
                photoFilter = EDITOR;
                break;
            case UPCOMING:
                photoFilter = UPCOMING;
                break;
            case FRESH:
                photoFilter = FRESH;
                break;

        }
        return photoFilter;
    }
}
