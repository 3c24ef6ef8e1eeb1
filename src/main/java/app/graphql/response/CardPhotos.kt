/*
 * Wraps a GraphQL photo cover list together with its __typename and exposes that list through the
 * shorter photoCovers alias.
 */
package app.graphql.response

data class CardPhotos(
  val __typename: String,
  val gQLCardPhotoCoverList: PhotoCoverList
) {
  val photoCovers: PhotoCoverList get() = gQLCardPhotoCoverList

  override fun toString(): String =
      "Photos(__typename=$__typename, gQLCardPhotoCoverList=$gQLCardPhotoCoverList)"
}
