/*
 * Holds one photo info value that may be null.
 */
package app.graphql.response

data class PhotoCoversInStory(
    val photoInfo: PhotoInfo?,
)
