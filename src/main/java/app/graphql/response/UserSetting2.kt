/*
 * Holds one optional flag for whether location is visible.
 */
package app.graphql.response

data class UserSetting2(
  val locationVisible: Boolean?
) {
  override fun toString(): String = "UserSetting(locationVisible=$locationVisible)"
}
