/*
 * Holds one Config, built once when the class loads, for a list that failed to load: the error
 * icon with the generic fetch-error title.
 */
package com.ixnoto.ui.recyclerview;

import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.viewer.R;

/** The lists' shared empty states. */
public final class RecyclerEmptyStates {

    private RecyclerEmptyStates() {
    }

    /** The list could not be loaded. */
    public static final EmptyStateView.Config ERROR = EmptyStateView.Config.builder()
            .setIconRes(R.drawable.ic_empty_state_error)
            .setTitleRes(R.string.error_generic_fetch)
            .build();
}
