/*
 * Maps the top-level quest field to QuestShortlistQueryData and back. The nested quest object is
 * delegated to QuestNodeAdapter.
 */
package app.graphql.adapter

import app.graphql.operations.Quest4
import app.graphql.operations.QuestShortlistQueryData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object QuestDataAdapter : Adapter<QuestShortlistQueryData> {
    val RESPONSE_NAMES = listOf(
        "quest",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestShortlistQueryData {
        var quest: Quest4? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The quest object is buffered with obj(true) so QuestNodeAdapter can rewind
                // inside it. A null or absent quest leaves the field null.
                0 -> quest = QuestNodeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return QuestShortlistQueryData(quest = quest)
    }

    /**
     * Writes the value under the same key that fromJson looks up, using the same adapter chain.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QuestShortlistQueryData) {
        writer.name("quest")
        QuestNodeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.quest)
    }
}
