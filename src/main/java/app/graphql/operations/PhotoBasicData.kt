/*
 * Pairs a GraphQL __typename with its required PhotoBasic payload.
 */
package app.graphql.operations

import app.graphql.response.GQLPhotoBasic as PhotoBasic

data class PhotoBasicData(
  val __typename: String,
  val gQLPhotoBasic: PhotoBasic
) {
  /**
   * photoBasic reads gQLPhotoBasic and stores nothing of its own.
   */
  val photoBasic: PhotoBasic get() = gQLPhotoBasic

  override fun toString(): String = "Photo(__typename=$__typename, gQLPhotoBasic=$gQLPhotoBasic)"
}
