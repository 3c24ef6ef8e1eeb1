/*
 * Formats a follower count with locale digit grouping and uses the singular string only for
 * exactly 1; 0 or 1500 get the plural, e.g. with "1,500".
 */
package com.ixnoto.utils;

import app.core.AppGlobals;
import com.ixnoto.viewer.R;

import java.text.NumberFormat;

public final class UserHelper {

    public static String getFormattedFollowersCount(int followersCount) {
        String followersCountFormatted = NumberFormat.getNumberInstance()
                .format(followersCount);

        int followersCountStringId = followersCount == 1
                ? R.string.followers_count_singular : R.string.followers_count_pural;
        return String.format(AppGlobals.getContext().getString(followersCountStringId), followersCountFormatted);
    }
}
