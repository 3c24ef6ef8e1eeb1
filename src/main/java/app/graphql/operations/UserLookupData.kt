/*
 * Holds a query response whose single user field, of type User2, may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class UserLookupData(
  val user: User2?,
) : Query.Data {
  override fun toString(): String = "Data(user=$user)"
}
