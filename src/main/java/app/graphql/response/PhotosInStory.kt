/*
 * Wraps an optional PhotoInfo2 for a photo inside a story.
 */
package app.graphql.response

public data class PhotosInStory(
    val photoInfo: PhotoInfo2?,
) {
  override fun toString(): String = "PhotosInStory(photoInfo=$photoInfo)"
}
