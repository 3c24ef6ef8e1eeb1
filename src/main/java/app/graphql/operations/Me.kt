/*
 * Wraps a type name and membership fragment; userMembership simply returns gQLUserMembership.
 */
package app.graphql.operations

import app.graphql.response.UserMembership

data class Me(
  val __typename: kotlin.String,
  val gQLUserMembership: UserMembership,
) {
    val userMembership: UserMembership get() = gQLUserMembership
}
