/*
 * Holds a required legacyId, username and userType plus an optional avatar. toString labels
 * userType as type.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.UserType

 public data class SelectedBy(
  public val legacyId: String,
  public val username: String,
  public val userType: UserType,
  public val avatar: AvatarImageList?,
) {
  override fun toString(): String =
      "SelectedBy(legacyId=$legacyId, username=$username, type=$userType, avatar=$avatar)"
}
