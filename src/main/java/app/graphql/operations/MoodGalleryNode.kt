/*
 * A mood-gallery node: the __typename plus an optional gallery card fragment.
 */
package app.graphql.operations

import app.graphql.response.MoodGalleryCard

data class MoodGalleryNode (
    val __typename: String,
    val gQLMoodGalleryCard: MoodGalleryCard?
) {
    override fun toString(): String = "Node(__typename=$__typename, gQLMoodGalleryCard=$gQLMoodGalleryCard)"
}
