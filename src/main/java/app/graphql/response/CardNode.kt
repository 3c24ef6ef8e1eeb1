/*
 * Holds one card entry: a type name and six nullable card variants.
 */
package app.graphql.response

import app.graphql.response.GQLUserCard as UserCard

data class CardNode(
    val typename: String,
    val userCard: UserCard?,
    val followingProfileCard: FollowingProfileCard?,
    val galleryCard: GalleryCard?,
    val moodGalleryCard: MoodGalleryCard?,
    val photoCard: PhotoCard?,
    val storyCard: GQLStoryCard?
) {
    /**
     * Prints __typename and gQL-prefixed labels rather than the property names a data class would
     * print by default.
     */
    override fun toString(): String =
        "CardNode(__typename=$typename, gQLUserCard=$userCard, gQLFollowingProfileCard=$followingProfileCard" +
            ", gQLGalleryCard=$galleryCard, gQLMoodGalleryCard=$moodGalleryCard, gQLPhotoCard=$photoCard" +
            ", gQLStoryCard=$storyCard)"
}
