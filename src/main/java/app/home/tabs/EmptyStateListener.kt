/*
 * Lets a screen tell a list page whether it is empty and which empty state to show. Every method
 * has a default, so a page overrides only what it shows.
 */
package app.home.tabs

import app.banner.EmptyStateConfig

/**
 * A list page that shows its own empty state: the gallery list pages (GalleriesFragment,
 * MoodGalleriesFragment) and the liked photos page (RenviRioFragment), which the liked contents
 * screen tells its state with [onEmptyStateChanged].
 */
interface EmptyStateListener {
    /**
     * Does nothing unless a page overrides it. spanCount receives onEmptyStateChanged's
     * similarContentsNumber.
     */
    fun updateEmptyState(showCustomError: Boolean, emptyState: EmptyStateConfig, spanCount: Int) {}

    /** [updateEmptyState] under the name the liked contents screen calls (AllLikedFragment). */
    fun onEmptyStateChanged(empty: Boolean, emptyState: EmptyStateConfig, similarContentsNumber: Int) =
        updateEmptyState(empty, emptyState, similarContentsNumber)

    /** A search found nothing ([message] says so); pages that show their own banner override it. */
    fun onNoResults(message: String) {}
}
