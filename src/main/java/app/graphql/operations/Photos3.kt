/*
 * Holds a photos list's type name and PhotosList fragment data, with typename and photosList as
 * read-only aliases of those two fields.
 */
package app.graphql.operations

import app.graphql.response.PhotosList

data class Photos3(
  val __typename: kotlin.String,
  val gQLPhotosList: PhotosList,
) {
  val typename: String get() = __typename
  val photosList: PhotosList get() = gQLPhotosList

  override fun toString(): String = "Photos(__typename=${__typename}, gQLPhotosList=$gQLPhotosList)"
}
