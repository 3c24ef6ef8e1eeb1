/*
 * Converts an object whose only field is totalCount into LikedByUsers and back. NullableIntAdapter
 * handles the value, so the count may be null.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.IntAdapter
import app.graphql.Adapters.NullableIntAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.LikedByUsers

object TotalCountAdapter : Adapter<LikedByUsers> {

    val RESPONSE_NAMES = listOf("totalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikedByUsers {
        var totalCount: Int? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // For example, {"totalCount": 42} gives LikedByUsers(42). Both {"totalCount":
                // null} and {} give totalCount = null.
                0 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return LikedByUsers(
            totalCount = totalCount
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikedByUsers) {
        writer.name("totalCount")
        // Writes the count even when it is null, using the same nullable adapter that reads it.
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }

}
