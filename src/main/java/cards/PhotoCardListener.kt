/*
 * Receivers implement these three callbacks. Each one passes the tapped card's photo wrapper, and
 * a like also passes two strings supplied by the caller.
 */
package cards

/** The taps of a photo card shown on its own (the components demo): like, comment, share. */
interface PhotoCardListener {
    fun onEntityLikeTapped(entitiesFeedViewData: EntitiesFeedViewData, method: String, containerName: String)

    fun onEntityCommentTapped(entitiesFeedViewData: EntitiesFeedViewData)

    fun onEntityShareTapped(entitiesFeedViewData: EntitiesFeedViewData)
}
