/*
 * Reads a PhotoAward from an object with optional photo, quest and winningTime fields, handing the
 * nested objects to ImageWrapperAdapter and LegacyTitleAdapter. toJson writes no fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object QuestWinningAdapter : Adapter<PhotoAward> {
    val RESPONSE_NAMES = listOf(
        "photo",
        "quest",
        "winningTime"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.response.PhotoAward {
        var photo: app.graphql.response.PhotoCoverRef? = null
        var quest: app.graphql.response.Quest2? = null
        var winningTime: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Each nested object is read by its own adapter and stored as a PhotoCoverRef or a
                // Quest2. A missing field leaves its local null.
                0 -> photo = Adapters.nullable(Adapters.typed(ImageWrapperAdapter, true)).fromJson(reader, customScalarAdapters)
                1 -> quest = Adapters.nullable(Adapters.typed(LegacyTitleAdapter, false)).fromJson(reader, customScalarAdapters)
                2 -> winningTime = Adapters.nullableString.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // All three fields are nullable, so an empty object still produces a PhotoAward with every
        // field null.
        return PhotoAward(
            photo = photo,
            quest = quest,
            winningTime = winningTime
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.response.PhotoAward) {
        // Only read from responses
    }
}
