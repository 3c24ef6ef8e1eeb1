/*
 * Holds a nullable UserSetting3; toString labels it UpdateUserSetting.
 */
package app.graphql.operations

data class UpdateUserSettingData4(
  val userSetting: UserSetting3?
) {
  override fun toString(): String = "UpdateUserSetting(userSetting=$userSetting)"
}
