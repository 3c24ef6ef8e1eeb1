/*
 * Routes a section's taps to one action: implementers write onViewAllClick only.
 */
package app.explore

/**
 * What a tap on an explore section's "view all" does ([ExploreCollectionAction],
 * [ExploreGalleryAction], [ExploreSectionAction], [ExploreWinningAction]). The section views call
 * [onViewAll]; the actions implement [onViewAllClick].
 */
interface ActionCallback {

    fun onViewAllClick()

    /**
     * Both defaults call onViewAllClick, so a header tap and a view-all tap do the same thing
     * unless one is overridden.
     */
    fun onViewAll() = onViewAllClick()

    fun onHeaderClick() = onViewAllClick()
}
