/*
 * Pairs a node's GraphQL __typename with its gallery card fragment data.
 */
package app.graphql.response

data class NodeGalleryCard (
  val __typename: String,
  val gQLGalleryCard: GalleryCard
) {
  override fun toString(): String = "Node(__typename=${__typename}, gQLGalleryCard=${gQLGalleryCard})"
}
