/*
 * Reads and writes one photo-award edge object. fromJson reads __typename, rewinds to the object's
 * start, and parses the whole object again with QuestWinningAdapter, storing that result as the
 * edge's second value. toJson writes __typename and then the QuestWinningAdapter fields into the
 * same object.
 */
package app.graphql.adapter

import app.graphql.operations.PhotoAwardEdge
import app.graphql.response.QuestWinningAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoQuestStatsAdapter : Adapter<PhotoAwardEdge> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoAwardEdge {
        var __typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment adapter reads the same object again from its start
        reader.rewind()
        // After the rewind, QuestWinningAdapter starts from the object's first field, not from
        // where the first pass stopped.
        val photoAward2 = QuestWinningAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException; photoAward2 is passed as the second
        // positional constructor argument.
        return PhotoAwardEdge(
            __typename = __typename!!,
            photoAward2
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoAwardEdge) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        QuestWinningAdapter.toJson(writer, customScalarAdapters, value.gQLPhotoAward)
    }
}
