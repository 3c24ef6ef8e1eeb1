/*
 * Holds a user lookup result: the node's __typename and the User-specific fields in onUser, which
 * may be null. A null onUser contributes 0 to the hash, and toString labels the object User.
 */
package app.graphql.operations

public class UserInfo(
  public val __typename: String,
  public val onUser: OnUser?,
) {
  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is UserInfo) return false
      if(__typename != other.__typename) return false
      if(onUser != other.onUser) return false
      return true
  }
  public override fun hashCode(): Int {
      return (__typename.hashCode()) * 31 + (onUser?.hashCode() ?: 0)
  }
  public override fun toString(): String {
      return "User(__typename=${__typename}, onUser=${onUser})"
  }
}
