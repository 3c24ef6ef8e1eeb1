/*
 * One shared instance whose showPending does nothing.
 */
package app.shared.viewer.seeds;

import android.app.Activity;

/**
 * Stand-in for the in-app campaign service that the older screens hand themselves to as they show
 * (BaseFragment.handleAppSeeds): that service can't be had here, so it never holds a campaign and shows nothing.
 */
public final class AppSeeds {

    private static final AppSeeds INSTANCE = new AppSeeds();

    public static AppSeeds get() {
        return INSTANCE;
    }

    /** Shows the campaign pending for the screen in activity, if any (none here). */
    public void showPending(Activity activity) {
    }
}
