/*
 * Mutation data holding an optional UpdateUserSettingData2 result; toString labels the whole
 * object Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class UpdateUserSettingData(
  val updateUserSetting: UpdateUserSettingData2?
) : Mutation.Data {
  override fun toString(): String = "Data(updateUserSetting=$updateUserSetting)"
}
