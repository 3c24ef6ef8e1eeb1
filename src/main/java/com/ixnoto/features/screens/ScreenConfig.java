/*
 * Holds a screen's one display option; standard() is the only way to build one, and it always
 * shows the app bar.
 */
package com.ixnoto.features.screens;

/** How a screen shows in its activity: with the app bar (standard) or without. */
public final class ScreenConfig {

    public final boolean showsAppBar;

    private ScreenConfig(boolean showsAppBar) {
        this.showsAppBar = showsAppBar;
    }

    public static ScreenConfig standard() {
        return new ScreenConfig(true);
    }
}
