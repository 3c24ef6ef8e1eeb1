/*
 * Holds a __typename plus three nullable card forms: photo, gallery and story. Any of them may be
 * null.
 */
package app.graphql.response

data class ObjectCards(
    val __typename: String,
    val gQLPhotoCard: PhotoCard?,
    val gQLGalleryCard: GalleryCard?,
    val gQLStoryCard: GQLStoryCard?,
) {
    override fun toString(): String =
        "Object(__typename=${__typename}, gQLPhotoCard=$gQLPhotoCard, gQLGalleryCard=$gQLGalleryCard, gQLStoryCard=$gQLStoryCard)"
}
