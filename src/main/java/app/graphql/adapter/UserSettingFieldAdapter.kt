package app.graphql.adapter

import app.graphql.operations.UpdateUserSettingData2
import app.graphql.operations.UserSetting2
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.nullable
import app.graphql.obj
import y1.JsonReader
import y1.JsonWriter

object UserSettingFieldAdapter : Adapter<UpdateUserSettingData2> {
    val RESPONSE_NAMES = listOf("userSetting")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserSettingData2 {
        var userSetting2: UserSetting2? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Unbuffered read; NodeIdAdapter gets a one-pass reader.
                0 -> userSetting2 = nullable(obj(NodeIdAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing "userSetting" key gives a null setting instead of an error.
        return UpdateUserSettingData2(
            userSetting = userSetting2
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserSettingData2) {
        writer.name("userSetting")
        nullable(obj(NodeIdAdapter, false)).toJson(writer, customScalarAdapters, value.userSetting)
    }
}
