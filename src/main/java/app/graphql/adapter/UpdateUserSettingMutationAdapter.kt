/*
 * Reads and writes the updateUserSetting mutation's data root. Its nullable updateUserSetting
 * object is handed to UserSettingFieldAdapter through obj with the flag false, giving
 * UpdateUserSettingData.
 */
package app.graphql.adapter

import app.graphql.operations.UpdateUserSettingData
import app.graphql.operations.UpdateUserSettingData2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.nullable
import app.graphql.Adapters.obj

object UpdateUserSettingMutationAdapter : Adapter<UpdateUserSettingData> {
    val RESPONSE_NAMES = listOf("updateUserSetting")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserSettingData {
        var updateUserSetting: UpdateUserSettingData2? = null

        // A JSON null and a missing field both leave updateUserSetting null; the loop ends at the
        // first name that selectName does not match to index 0.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> updateUserSetting = nullable(obj(UserSettingFieldAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return UpdateUserSettingData(
            updateUserSetting = updateUserSetting
        )
    }

    /**
     * Writes the field with the same adapter chain, so a null value is written as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserSettingData) {
        writer.name("updateUserSetting")
        nullable(obj(UserSettingFieldAdapter, false)).toJson(writer, customScalarAdapters, value.updateUserSetting)
    }
}
