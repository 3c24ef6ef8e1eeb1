/*
 * Holds a user's legacy id, username, UserType and optional avatar; toString prints the value
 * under the label SelectedBy.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.UserType

data class SelectedBy2(
  val legacyId: String,
  val username: String,
  val type: UserType,
  val avatar: Avatar3?,
) {
  override fun toString(): String =
      "SelectedBy(legacyId=$legacyId, username=$username, type=$type, avatar=$avatar)"
}
