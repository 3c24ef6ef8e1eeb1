/*
 * Holds one photo node of a response. pulse, likedByUsers and comments may each be null, while the
 * basic photo fragment is always present.
 */
package app.graphql.operations

import app.graphql.response.GQLPhotoBasic as PhotoBasic
import app.graphql.response.CommentsCount

data class PhotoNode(
    val __typename: String,
    val pulse: Pulse?,
    val likedByUsers: LikedByUsers?,
    val comments: CommentsCount?,
    val gQLPhotoBasic: PhotoBasic,
) {
    /**
     * Shorter name for the same gQLPhotoBasic value.
     */
    val photoBasic: PhotoBasic get() = gQLPhotoBasic

    override fun toString(): String {
        return "Node(__typename=$__typename, pulse=$pulse, likedByUsers=$likedByUsers, comments=$comments, gQLPhotoBasic=$gQLPhotoBasic)"
    }
}
