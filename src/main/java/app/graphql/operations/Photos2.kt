/*
 * Pairs a reply's __typename with its PhotosList fragment and exposes both under shorter property
 * names.
 */
package app.graphql.operations

import app.graphql.response.PhotosList

data class Photos2(
  val `__typename`: String,
  val gQLPhotosList: PhotosList
) {
  val typename: String get() = __typename
  val photosList: PhotosList get() = gQLPhotosList

  override fun toString(): String = "Photos(__typename=${__typename}, gQLPhotosList=${gQLPhotosList})"
}
