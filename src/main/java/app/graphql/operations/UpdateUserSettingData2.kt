/*
 * Holds a nullable UserSetting2 result; toString labels it UpdateUserSetting.
 */
package app.graphql.operations

data class UpdateUserSettingData2(
  val userSetting: UserSetting2?,
) {
  override fun toString(): kotlin.String = "UpdateUserSetting(userSetting=$userSetting)"
}
