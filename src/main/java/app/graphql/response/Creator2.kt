/*
 * Pairs a GraphQL __typename with a GQLUserBasic, imported as UserBasic. Two instances are equal
 * only when both fields match, and hashCode combines them as 31 × typename hash + user hash.
 */
package app.graphql.response

import app.graphql.response.GQLUserBasic as UserBasic

class Creator2(
  val typename: String,
  val user: UserBasic
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Creator2) return false

    if (typename != other.typename) return false
    if (user != other.user) return false

    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + user.hashCode()
    return result
  }

  override fun toString(): String = "Creator(__typename=$typename, gQLUserBasic=$user)"
}
