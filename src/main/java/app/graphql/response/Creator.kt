/*
 * Pairs a type name with a CardUser, also readable as user.
 */
package app.graphql.response

data class Creator(
  val __typename: String,
  val gQLCardUser: CardUser
) {
    val user: CardUser get() = gQLCardUser
}
