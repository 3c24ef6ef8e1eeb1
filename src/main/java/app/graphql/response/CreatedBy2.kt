/*
 * Pairs a GraphQL __typename with the card user it describes.
 */
package app.graphql.response

data class CreatedBy2(
  val __typename: String,
  val gQLCardUser: CardUser
) {
  override fun toString(): String = "CreatedBy(__typename=$__typename, gQLCardUser=$gQLCardUser)"
}
