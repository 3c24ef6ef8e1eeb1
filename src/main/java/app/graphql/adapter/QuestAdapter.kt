/*
 * Converts the quest root field of an operation's data in both directions. QuestTypeAdapter
 * handles the nested object, and this adapter only locates the key and builds QuestData.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.adapterOf
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Quest2
import app.graphql.operations.QuestData

object QuestAdapter : Adapter<QuestData> {

    val RESPONSE_NAMES = listOf("quest")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestData {
        var quest: Quest2? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The loop exits on any result other than 0. An absent key therefore leaves quest
                // null, giving QuestData(quest = null).
                0 -> quest = nullable(adapterOf(QuestTypeAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return QuestData(
            quest = quest
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QuestData) {
        writer.name("quest")
        // Writes the quest name followed by its value, which may be null, mirroring the read.
        nullable(adapterOf(QuestTypeAdapter, true)).toJson(writer, customScalarAdapters, value.quest)
    }

}
