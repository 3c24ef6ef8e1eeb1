/*
 * Converts UpdateUserSettingData4, the result holding one "userSetting" object, by delegating that
 * object to OfflineSettingAdapter, so the chain carries only the offline flag. fromJson returns
 * once no listed key remains, leaving userSetting null when the key is absent. toJson writes the
 * key every time.
 */
package app.graphql.adapter

import app.graphql.operations.UpdateUserSettingData4
import app.graphql.operations.UserSetting3
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [UpdateUserSettingData4]
 */
object UserSettingAdapter2 : Adapter<UpdateUserSettingData4> {
    val RESPONSE_NAMES = listOf("userSetting")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserSettingData4 {
        var userSetting: UserSetting3? = null

        // For example, {"userSetting":{"offline":true}} gives UpdateUserSettingData4 with
        // UserSetting3(offline = true), and {} gives a null userSetting.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> userSetting = Adapters.nullable(Adapters.obj(OfflineSettingAdapter, false))
                    .fromJson(reader, customScalarAdapters)
                else -> return UpdateUserSettingData4(userSetting = userSetting)
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UpdateUserSettingData4
    ) {
        writer.name("userSetting")
        // Must use the same Adapters.nullable(Adapters.obj(OfflineSettingAdapter, false)) wrapping as fromJson,
        // including the false flag, or written and read data will differ.
        Adapters.nullable(Adapters.obj(OfflineSettingAdapter, false)).toJson(
            writer,
            customScalarAdapters,
            value.userSetting
        )
    }
}
