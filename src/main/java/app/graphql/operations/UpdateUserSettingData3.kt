/*
 * Mutation response data wrapping a nullable updateUserSetting result; toString prints it under
 * the Data label.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

public data class UpdateUserSettingData3(
  public val updateUserSetting: UpdateUserSettingData4?,
) : Mutation.Data {
  override fun toString(): String = "Data(updateUserSetting=$updateUserSetting)"
}
