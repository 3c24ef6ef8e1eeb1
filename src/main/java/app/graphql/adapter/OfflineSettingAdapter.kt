/*
 * Converts UserSetting3, a settings object with one optional boolean, "offline", in both
 * directions. UserSettingAdapter2 uses it for its nested userSetting value.
 */
package app.graphql.adapter

import app.graphql.operations.UserSetting3
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [UserSetting3]
 */
object OfflineSettingAdapter : Adapter<UserSetting3> {
    val RESPONSE_NAMES = listOf("offline")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): UserSetting3 {
        var offline: Boolean? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Uses the nullable boolean adapter, so offline may be absent. An empty object
                // gives UserSetting3(offline = null).
                0 -> offline = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> return UserSetting3(offline = offline)
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UserSetting3
    ) {
        // The key is written even when offline is null.
        writer.name("offline")
        Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.offline)
    }
}
