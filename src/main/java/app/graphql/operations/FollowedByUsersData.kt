/*
 * Holds the followers page returned for a user, made of the GraphQL __typename and the UsersList
 * fragment data. Equality needs both fields to match, and hashCode combines them as typename hash
 * × 31 + list hash.
 */
package app.graphql.operations

import app.graphql.response.UsersList

public class FollowedByUsersData(
  public val __typename: String,
  public val gQLUsersList: UsersList,
) {
  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is FollowedByUsersData) return false
      if(__typename != other.__typename) return false
      if(gQLUsersList != other.gQLUsersList) return false
      return true
  }
  public override fun hashCode(): Int {
      return (__typename.hashCode()) * 31 + gQLUsersList.hashCode()
  }
  public override fun toString(): String {
      return "FollowedByUsers(__typename=${__typename}, gQLUsersList=${gQLUsersList})"
  }
}
