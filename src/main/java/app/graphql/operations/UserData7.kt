/*
 * Wraps a nullable UserFragment as Operation Data, with equality on the user alone and a hash of 0
 * when it is null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Operation.Data

class UserData7(
  val user: UserFragment?
) : Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserData7) return false
    if (user != other.user) return false
    return true
  }

  override fun hashCode(): Int {
    var hashCode = user?.hashCode() ?: 0
    return hashCode
  }

  override fun toString(): String = "Data(user=" + user + ")"
}
