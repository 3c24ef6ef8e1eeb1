/*
 * Holds one weekly statistic: its name, values for last week and the week before, and a stats
 * window, and maps the name to a localized label. Both constructors store zero in place of a null
 * value, so an object built through them starts with no null values.
 */
package com.ixnoto.network.models.activities;

import android.content.Context;

import com.ixnoto.type.StatsWindow;
import com.ixnoto.viewer.R;

import j.l.c.d0.c;

public class StatHighlight {

    public StatName statName;
    public Double lastWeek;
    public Double twoWeeksAgo;
    public StatsWindow statsWindow;

    public StatHighlight(String statNameString, Double lastWeek, Double twoWeeksAgo, StatsWindow statsWindow) {
        // StatName.valueOf needs the uppercase constant name such as LIKES_PHOTO, not the
        // lowercase form likes_photo, and throws for any other string.
        this(StatName.valueOf(statNameString), lastWeek, twoWeeksAgo, statsWindow);
    }

    public StatHighlight(StatName statName, Double lastWeek,
                         Double twoWeeksAgo, StatsWindow statsWindow) {

        this.statName = statName;
        // A null becomes 0.0: the conditional promotes the int 0 to double, and the result is then
        // boxed.
        this.lastWeek = lastWeek == null ? 0 : lastWeek;
        this.twoWeeksAgo = twoWeeksAgo == null ? 0 : twoWeeksAgo;
        this.statsWindow = statsWindow;
    }

    public String getDisplayName(Context context) {
        int displayNameRes;
        // Switching on a null statName throws NullPointerException; each of the six constants has
        // its own case.
        switch (statName) {
            case FOLLOWERS:
                displayNameRes = R.string.stats_highlights_followers;
                break;
            case UPLOADS:
                displayNameRes = R.string.stats_highlights_uploads;
                break;
            case LIKES_PHOTO:
                displayNameRes = R.string.stats_highlights_likes;
                break;
            case PULSE_AVG_MAX:
                displayNameRes = R.string.stats_highlights_pulse;
                break;
            case VIEWS_PHOTO:
                displayNameRes = R.string.stats_highlights_photos;
                break;
            case VIEWS_PROFILE:
                displayNameRes = R.string.stats_highlights_profile;
                break;
            default:
                displayNameRes = -1;
                break;
        }
        return context.getString(displayNameRes);
    }

    public Double getLastWeek() {
        return lastWeek;
    }

    public StatName getStatName() {
        return statName;
    }

    public StatsWindow getStatsWindow() {
        return statsWindow;
    }

    public Double getTwoWeeksAgo() {
        return twoWeeksAgo;
    }

    public enum StatName {
        @c("uploads") UPLOADS("uploads"),
        @c("followers") FOLLOWERS("followers"),
        @c("views_photo") VIEWS_PHOTO("views_photo"),
        @c("likes_photo") LIKES_PHOTO("likes_photo"),
        @c("views_profile") VIEWS_PROFILE("views_profile"),
        @c("pulse_avg_max") PULSE_AVG_MAX("pulse_avg_max");

        /**
         * Holds the same lowercase string as the constant's annotation, separate from Enum.name(),
         * which returns the uppercase constant name.
         */
        public String name;
        StatName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
