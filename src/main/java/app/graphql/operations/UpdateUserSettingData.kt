package app.graphql.operations

data class UpdateUserSettingData(
  val updateUserSetting: UpdateUserSettingData2?
) : app.graphql.C_2 {
  /**
   * Null when the update returned no payload.
   */
  override fun toString(): String = "Data(updateUserSetting=$updateUserSetting)"
}
