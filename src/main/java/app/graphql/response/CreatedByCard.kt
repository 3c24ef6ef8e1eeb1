/*
 * Pairs a __typename with a card user and exposes that user through the user alias.
 */
package app.graphql.response

data class CreatedByCard(
  val __typename: String,
  val gQLCardUser: CardUser
) {
  val user: CardUser get() = gQLCardUser

  override fun toString(): String = "CreatedBy(__typename=$__typename, gQLCardUser=$gQLCardUser)"
}
