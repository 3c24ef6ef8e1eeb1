/*
 * User setting reference carrying only a required id; toString prints it as UserSetting.
 */
package app.graphql.operations

data class UserSetting2(
  val id: kotlin.String,
) {
  override fun toString(): kotlin.String = "UserSetting(id=$id)"
}
