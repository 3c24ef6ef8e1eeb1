/*
 * Maps a payload object holding a nullable userSetting to UpdateUserSettingData2 and back. The
 * inner object goes to NodeIdAdapter, wrapped by nullable and by obj with the flag false.
 */
package app.graphql.adapter

import app.graphql.operations.UpdateUserSettingData2
import app.graphql.operations.UserSetting2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.nullable
import app.graphql.Adapters.obj

object UserSettingFieldAdapter : Adapter<UpdateUserSettingData2> {
    val RESPONSE_NAMES = listOf("userSetting")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserSettingData2 {
        var userSetting2: UserSetting2? = null

        // Field order does not matter; a JSON null and an absent userSetting both leave
        // userSetting2 null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> userSetting2 = nullable(obj(NodeIdAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return UpdateUserSettingData2(
            userSetting = userSetting2
        )
    }

    /**
     * Only the userSetting field is written; the caller opens and closes the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserSettingData2) {
        writer.name("userSetting")
        nullable(obj(NodeIdAdapter, false)).toJson(writer, customScalarAdapters, value.userSetting)
    }
}
