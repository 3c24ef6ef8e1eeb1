package app.graphql.adapter

import app.graphql.operations.UpdateUserSettingData3
import app.graphql.operations.UpdateUserSettingData4
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object UpdateUserSettingMutationAdapter2 : a_2<UpdateUserSettingData3> {
  val RESPONSE_NAMES = listOf("updateUserSetting")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): UpdateUserSettingData3 {
    var _updateUserSetting: UpdateUserSettingData4? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _updateUserSetting = c_2.b(c_2.c(UserSettingAdapter2, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return UpdateUserSettingData3(
      updateUserSetting = _updateUserSetting
    )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value: UpdateUserSettingData3) {
    writer.name("updateUserSetting")
    c_2.b(c_2.c(UserSettingAdapter2, false)).toJson(writer, customScalarAdapters, value.updateUserSetting)
  }
}
