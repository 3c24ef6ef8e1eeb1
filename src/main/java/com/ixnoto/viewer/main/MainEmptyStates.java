/*
 * Holds shared empty-state configurations for the main screens, as static factories only.
 */
package com.ixnoto.viewer.main;

import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.viewer.R;

/** The main screens' empty states. */
public final class MainEmptyStates {

    private MainEmptyStates() {
    }

    /** Shown while a list has nothing yet: the list is loading. */
    public static EmptyStateView.Config initialState() {
        // Builds a new config on each call, with only the loading title set.
        return EmptyStateView.Config.builder().setTitleRes(R.string.loading).build();
    }
}
