package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data as C_2

/**
 * The payload is nullable, so a missing result still builds this object.
 */
public data class UpdateUserSettingData3(
  public val updateUserSetting: UpdateUserSettingData4?,
) : C_2 {
  override fun toString(): String = "Data(updateUserSetting=$updateUserSetting)"
}
