/*
 * Holds a query response whose single field, user, is a nullable UserNode.
 */
package app.graphql.operations

data class UserData4(
  val user: UserNode?,
) : com.apollographql.apollo3.api.Query.Data {
  override fun toString(): String = "Data(user=$user)"
}
