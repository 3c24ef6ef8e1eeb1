/*
 * Holds one bitmask of View system UI flags, OR-ed together, that full-screen players pass to
 * setSystemUiVisibility. The LAYOUT_ flags lay content out behind the bars, so it doesn't shift
 * when the bars appear.
 */
package com.ixnoto.core;

import android.view.View;

/**
 * System UI flags shared by the full-screen players.
 */
public final class UiConstants {

    /** Full screen, immersive: status and navigation bars hidden until the user swipes them in. */
    public static final int FULLSCREEN_UI_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * No instances; only the constant is used.
     */
    private UiConstants() {
    }
}
