/*
 * Pairs a typename with an optional MoodGalleryCard, which toString prints as a Node.
 */
package app.graphql.response

data class MoodGalleryNode(
    val typename: String,
    val moodGalleryCard: MoodGalleryCard?
) {
    override fun toString(): String = "Node(__typename=$typename, gQLMoodGalleryCard=$moodGalleryCard)"
}
