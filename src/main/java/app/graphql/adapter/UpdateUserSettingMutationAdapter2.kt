/*
 * Maps UpdateUserSettingData3 to and from an object whose single optional field
 * "updateUserSetting" is parsed by UserSettingAdapter2 into UpdateUserSettingData4. The same
 * chain, nullable(obj(UserSettingAdapter2, false)), serves both fromJson and toJson, so both
 * directions use the same field name and adapter.
 */
package app.graphql.adapter

import app.graphql.operations.UpdateUserSettingData3
import app.graphql.operations.UpdateUserSettingData4
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateUserSettingMutationAdapter2 : Adapter<UpdateUserSettingData3> {
  val RESPONSE_NAMES = listOf("updateUserSetting")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserSettingData3 {
    var _updateUserSetting: UpdateUserSettingData4? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _updateUserSetting = Adapters.nullable(Adapters.obj(UserSettingAdapter2, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // An absent "updateUserSetting" leaves the result's field null instead of failing.
    return UpdateUserSettingData3(
      updateUserSetting = _updateUserSetting
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserSettingData3) {
    writer.name("updateUserSetting")
    Adapters.nullable(Adapters.obj(UserSettingAdapter2, false)).toJson(writer, customScalarAdapters, value.updateUserSetting)
  }
}
