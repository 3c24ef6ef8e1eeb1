package app.graphql.adapter

import app.graphql.operations.PhotoAwardEdge
import app.graphql.response.QuestWinningAdapter
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.StringAdapter
import y1.JsonReader
import y1.JsonWriter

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
        val photoAward2 = QuestWinningAdapter.fromReader(reader, customScalarAdapters)

        return PhotoAwardEdge(
            typename = __typename!!,
            photoAward2
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoAwardEdge) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The award fragment is written into the same object after "__typename".
        QuestWinningAdapter.toJson(writer, customScalarAdapters, value.photoAward)
    }
}
