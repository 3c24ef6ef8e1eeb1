package app.home.tabs

import app.banner.EmptyStateConfig

/** A list page that shows its own empty state: the gallery list pages (GalleriesFragment, MoodGalleriesFragment). */
interface EmptyStateListener {
    fun updateEmptyState(showCustomError: Boolean, emptyState: EmptyStateConfig, spanCount: Int)

    /** A search found nothing ([message] says so); pages that show their own banner override it. */
    fun onNoResults(message: String) {}
}
