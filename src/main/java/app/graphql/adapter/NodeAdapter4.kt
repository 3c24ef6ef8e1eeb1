package app.graphql.adapter

import app.graphql.operations.QuestNode
import app.graphql.response.QuestAdapter
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Reads __typename, then the quest card fields of the same object.
 */
object NodeAdapter4 : a_2<QuestNode> {

    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): QuestNode {
        var __typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Must run before QuestAdapter.read, which parses the rest of this object.
        reader.rewind()
        val questCard = QuestAdapter.fromJson(reader, customScalarAdapters)

        return QuestNode(
            __typename!!,
            gQLQuestCard = questCard,
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: QuestNode) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)
        // Quest card fields are written into the same object after __typename.
        QuestAdapter.toJson(writer, customScalarAdapters, value.questCard)
    }

}
