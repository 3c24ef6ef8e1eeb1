/*
 * Maps each StatsWindow constant's ordinal to a case number once, at class load, so switch code
 * can branch on 1 to 6 for the windows from seven days up to a year, and on 0 for any other
 * constant.
 */
package activities;

import com.ixnoto.core.graphql.type.StatsWindow;

public abstract class StatsWindowSwitchMap {
    public static final int[] $SwitchMap$com$ixnoto$core$graphql$type$StatsWindow;

    static {
        // The length follows values(), so an unlisted constant still indexes in range and reads 0,
        // and a guarded store that throws NoSuchFieldError skips only its own slot.
        $SwitchMap$com$ixnoto$core$graphql$type$StatsWindow = new int[StatsWindow.values().length];
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$StatsWindow[StatsWindow.LAST_SEVEN_DAYS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$StatsWindow[StatsWindow.LAST_TWO_WEEKS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$StatsWindow[StatsWindow.LAST_MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$StatsWindow[StatsWindow.LAST_THREE_MONTHS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$StatsWindow[StatsWindow.LAST_SIX_MONTHS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixnoto$core$graphql$type$StatsWindow[StatsWindow.LAST_YEAR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
