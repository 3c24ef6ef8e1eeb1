/*
 * Wraps __typename and GQLPhotosList fragment data, also readable through photosList.
 */
package app.graphql.operations

import app.graphql.response.PhotosList

data class ShortlistedPhotos(
  val __typename: kotlin.String,
  val gQLPhotosList: PhotosList,
) {
    val photosList: PhotosList get() = gQLPhotosList
}
