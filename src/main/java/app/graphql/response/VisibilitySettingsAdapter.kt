/*
 * Reads and writes a UserSetting with two optional fields, an integer nsfwLevel and a boolean
 * locationVisible. It is an object, so it can be passed wherever an Adapter<UserSetting> is
 * expected.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VisibilitySettingsAdapter : Adapter<UserSetting> {
    /**
     * Absent keys leave their field null, so {} gives UserSetting(null, null) and {"nsfwLevel":2}
     * gives UserSetting(2, null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserSetting {
        var nsfwLevel: Int? = null
        var locationVisible: Boolean? = null

        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> nsfwLevel = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                1 -> locationVisible = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return UserSetting(
            nsfwLevel = nsfwLevel,
            locationVisible = locationVisible
        )
    }

    /**
     * Always writes both keys, nsfwLevel first, with nulls written as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserSetting) {
        writer.name("nsfwLevel")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.nsfwLevel)
        writer.name("locationVisible")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.locationVisible)
    }

    private val fieldNames = listOf(
        "nsfwLevel",
        "locationVisible"
    )
}
