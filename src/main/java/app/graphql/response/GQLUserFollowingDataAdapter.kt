/*
 * Reads and writes a Following object field by field, with no fragment delegation and no rewind.
 * Both fields are nullable, so a key missing from the JSON stays null. For example, {"totalCount":
 * 3} becomes Following(totalCount = 3, isFollowingMe = null).
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GQLUserFollowingDataAdapter : Adapter<Following> {
    val RESPONSE_NAMES = listOf("totalCount", "isFollowingMe")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Following {
        var totalCount: Int? = null
        var isFollowingMe: Boolean? = null
        loop@ while (true) {
            // Index 0 is totalCount and index 1 is isFollowingMe, matching the order of
            // RESPONSE_NAMES; any other result stops reading.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                1 -> isFollowingMe = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return Following(
                totalCount = totalCount,
                isFollowingMe = isFollowingMe
        )
    }

    /**
     * Both keys are written every time, even when their values are null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Following) {
        writer.name("totalCount")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("isFollowingMe")
        Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isFollowingMe)
    }
}
