/*
 * Defines three discover tabs at indices 0 to 2 and maps each index to a title string through
 * TAB_TITLE_STRING_IDS, resolved with the global application context. NUMBER_TABS equals that
 * array's length.
 */
package com.ixnoto.viewer.discover;

import app.core.AppGlobals;
import com.ixnoto.viewer.R;

/**
 * Class which contains the tabs definitions for the discover tab
 */
public class DiscoverTabs {

    public static final int PHOTOS_TAB_INDEX = 0;
    public static final int GALLERIES_TAB_INDEX = 1;
    public static final int PEOPLE_TAB_INDEX = 2;

    public static final int[] TAB_TITLE_STRING_IDS = new int[] {
            R.string.photos,
            R.string.galleries,
            R.string.people
    };

    public static final int NUMBER_TABS = 3;

    /**
     * Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException.
     */
    public static String getPageTitle(int position) {
        return AppGlobals.getContext().getResources().getString(TAB_TITLE_STRING_IDS[position]);
    }
}
