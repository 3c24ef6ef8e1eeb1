/*
 * Converts FollowedBy2 to and from JSON. Its single field, isFollowedByMe, is a nullable Boolean.
 * fromJson reads the key in a selectName loop, and toJson writes it back under the same name.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IsFollowedByMeAdapter : Adapter<FollowedBy2> {
    val RESPONSE_NAMES = listOf("isFollowedByMe")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedBy2 {
        var isFollowedByMe: Boolean? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Stays null when the key never appears. The loop ends at the first selectName
                // result other than 0.
                0 -> isFollowedByMe = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return FollowedBy2(isFollowedByMe = isFollowedByMe)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowedBy2) {
        writer.name("isFollowedByMe")
        // Writes the name and value into an object the caller has already opened.
        Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isFollowedByMe)
    }
}
