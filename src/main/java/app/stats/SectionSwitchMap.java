/*
 * Fills dataTypeMap once at class load, mapping each StatsChartDataType ordinal to a case number
 * from 1 to 8 with the same numbering ChartPartSwitchMap uses, so code can switch on
 * dataTypeMap[type.ordinal()].
 */
package app.stats;

import com.ixnoto.core.models.StatsChartDataType;
import com.ixnoto.viewer.stats.ChartType;

public abstract class SectionSwitchMap {

    public static final int[] dataTypeMap;

    static {
        int[] sectionMap = new int[ChartType.values().length];
        try {
            sectionMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ChartType section = ChartType.ENGAGEMENT;
            sectionMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ChartType section = ChartType.ENGAGEMENT;
            sectionMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // One slot per enum constant, so every ordinal indexes safely; a constant with no
        // assignment below reads 0, which matches no listed case.
        int[] typeMap = new int[StatsChartDataType.values().length];
        try {
            // Each entry is guarded on its own: if a constant is missing at run time,
            // NoSuchFieldError skips only that entry and the others are still set. LIKES, for
            // example, gets 2 and SEARCH_VIEWS gets 7.
            typeMap[StatsChartDataType.TOTAL_VIEWS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[StatsChartDataType.LIKES.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[StatsChartDataType.COMMENTS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[StatsChartDataType.FORYOU_VIEWS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[StatsChartDataType.EXPLORE_VIEWS.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[StatsChartDataType.PROFILE_VIEWS.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[StatsChartDataType.SEARCH_VIEWS.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[StatsChartDataType.FOLLOWERS.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        dataTypeMap = typeMap;
    }
}
