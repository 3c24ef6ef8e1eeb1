/*
 * Turns one quest node object into a QuestNode. It reads __typename, rewinds to the start of the
 * object and hands the object to QuestAdapter for the card fields. toJson writes __typename and
 * then lets QuestAdapter write its fields into the same object, so the card gets no nested object
 * of its own.
 */
package app.graphql.adapter

import app.graphql.operations.QuestNode
import app.graphql.response.QuestAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeAdapter4 : Adapter<QuestNode> {

    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestNode {
        var __typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.rewind()
        val questCard = QuestAdapter.fromJson(reader, customScalarAdapters)

        // The __typename!! argument throws a NullPointerException if the object had no __typename
        // key, even when the quest fields were read.
        return QuestNode(
            __typename!!,
            gQLQuestCard = questCard,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QuestNode) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        QuestAdapter.toJson(writer, customScalarAdapters, value.questCard)
    }

}
