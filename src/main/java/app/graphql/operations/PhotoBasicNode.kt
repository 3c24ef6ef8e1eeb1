/*
 * Wraps a node's __typename and its GQLPhotoBasic fragment, which is imported here under the alias
 * PhotoBasic.
 */
package app.graphql.operations

import app.graphql.response.GQLPhotoBasic as PhotoBasic

data class PhotoBasicNode(
  val __typename: String,
  val gQLPhotoBasic: PhotoBasic
) {
  override fun toString(): String = "Node(__typename=$__typename, gQLPhotoBasic=$gQLPhotoBasic)"
}
